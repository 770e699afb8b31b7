// Stand-in for the app's HTTP backend: the post feed (圈子) endpoints: timelines, publishing with
// pictures, comments, diggs, favourites, hot keywords and search.
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Posts live in the state list "weibo_posts" (feed_id, uid, type: "post" for a share, "works" or
 * "service" for a case or service put on the feed, with app_row_id, app_row_table and price;
 * content, images: picture URLs, ctime, diggs: the uids that digged it, in order); comments in
 * "weibo_comments" (comment_id, feed_id, uid, content, ctime); hot search words in
 * "weibo_keywords". A digg is also the user's favourite: WeiboStatuses/favorite_feed lists the
 * posts the user digged. Uploaded pictures are kept in the backend's files and served back by GET.
 */
public final class Weibo {

	private static final String LOGIN_FIRST = "请先登录";
	private static final String NO_POST = "该动态不存在";
	private static final int MAX_PICTURES = 9;

	private Weibo() {
	}

	/** The handler of an endpoint that needs the user of the request's tokens. */
	private interface UserHandler {
		Object handle(Request request, JSONObject user) throws Exception;
	}

	private static Backend.Handler loggedIn(final UserHandler handler) {
		return request -> {
			JSONObject user = request.user();
			return user == null ? Backend.fail(LOGIN_FIRST) : handler.handle(request, user);
		};
	}

	public static void register(final Backend backend) {
		// count, page, format, version → a bare array of PublicTimeLineResponseVO, newest first
		backend.route("Public/public_timeline", request -> page(request, rows(backend, posts(backend), null)));
		// tokens, count, page, format, version → the same, is_digg telling the user's diggs
		backend.route("WeiboStatuses/public_timeline", loggedIn((request, user) ->
				page(request, rows(backend, posts(backend), user))));
		// tokens, user_id, count, page[, type: "all" or one post type], version → that user's posts;
		// {"status","list"} when type is sent (ShareActivity), a bare array when not (the home page tab)
		backend.route("WeiboStatuses/user_timeline", loggedIn((request, user) -> {
			String uid = request.get("user_id").isEmpty() ? user.getString("uid") : request.get("user_id");
			String type = request.get("type");
			List<JSONObject> posts = new ArrayList<JSONObject>();
			for (JSONObject post : posts(backend)) {
				if (uid.equals(post.getString("uid"))
						&& (type.isEmpty() || "all".equals(type) || type.equals(post.getString("type")))) {
					posts.add(post);
				}
			}
			JSONArray page = page(request, rows(backend, posts, user));
			return request.params.containsKey("type") ? Backend.list(page) : page;
		}));
		// tokens, count, page, format, version → {"status","list"}: the posts the user digged
		backend.route("WeiboStatuses/favorite_feed", loggedIn((request, user) -> {
			List<JSONObject> posts = new ArrayList<JSONObject>();
			for (JSONObject post : posts(backend)) {
				if (diggs(post).contains(user.getString("uid"))) {
					posts.add(post);
				}
			}
			return Backend.list(page(request, rows(backend, posts, user)));
		}));
		// tokens, version → {"status", "list": {"keys": [...]}}
		backend.route("WeiboStatuses/weiboKeywords", loggedIn((request, user) -> {
			JSONObject keys = new JSONObject(true);
			keys.put("keys", backend.table("weibo_keywords"));
			return Backend.list(null).fluentPut("list", keys);
		}));
		// tokens, key, count, page, version → {"status","list"}: the posts whose text holds the key
		backend.route("WeiboStatuses/Weibo_search_weibo", loggedIn((request, user) -> {
			String key = request.get("key").trim().toLowerCase();
			List<JSONObject> posts = new ArrayList<JSONObject>();
			for (JSONObject post : posts(backend)) {
				if (!key.isEmpty() && String.valueOf(post.getString("content")).toLowerCase().contains(key)) {
					posts.add(post);
				}
			}
			return Backend.list(page(request, rows(backend, posts, user)));
		}));
		// tokens, content, File0…File8 (pictures), format, version → {status, msg}
		backend.route("WeiboStatuses/upload", loggedIn((request, user) -> {
			List<Request.Upload> pictures = new ArrayList<Request.Upload>(request.files.values());
			String content = request.get("content").trim();
			if (content.isEmpty() && pictures.isEmpty()) {
				return Backend.fail("请输入内容或选择图片");
			}
			if (pictures.size() > MAX_PICTURES) {
				return Backend.fail("最多只能上传" + MAX_PICTURES + "张图片");
			}
			for (Request.Upload picture : pictures) {
				if (extension(picture.data) == null) {
					return Backend.fail("只能上传图片：" + picture.fileName);
				}
			}
			String feedId = nextId(backend, "weibo_posts", "feed_id");
			JSONArray images = new JSONArray();
			for (Request.Upload picture : pictures) {
				images.add(backend.keepFile("uploads/weibo", picture));
			}
			JSONObject post = new JSONObject(true);
			post.put("feed_id", feedId);
			post.put("uid", user.getString("uid"));
			post.put("type", "post");
			post.put("content", content);
			post.put("images", images);
			post.put("ctime", now());
			post.put("diggs", new JSONArray());
			backend.table("weibo_posts").add(post);
			return Backend.ok("发布成功");
		}));
		// tokens, feed_id, version → {"status", "count", "list": [{uid, uname, avatar}]}, latest digg first
		backend.route("WeiboStatuses/diggs", loggedIn((request, user) -> {
			JSONObject post = backend.find("weibo_posts", "feed_id", request.get("feed_id"));
			if (post == null) {
				return Backend.fail(NO_POST);
			}
			JSONArray list = new JSONArray();
			for (Object uid : diggs(post)) {
				JSONObject digger = backend.userByUid(String.valueOf(uid));
				if (digger != null) {
					JSONObject head = new JSONObject(true);
					head.put("uid", digger.getString("uid"));
					head.put("uname", digger.getString("uname"));
					head.put("avatar", digger.getString("face"));
					list.add(0, head);
				}
			}
			return Backend.list(list).fluentPut("count", String.valueOf(list.size()));
		}));
		// tokens, feed_id, version → {status, msg}
		backend.route("WeiboStatuses/add_digg", loggedIn((request, user) -> {
			JSONObject post = backend.find("weibo_posts", "feed_id", request.get("feed_id"));
			if (post == null) {
				return Backend.fail(NO_POST);
			}
			if (diggs(post).contains(user.getString("uid"))) {
				return Backend.fail("您已经赞过了");
			}
			diggs(post).add(user.getString("uid"));
			return Backend.ok("点赞成功");
		}));
		// tokens, feed_id, version → {status, msg}
		backend.route("WeiboStatuses/del_digg", loggedIn((request, user) -> {
			JSONObject post = backend.find("weibo_posts", "feed_id", request.get("feed_id"));
			if (post == null) {
				return Backend.fail(NO_POST);
			}
			if (!diggs(post).remove(user.getString("uid"))) {
				return Backend.fail("您还没有赞过");
			}
			return Backend.ok("已取消赞");
		}));
		// tokens, feed_id, count, page, version → a bare array of WeiboCommentsResponseVO, newest first
		backend.route("WeiboStatuses/comments", loggedIn((request, user) -> {
			if (backend.find("weibo_posts", "feed_id", request.get("feed_id")) == null) {
				return Backend.fail(NO_POST);
			}
			List<JSONObject> comments = backend.rows("weibo_comments", "feed_id", request.get("feed_id"));
			JSONArray answer = new JSONArray();
			for (int i = comments.size() - 1; i >= 0; i--) {
				JSONObject comment = comments.get(i);
				JSONObject writer = backend.userByUid(comment.getString("uid"));
				JSONObject row = new JSONObject(true);
				row.put("comment_id", comment.getString("comment_id"));
				row.put("uid", comment.getString("uid"));
				row.put("uname", writer == null ? "" : writer.getString("uname"));
				row.put("avatar", writer == null ? "" : writer.getString("face"));
				row.put("content", comment.getString("content"));
				row.put("ctime", comment.getString("ctime"));
				answer.add(row);
			}
			return page(request, answer);
		}));
		// tokens, feed_id, content, version → {status, msg}
		backend.route("WeiboStatuses/comment", loggedIn((request, user) -> {
			if (backend.find("weibo_posts", "feed_id", request.get("feed_id")) == null) {
				return Backend.fail(NO_POST);
			}
			if (request.get("content").trim().isEmpty()) {
				return Backend.fail("评论内容不能为空");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("comment_id", nextId(backend, "weibo_comments", "comment_id"));
			comment.put("feed_id", request.get("feed_id"));
			comment.put("uid", user.getString("uid"));
			comment.put("content", request.get("content").trim());
			comment.put("ctime", now());
			backend.table("weibo_comments").add(comment);
			return Backend.ok("评论成功");
		}));
		// tokens, feed_id, version → {status, msg}; only the post's author may delete it
		backend.route("WeiboStatuses/destory", loggedIn((request, user) -> {
			JSONObject post = backend.find("weibo_posts", "feed_id", request.get("feed_id"));
			if (post == null) {
				return Backend.fail(NO_POST);
			}
			if (!user.getString("uid").equals(post.getString("uid"))) {
				return Backend.fail("只能删除自己的动态");
			}
			backend.table("weibo_posts").remove(post);
			backend.table("weibo_comments").removeAll(backend.rows("weibo_comments", "feed_id", post.getString("feed_id")));
			return Backend.ok("删除成功");
		}));
	}

	/** Every post, newest (highest feed_id) first. */
	static List<JSONObject> posts(Backend backend) {
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (Object post : backend.table("weibo_posts")) {
			posts.add((JSONObject) post);
		}
		posts.sort((a, b) -> Long.compare(b.getLongValue("feed_id"), a.getLongValue("feed_id")));
		return posts;
	}

	/** The posts as PublicTimeLineResponseVO rows, as the viewer (null when logged out) sees them. */
	static JSONArray rows(Backend backend, List<JSONObject> posts, JSONObject viewer) {
		JSONArray rows = new JSONArray();
		for (JSONObject post : posts) {
			rows.add(row(backend, post, viewer));
		}
		return rows;
	}

	/** One post as a PublicTimeLineResponseVO: its author's name, face and store, its counts. */
	static JSONObject row(Backend backend, JSONObject post, JSONObject viewer) {
		JSONObject author = backend.userByUid(post.getString("uid"));
		JSONArray images = post.getJSONArray("images");
		JSONObject row = new JSONObject(true);
		row.put("feed_id", post.getString("feed_id"));
		row.put("uid", post.getString("uid"));
		row.put("uname", author == null ? "" : author.getString("uname"));
		row.put("avatar", author == null ? "" : author.getString("face"));
		row.put("has_store", author == null ? "0" : author.getString("store_status"));
		row.put("type", post.getString("type"));
		row.put("app_row_id", post.getString("app_row_id"));
		row.put("app_row_table", post.getString("app_row_table"));
		row.put("content", post.getString("content"));
		row.put("feed_content", post.getString("content"));
		row.put("image", images == null || images.isEmpty() ? "" : images.getString(0));
		row.put("price", post.getString("price"));
		row.put("publish_time", post.getString("ctime"));
		row.put("comment_count", String.valueOf(backend.rows("weibo_comments", "feed_id", post.getString("feed_id")).size()));
		row.put("repost_count", "0");
		row.put("digg_count", String.valueOf(diggs(post).size()));
		row.put("is_digg", viewer != null && diggs(post).contains(viewer.getString("uid")) ? "1" : "0");
		return row;
	}

	/** The page of items that count (20 when not sent) and page (from 1) ask for. */
	static JSONArray page(Request request, List<?> items) {
		int count = number(request.params, "count", 20);
		int page = number(request.params, "page", 1);
		JSONArray answer = new JSONArray();
		for (int i = Math.max(0, (page - 1) * count); i < items.size() && i < page * count; i++) {
			answer.add(items.get(i));
		}
		return answer;
	}

	private static int number(Map<String, String> params, String name, int otherwise) {
		try {
			return Math.max(1, Integer.parseInt(params.get(name)));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The uids that digged the post (the live list). */
	private static JSONArray diggs(JSONObject post) {
		JSONArray diggs = post.getJSONArray("diggs");
		if (diggs == null) {
			diggs = new JSONArray();
			post.put("diggs", diggs);
		}
		return diggs;
	}

	/** One above the highest id of that key in the table (40000 when it has none). */
	private static String nextId(Backend backend, String table, String key) {
		long max = 39999;
		for (Object row : backend.table(table)) {
			max = Math.max(max, ((JSONObject) row).getLongValue(key));
		}
		return String.valueOf(max + 1);
	}

	/** ".png", ".jpg", ".gif" or ".webp" when the bytes are such a picture, else null. */
	private static String extension(byte[] data) {
		if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
			return ".png";
		}
		if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
			return ".jpg";
		}
		if (data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
			return ".gif";
		}
		if (data.length > 12 && data[0] == 'R' && data[1] == 'I' && data[8] == 'W' && data[9] == 'E') {
			return ".webp";
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
