// Stand-in for the app's HTTP backend: the social endpoints (who a user follows, their fans,
// searching both, following and unfollowing) and the service numbers.
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows live in each "users" row's "following" (the uids the user follows, oldest first); a
 * user's fans are the users whose "following" holds the user's uid. Service numbers are the users
 * whose "service_number" is "1".
 */
final class Social {

	private static final String LOGIN_FIRST = "请先登录";

	private Social() {
	}

	static void register(final Backend backend) {
		// oauth_token, oauth_token_secret, count, page, format, version → a bare array of GoodFriend,
		// the latest follow first
		backend.route("User/user_following", request -> {
			JSONObject user = request.user();
			return user == null ? Backend.fail(LOGIN_FIRST) : page(following(backend, user), request);
		});
		// same parameters → a bare array of GoodFriend: the users who follow the user
		backend.route("User/user_followers", request -> {
			JSONObject user = request.user();
			return user == null ? Backend.fail(LOGIN_FIRST) : page(followers(backend, user), request);
		});
		// oauth_token, oauth_token_secret, key, version → {status "1", list: GoodFriend[]}, names holding key
		backend.route("User/searchUserFollowing", request -> {
			JSONObject user = request.user();
			return user == null ? Backend.fail(LOGIN_FIRST) : Backend.list(named(following(backend, user), request.get("key")));
		});
		backend.route("User/searchUserFollower", request -> {
			JSONObject user = request.user();
			return user == null ? Backend.fail(LOGIN_FIRST) : Backend.list(named(followers(backend, user), request.get("key")));
		});
		// oauth_token, oauth_token_secret, user_id, format, version → {status, msg}
		backend.route("User/follow_create", request -> {
			JSONObject user = request.user();
			JSONObject other = backend.userByUid(request.get("user_id"));
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			if (other == null || other == user) {
				return Backend.fail("不能关注该用户");
			}
			JSONArray following = Account.following(user);
			if (following.contains(other.getString("uid"))) {
				return Backend.fail("已关注");
			}
			following.add(other.getString("uid"));
			return Backend.ok("关注成功");
		});
		backend.route("User/follow_destroy", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			return Account.following(user).remove(request.get("user_id")) ? Backend.ok("取消关注成功") : Backend.fail("未关注");
		});
		// oauth_token, oauth_token_secret, version → {status "1", list: [{uid, uname, face}]}
		backend.route("Microshop/getservicenumber", request -> {
			if (request.user() == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject service : backend.rows("users", "service_number", "1")) {
				JSONObject row = new JSONObject(true);
				row.put("uid", service.getString("uid"));
				row.put("uname", service.getString("uname"));
				row.put("face", service.getString("face"));
				list.add(row);
			}
			return Backend.list(list);
		});
	}

	/** The users the user follows, as GoodFriend rows, the latest follow first. */
	private static List<JSONObject> following(Backend backend, JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray uids = Account.following(user);
		for (int i = uids.size() - 1; i >= 0; i--) {
			JSONObject other = backend.userByUid(uids.getString(i));
			if (other != null) {
				list.add(goodFriend(other));
			}
		}
		return list;
	}

	/** The users who follow the user, as GoodFriend rows. */
	private static List<JSONObject> followers(Backend backend, JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object row : backend.table("users")) {
			if (Account.following((JSONObject) row).contains(user.getString("uid"))) {
				list.add(goodFriend((JSONObject) row));
			}
		}
		return list;
	}

	/** The page of count rows (20 when not given) numbered page, from 1. */
	private static JSONArray page(List<JSONObject> rows, Request request) {
		int count = number(request.get("count"), 20);
		int from = (number(request.get("page"), 1) - 1) * count;
		JSONArray page = new JSONArray();
		for (int i = Math.max(from, 0); i < rows.size() && i < from + count; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	private static List<JSONObject> named(List<JSONObject> rows, String key) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (row.getString("uname") != null && row.getString("uname").toLowerCase().contains(key.trim().toLowerCase())) {
				found.add(row);
			}
		}
		return found;
	}

	private static int number(String text, int otherwise) {
		try {
			return Math.max(Integer.parseInt(text), 1);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The fields of GoodFriend. */
	private static JSONObject goodFriend(JSONObject user) {
		JSONObject friend = new JSONObject(true);
		friend.put("uid", user.getString("uid"));
		friend.put("uname", user.getString("uname"));
		friend.put("face", user.getString("face"));
		friend.put("occupation_id", user.getString("occupation_id"));
		friend.put("occupation_icon", user.getString("occupation_icon"));
		friend.put("has_store", user.getString("store_status"));
		return friend;
	}
}
