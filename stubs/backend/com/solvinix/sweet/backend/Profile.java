// Stand-in for the app's HTTP backend: the 我的 tab's counts, the profile (show, avatar, fields,
// tags, area tree), qualifications, feedback and the user-terms page.
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Profile fields live on the "users" rows (birthday "y-m-d", location, city_ids, intro, company,
 * service_area: an area_id, occupation_id, user_tags: tag values); "tags" (tag_id, value) holds
 * every tag named so far, "aptitudes" (aptitude_id, uid, intro, status) the qualifications,
 * "feedback" (uid, content, ctime) what users sent, "files" the uploaded avatars, "user_terms"
 * the paragraphs of the terms page. Titles come from "areas" (area_id, title, pid) and
 * "occupations" (occupation_id, title).
 */
final class Profile {

	private static final String LOGIN_FIRST = "请先登录";

	private Profile() {
	}

	static void register(final Backend backend) {
		// oauth_token, oauth_token_secret, version → {status, msg: {feed_count, following_count, follower_count}}
		backend.route("UserNew/myInfo", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			String uid = user.getString("uid");
			int followers = 0;
			for (Object row : backend.table("users")) {
				followers += Account.following((JSONObject) row).contains(uid) ? 1 : 0;
			}
			JSONObject counts = new JSONObject(true);
			counts.put("feed_count", String.valueOf(backend.rows("weibo_posts", "uid", uid).size()));
			counts.put("following_count", String.valueOf(Account.following(user).size()));
			counts.put("follower_count", String.valueOf(followers));
			return Backend.ok(counts);
		});
		// tok, user_id, uname, format, version → UserInfoTagRespVO (a bare object)
		backend.route("User/show", request -> {
			JSONObject user = backend.userByUid(request.get("user_id"));
			if (user == null) {
				user = backend.find("users", "uname", request.get("uname"));
			}
			return user == null ? Backend.fail("用户不存在") : show(backend, user);
		});
		// tok, Filedata (a picture), version [, format] → {status, data: {middle}}
		Backend.Handler uploadFace = request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			Request.Upload upload = request.files.get("Filedata");
			if (upload == null || upload.data.length == 0) {
				return Backend.fail("请选择图片");
			}
			user.put("face", backend.keepFile("face", upload));
			JSONObject data = new JSONObject(true);
			data.put("middle", user.getString("face"));
			JSONObject answer = Backend.ok("上传成功");
			answer.put("data", data);
			return answer;
		};
		backend.route("UserNew/upload_face", uploadFace);
		backend.route("User/upload_face", uploadFace);
		// tok, version and any of: uname with old_name, intro, birthday, sex, city_names with
		// city_ids, user_tags (comma-separated) → EditBackVO {status, info}
		backend.route("UserNew/update_profile", request -> {
			JSONObject user = request.user();
			String refused = user == null ? LOGIN_FIRST : update(backend, user, request);
			return info(refused == null ? "1" : "0", refused == null ? "修改成功" : refused);
		});
		// The whole profile at once (uname, old_name, birthday, user_tags, city_names, city_ids,
		// intro, an optional Filedata) → UserUpdateRespVO {status, info: {face}}
		backend.route("User/update_profile", request -> {
			JSONObject user = request.user();
			String refused = user == null ? LOGIN_FIRST : update(backend, user, request);
			if (refused != null) {
				return info("0", refused);
			}
			Request.Upload upload = request.files.get("Filedata");
			if (upload != null && upload.data.length > 0) {
				user.put("face", backend.keepFile("face", upload));
			}
			JSONObject face = new JSONObject(true);
			face.put("face", user.getString("face"));
			return info("1", face);
		});
		// tok, version and one of: company, area_id (kept as service_area), occupation_id → {status, msg}
		backend.route("UserNew/updateStoreInfo", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			String area = request.params.get("area_id");
			String occupation = request.params.get("occupation_id");
			if (area != null && backend.find("areas", "area_id", area) == null) {
				return Backend.fail("服务范围不存在");
			}
			if (occupation != null && backend.find("occupations", "occupation_id", occupation) == null) {
				return Backend.fail("职业不存在");
			}
			for (String key : new String[] {"company", "area_id", "occupation_id"}) {
				if (request.params.containsKey(key)) {
					user.put("area_id".equals(key) ? "service_area" : key, request.get(key).trim());
				}
			}
			return Backend.ok("修改成功");
		});
		// tok, version → {status, list: [{id, title, child: [{id, title, child: [{id, title}]}]}]}
		backend.route("Area/areaTree_profile", request -> Backend.list(areaTree(backend, "0", 3)));
		// tok, version → TagSVO {user_tags: [{tag_id, value}], recommend: the other tags}
		backend.route("UserNew/userTagsInfo", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			JSONArray mine = userTags(backend, user);
			JSONArray recommend = new JSONArray();
			for (Object tag : backend.table("tags")) {
				if (!tags(user).contains(((JSONObject) tag).getString("value"))) {
					recommend.add(tag);
				}
			}
			JSONObject answer = Backend.ok("");
			answer.put("user_tags", mine);
			answer.put("recommend", recommend);
			return answer;
		});
		// tok, user_id, count, page, version → ZiZhiSVO {status, data: [{uid, aptitude_id, intro, status}]}
		backend.route("Aptitude/dataList", request -> {
			List<JSONObject> rows = backend.rows("aptitudes", "uid", request.get("user_id"));
			int count = Math.max(1, number(request.get("count"), 20));
			int from = (Math.max(1, number(request.get("page"), 1)) - 1) * count;
			JSONObject answer = Backend.ok("");
			answer.put("data", rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size())));
			return answer;
		});
		// tok, intro, version → {status, msg}
		backend.route("Aptitude/add", request -> {
			JSONObject user = request.user();
			String intro = request.get("intro").trim();
			String refused = user == null ? LOGIN_FIRST : aptitudeRefused(intro);
			if (refused != null) {
				return Backend.fail(refused);
			}
			JSONObject row = new JSONObject(true);
			row.put("aptitude_id", nextId(backend, "aptitudes", "aptitude_id"));
			row.put("uid", user.getString("uid"));
			row.put("intro", intro);
			row.put("status", "1");
			backend.table("aptitudes").add(row);
			return Backend.ok("添加成功");
		});
		// tok, aptitude_id, intro, version → {status, msg}
		backend.route("Aptitude/edit", request -> {
			String intro = request.get("intro").trim();
			JSONObject row = ownAptitude(backend, request);
			String refused = row == null ? "资质不存在" : aptitudeRefused(intro);
			if (refused != null) {
				return Backend.fail(request.user() == null ? LOGIN_FIRST : refused);
			}
			row.put("intro", intro);
			return Backend.ok("修改成功");
		});
		// tok, aptitude_id, version → {status, msg}
		backend.route("Aptitude/del", request -> {
			JSONObject row = ownAptitude(backend, request);
			if (row == null) {
				return Backend.fail(request.user() == null ? LOGIN_FIRST : "资质不存在");
			}
			backend.table("aptitudes").remove(row);
			return Backend.ok("删除成功");
		});
		// tok, content → {status, msg}
		backend.route("Survey/feedback", request -> {
			JSONObject user = request.user();
			String content = request.get("content").trim();
			if (user == null || content.isEmpty()) {
				return Backend.fail(user == null ? LOGIN_FIRST : "请输入反馈内容");
			}
			JSONObject row = new JSONObject(true);
			row.put("uid", user.getString("uid"));
			row.put("content", content);
			row.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
			backend.table("feedback").add(row);
			return Backend.ok("感谢您的反馈");
		});
		// the page TangGuoServiceAgreementActivity's WebView loads
		backend.route("Help/userTerms", request -> {
			JSONArray paragraphs = backend.table("user_terms");
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
			html.append(paragraphs.isEmpty() ? "" : escape(paragraphs.getString(0))).append("</title></head><body>");
			for (int i = 0; i < paragraphs.size(); i++) {
				html.append(i == 0 ? "<h3>" : "<p>").append(escape(paragraphs.getString(i))).append(i == 0 ? "</h3>" : "</p>");
			}
			return new Backend.Body("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
		});
	}

	/** The user as User/show answers (UserInfoTagRespVO). */
	private static JSONObject show(Backend backend, JSONObject user) {
		JSONObject answer = new JSONObject(true);
		answer.put("uid", user.getString("uid"));
		answer.put("uname", user.getString("uname"));
		answer.put("avatar_middle", user.getString("face"));
		answer.put("sex", user.getString("sex"));
		answer.put("birthday", text(user, "birthday"));
		answer.put("phone", text(user, "phone"));
		answer.put("location", text(user, "location"));
		answer.put("intro", text(user, "intro"));
		answer.put("company", text(user, "company"));
		answer.put("aptitude_count", String.valueOf(backend.rows("aptitudes", "uid", user.getString("uid")).size()));
		JSONObject area = backend.find("areas", "area_id", user.getString("service_area"));
		JSONObject serviceArea = new JSONObject(true);
		serviceArea.put("area_id", text(user, "service_area"));
		serviceArea.put("title", area == null ? "" : area.getString("title"));
		answer.put("service_area", serviceArea);
		JSONObject known = backend.find("occupations", "occupation_id", user.getString("occupation_id"));
		JSONObject occupation = new JSONObject(true);
		occupation.put("occupation_id", text(user, "occupation_id"));
		occupation.put("title", known == null ? "" : known.getString("title"));
		answer.put("occupation", occupation);
		answer.put("user_tags", userTags(backend, user));
		return answer;
	}

	/**
	 * Checks the profile fields the request sends, then keeps them all; returns why they are
	 * refused (nothing is kept then), or null.
	 */
	private static String update(Backend backend, JSONObject user, Request request) {
		String uname = request.params.get("uname");
		if (uname != null) {
			if (uname.trim().isEmpty()) {
				return "昵称不能为空";
			}
			JSONObject holder = backend.find("users", "uname", uname.trim());
			if (holder != null && holder != user) {
				return "该昵称已被使用";
			}
		}
		String birthday = request.params.get("birthday");
		if (birthday != null && !pastDate(birthday)) {
			return "生日格式不正确";
		}
		String sex = request.params.get("sex");
		if (sex != null && !"1".equals(sex) && !"2".equals(sex)) {
			return "性别不正确";
		}
		String cityIds = request.params.get("city_ids");
		if (cityIds != null) {
			for (String id : cityIds.split(",")) {
				if (backend.find("areas", "area_id", id.trim()) == null) {
					return "地区不存在";
				}
			}
		}
		for (String key : new String[] {"uname", "intro", "birthday", "sex"}) {
			if (request.params.containsKey(key)) {
				user.put(key, request.get(key).trim());
			}
		}
		if (cityIds != null) {
			user.put("location", request.get("city_names").trim());
			user.put("city_ids", cityIds);
		}
		if (request.params.containsKey("user_tags")) {
			JSONArray values = new JSONArray();
			for (String value : request.get("user_tags").split(",")) {
				if (!value.trim().isEmpty() && !values.contains(value.trim())) {
					values.add(value.trim());
				}
			}
			user.put("user_tags", values);
		}
		return null;
	}

	/** The user's tags as {tag_id, value}; a tag named for the first time joins "tags". */
	private static JSONArray userTags(Backend backend, JSONObject user) {
		JSONArray answer = new JSONArray();
		for (Object value : tags(user)) {
			JSONObject tag = backend.find("tags", "value", value);
			if (tag == null) {
				tag = new JSONObject(true);
				tag.put("tag_id", nextId(backend, "tags", "tag_id"));
				tag.put("value", String.valueOf(value));
				backend.table("tags").add(tag);
			}
			answer.add(tag);
		}
		return answer;
	}

	private static JSONArray tags(JSONObject user) {
		JSONArray tags = user.getJSONArray("user_tags");
		return tags == null ? new JSONArray() : tags;
	}

	/**
	 * The areas under pid, depth levels deep, as {id, title, child}; only those with places down
	 * to the last level (the pickers take province, city and district).
	 */
	private static List<JSONObject> areaTree(Backend backend, String pid, int depth) {
		List<JSONObject> level = new ArrayList<JSONObject>();
		for (JSONObject area : backend.rows("areas", "pid", pid)) {
			JSONObject node = new JSONObject(true);
			node.put("id", area.getString("area_id"));
			node.put("title", area.getString("title"));
			List<JSONObject> children = depth > 1 ? areaTree(backend, area.getString("area_id"), depth - 1) : null;
			if (children == null || !children.isEmpty()) {
				node.put("child", children);
				level.add(node);
			}
		}
		return level;
	}

	/** The request's aptitude_id row when it belongs to the request's user, else null. */
	private static JSONObject ownAptitude(Backend backend, Request request) {
		JSONObject user = request.user();
		JSONObject row = backend.find("aptitudes", "aptitude_id", request.get("aptitude_id"));
		return user == null || row == null || !user.getString("uid").equals(row.getString("uid")) ? null : row;
	}

	private static String aptitudeRefused(String intro) {
		return intro.isEmpty() ? "请输入资质内容" : intro.length() > 30 ? "资质内容不能超过30个字" : null;
	}

	/** Whether text is a real date "y-m-d" (month and day from 1) not after today. */
	private static boolean pastDate(String text) {
		SimpleDateFormat format = new SimpleDateFormat("y-M-d");
		format.setLenient(false);
		try {
			return text.matches("\\d{4}-\\d{1,2}-\\d{1,2}") && !format.parse(text).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	/** A new id in 60000–69999, one above the highest there. */
	private static String nextId(Backend backend, String table, String key) {
		long max = 59999;
		for (Object row : backend.table(table)) {
			long id = ((JSONObject) row).getLongValue(key);
			max = id < 70000 ? Math.max(max, id) : max;
		}
		return String.valueOf(max + 1);
	}

	/** {"status": status, "info": info} (EditBackVO, UserUpdateRespVO). */
	private static JSONObject info(String status, Object info) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", status);
		answer.put("info", info);
		return answer;
	}

	private static String text(JSONObject row, String key) {
		return row.getString(key) == null ? "" : row.getString(key);
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
