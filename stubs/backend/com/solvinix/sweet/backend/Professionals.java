// Stand-in for the app's HTTP backend: the wedding professionals (users with a store), their home
// pages, services and cases, and the favourites of stores, services and cases.
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A professional is a "users" row with store_status "1" and the store's fields: level (a number;
 * the "tg" order puts the highest first), occupation_id (a row of "occupations"), service_area (an
 * area_id of "areas"), location, intro, company, user_tags (tag values), store_image (the home
 * page's background; none answers the seed's store picture), birthday.
 * Services live in "services" (service_id, uid, status "1" listed or
 * "0" not, title, logo, price, market_price, category_name, intro, others: the detail groups as the
 * app reads them), cases in "works" (works_id, uid, service_id, status "1" listed or "0" under
 * review, title, logo, price, category_name, content, address, active_time: epoch seconds,
 * attachs: picture URLs).
 * A home page shows the user's posts from "weibo_posts". Favourites live in "collects" (uid, kind:
 * "store", "service" or "works", source_id), oldest first; uploaded backgrounds in "store_images"
 * (uid, url, data).
 */
final class Professionals {

	private static final String LOGIN_FIRST = "请先登录";
	private static final String URL = "http://localhost:" + Backend.DEFAULT_PORT + "/";
	/** How many services, cases, posts and qualifications a home page shows; "more" lists the rest. */
	private static final int PREVIEW = 2;

	private Professionals() {
	}

	static void register(final Backend backend) {
		// service_area ("" any), occupation_id ("0" any), dir, count, page, format, version →
		// {status, list: IntelligentDetailsVO}
		backend.route("User/searchMaster", request -> {
			String area = request.get("service_area");
			String occupation = request.get("occupation_id");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object row : backend.table("users")) {
				JSONObject user = (JSONObject) row;
				if ("1".equals(user.getString("store_status"))
						&& (area.isEmpty() || area.equals(user.getString("service_area")))
						&& (occupation.isEmpty() || "0".equals(occupation) || occupation.equals(user.getString("occupation_id")))) {
					found.add(user);
				}
			}
			if ("tg".equals(request.get("dir"))) {
				found.sort(Comparator.comparingInt((JSONObject user) -> user.getIntValue("level")).reversed());
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject user : page(found, request)) {
				JSONObject master = new JSONObject(true);
				master.put("uid", user.getString("uid"));
				master.put("uname", user.getString("uname"));
				master.put("face", user.getString("face"));
				master.put("store_image", storeImage(user));
				master.put("min_price", minPrice(backend, user.getString("uid")));
				master.put("intro", text(user, "intro"));
				master.put("has_store", user.getString("store_status"));
				list.add(master);
			}
			return Backend.list(list);
		});
		// tokens, user_id, version → PersonalHomepagePagerVO
		backend.route("MicroShop/storeDetail", request -> {
			JSONObject user = backend.userByUid(request.get("user_id"));
			return user == null ? Backend.fail("该用户不存在") : storeDetail(backend, user, request.user());
		});
		// tokens, user_id ("" the caller), status ("1" listed, "0" not), count, page, version →
		// {status, list: PersonalHomepagePagerServiceTabVO}; MicroShop/myServiceList sends no status
		Backend.Handler services = request -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject service : page(owned(backend, "services", request), request)) {
				list.add(serviceRow(backend, service));
			}
			return Backend.list(list);
		};
		backend.route("Service/serviceList", services);
		backend.route("MicroShop/myServiceList", services);
		// the same for cases → {status, list: PersonalHomepagePagerCaseTabVO}
		Backend.Handler works = request -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject work : page(owned(backend, "works", request), request)) {
				list.add(workRow(backend, work));
			}
			return Backend.list(list);
		};
		backend.route("Works/worksList", works);
		backend.route("Works/myWorks", works);
		// tokens, service_id, version → {status, list: ServiceDetailsListVO}
		backend.route("Service/serviceDetail", request -> {
			JSONObject service = backend.find("services", "service_id", request.get("service_id"));
			if (service == null) {
				return Backend.fail("该服务不存在");
			}
			JSONObject detail = owner(backend, service.getString("uid"), "service", service.getString("service_id"), request.user());
			for (String key : new String[] {"logo", "price", "market_price", "title", "category_name", "intro"}) {
				detail.put(key, text(service, key));
			}
			detail.put("others", service.getJSONArray("others") == null ? new JSONArray() : service.getJSONArray("others"));
			JSONObject answer = new JSONObject(true);
			answer.put("status", "1");
			answer.put("list", detail);
			return answer;
		});
		// tokens, works_id, version → {status, msg: CaseDetailsVO}
		backend.route("Works/worksDetail", request -> {
			JSONObject work = backend.find("works", "works_id", request.get("works_id"));
			if (work == null) {
				return Backend.fail("该案例不存在");
			}
			JSONObject detail = owner(backend, work.getString("uid"), "works", work.getString("works_id"), request.user());
			for (String key : new String[] {"service_id", "logo", "price", "title", "category_name", "content"}) {
				detail.put(key, text(work, key));
			}
			JSONArray attachs = new JSONArray();
			JSONArray pictures = work.getJSONArray("attachs");
			for (int i = 0; pictures != null && i < pictures.size(); i++) {
				JSONObject attach = new JSONObject(true);
				attach.put("big_url", pictures.getString(i));
				attachs.add(attach);
			}
			detail.put("attachs", attachs);
			return Backend.ok(detail);
		});
		// tokens, source_id, source_app, source_table_name, version → {status, msg}
		backend.route("Store/collect", request -> collect(backend, request, "store"));
		backend.route("Service/Service", request -> collect(backend, request, "service"));
		backend.route("Works/collect", request -> collect(backend, request, "works"));
		// tokens, source_id, source_table_name, version → {status, msg}
		backend.route("Store/delCollect", request -> uncollect(backend, request, "store"));
		backend.route("Service/delCollect", request -> uncollect(backend, request, "service"));
		backend.route("Works/delCollect", request -> uncollect(backend, request, "works"));
		// tokens, count, page, format, version → {status, list}: the caller's favourites, newest first
		backend.route("Store/collectList", request -> collectList(backend, request, "store"));
		backend.route("Service/collectList", request -> collectList(backend, request, "service"));
		backend.route("Works/collectList", request -> collectList(backend, request, "works"));
		// tokens, Filedata (a picture, multipart) → {status, msg}: the caller's new background
		backend.route("User/doSaveBgMap", request -> {
			JSONObject user = request.user();
			Request.Upload picture = request.files.get("Filedata");
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			if (picture == null || picture.data.length == 0) {
				return Backend.fail("请选择图片");
			}
			String url = URL + "uploads/store/" + user.getString("uid") + "/" + picture.fileName;
			JSONObject image = new JSONObject(true);
			image.put("uid", user.getString("uid"));
			image.put("url", url);
			image.put("data", picture.data);
			backend.table("store_images").add(image);
			user.put("store_image", url);
			return Backend.ok("背景图设置成功");
		});
	}

	/** The home page of a user (PersonalHomepagePagerVO) as the viewer (null: logged out) sees it. */
	private static JSONObject storeDetail(Backend backend, JSONObject user, JSONObject viewer) {
		String uid = user.getString("uid");
		JSONObject page = new JSONObject(true);
		page.put("uid", uid);
		page.put("uname", user.getString("uname"));
		page.put("face", user.getString("face"));
		page.put("avatar_big", user.getString("face"));
		page.put("sex", user.getString("sex"));
		page.put("age", age(user.getString("birthday")));
		page.put("location", text(user, "location"));
		page.put("intro", text(user, "intro"));
		page.put("company", text(user, "company"));
		page.put("store_image", storeImage(user));
		page.put("has_store", user.getString("store_status"));
		page.put("share_url", URL + "share/store/" + uid);
		page.put("occupation_id", text(user, "occupation_id"));
		JSONObject occupation = backend.find("occupations", "occupation_id", user.getString("occupation_id"));
		page.put("occupation_name", occupation == null ? "" : occupation.getString("title"));
		page.put("occupation_icon", user.getString("occupation_icon") != null ? user.getString("occupation_icon")
				: occupation == null ? "" : text(occupation, "icon"));
		JSONObject area = backend.find("areas", "area_id", user.getString("service_area"));
		JSONObject serviceArea = new JSONObject(true);
		serviceArea.put("title", area == null ? "" : area.getString("title"));
		page.put("service_area", serviceArea);
		page.put("following_count", String.valueOf(Account.following(user).size()));
		int followers = 0;
		for (Object row : backend.table("users")) {
			followers += Account.following((JSONObject) row).contains(uid) ? 1 : 0;
		}
		page.put("follower_count", String.valueOf(followers));
		JSONObject followState = new JSONObject(true);
		followState.put("following", viewer != null && Account.following(viewer).contains(uid) ? "1" : "0");
		page.put("follow_state", followState);
		page.put("is_collect", collected(backend, viewer, "store", uid) ? "1" : "0");
		JSONArray tags = new JSONArray();
		JSONArray values = user.getJSONArray("user_tags");
		for (int i = 0; values != null && i < values.size(); i++) {
			JSONObject known = backend.find("tags", "value", values.getString(i));
			JSONObject tag = new JSONObject(true);
			tag.put("tag_id", known == null ? "" : known.getString("tag_id"));
			tag.put("value", values.getString(i));
			tags.add(tag);
		}
		page.put("user_tags", tags);
		JSONArray service = new JSONArray();
		for (JSONObject row : first(listed(backend, "services", uid))) {
			service.add(serviceRow(backend, row));
		}
		page.put("service", service);
		JSONArray works = new JSONArray();
		for (JSONObject row : first(listed(backend, "works", uid))) {
			works.add(workRow(backend, row));
		}
		page.put("works", works);
		page.put("aptitude", first(backend.rows("aptitudes", "uid", uid)));
		List<JSONObject> posts = backend.rows("weibo_posts", "uid", uid);
		posts.sort(Comparator.comparing((JSONObject post) -> text(post, "ctime")).reversed());
		JSONArray share = new JSONArray();
		for (JSONObject post : first(posts)) {
			share.add(post(backend, post, user, viewer));
		}
		page.put("share", share);
		return page;
	}

	/** A post of the user's as PublicTimeLineResponseVO. */
	private static JSONObject post(Backend backend, JSONObject post, JSONObject user, JSONObject viewer) {
		JSONArray images = post.getJSONArray("images");
		JSONArray diggs = post.getJSONArray("diggs") == null ? new JSONArray() : post.getJSONArray("diggs");
		JSONObject row = new JSONObject(true);
		row.put("feed_id", post.getString("feed_id"));
		row.put("uid", user.getString("uid"));
		row.put("uname", user.getString("uname"));
		row.put("avatar", user.getString("face"));
		row.put("has_store", user.getString("store_status"));
		row.put("type", post.getString("type"));
		row.put("app_row_id", text(post, "app_row_id"));
		row.put("app_row_table", text(post, "app_row_table"));
		row.put("content", text(post, "content"));
		row.put("feed_content", text(post, "content"));
		row.put("image", images == null || images.isEmpty() ? "" : images.getString(0));
		row.put("price", text(post, "price"));
		row.put("publish_time", text(post, "ctime"));
		row.put("comment_count", String.valueOf(backend.rows("weibo_comments", "feed_id", post.getString("feed_id")).size()));
		row.put("repost_count", "0");
		row.put("digg_count", String.valueOf(diggs.size()));
		row.put("is_digg", viewer != null && diggs.contains(viewer.getString("uid")) ? "1" : "0");
		return row;
	}

	/** The owner's part of a service's or case's details, and whether the viewer collected it. */
	private static JSONObject owner(Backend backend, String uid, String kind, String id, JSONObject viewer) {
		JSONObject user = backend.userByUid(uid);
		JSONObject occupation = user == null ? null : backend.find("occupations", "occupation_id", user.getString("occupation_id"));
		JSONObject detail = new JSONObject(true);
		detail.put("uid", uid);
		detail.put("uname", user == null ? "" : user.getString("uname"));
		detail.put("face", user == null ? "" : user.getString("face"));
		detail.put("occupation_name", occupation == null ? "" : occupation.getString("title"));
		detail.put("user_address", user == null ? "" : text(user, "location"));
		detail.put("has_store", user == null ? "0" : user.getString("store_status"));
		detail.put("share_url", URL + "share/" + kind + "/" + id);
		detail.put("is_collect", collected(backend, viewer, kind, id) ? "1" : "0");
		return detail;
	}

	private static JSONObject serviceRow(Backend backend, JSONObject service) {
		JSONObject row = new JSONObject(true);
		row.put("service_id", service.getString("service_id"));
		row.put("title", text(service, "title"));
		row.put("logo", text(service, "logo"));
		row.put("price", text(service, "price"));
		row.put("collect_count", String.valueOf(collectors(backend, "service", service.getString("service_id"))));
		return row;
	}

	private static JSONObject workRow(Backend backend, JSONObject work) {
		JSONObject user = backend.userByUid(work.getString("uid"));
		JSONObject row = new JSONObject(true);
		row.put("works_id", work.getString("works_id"));
		row.put("logo", text(work, "logo"));
		row.put("uname", user == null ? "" : user.getString("uname"));
		row.put("active_time", text(work, "active_time"));
		row.put("title", text(work, "title"));
		row.put("address", text(work, "address"));
		row.put("price", text(work, "price"));
		return row;
	}

	/** The rows of a user (user_id, or the caller when empty) in "services" or "works" with the status asked ("1" when none). */
	private static List<JSONObject> owned(Backend backend, String table, Request request) {
		String uid = request.get("user_id");
		if (uid.isEmpty() && request.user() != null) {
			uid = request.user().getString("uid");
		}
		String status = request.get("status").isEmpty() ? "1" : request.get("status");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : backend.rows(table, "uid", uid)) {
			if (status.equals(row.getString("status"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static List<JSONObject> listed(Backend backend, String table, String uid) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : backend.rows(table, "uid", uid)) {
			if ("1".equals(row.getString("status"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The lowest price of the user's listed services, "" when there is none. */
	private static String minPrice(Backend backend, String uid) {
		String lowest = "";
		for (JSONObject service : listed(backend, "services", uid)) {
			String price = text(service, "price");
			if (lowest.isEmpty() || Double.parseDouble(price) < Double.parseDouble(lowest)) {
				lowest = price;
			}
		}
		return lowest;
	}

	// ---- favourites

	/** The row (store: a user with a store; service; case) a favourite of that kind points at, or null. */
	private static JSONObject source(Backend backend, String kind, String id) {
		if ("store".equals(kind)) {
			JSONObject user = backend.userByUid(id);
			return user != null && "1".equals(user.getString("store_status")) ? user : null;
		}
		return "service".equals(kind) ? backend.find("services", "service_id", id) : backend.find("works", "works_id", id);
	}

	private static JSONObject favourite(Backend backend, JSONObject user, String kind, String id) {
		for (JSONObject row : backend.rows("collects", "uid", user.getString("uid"))) {
			if (kind.equals(row.getString("kind")) && id.equals(row.getString("source_id"))) {
				return row;
			}
		}
		return null;
	}

	private static boolean collected(Backend backend, JSONObject user, String kind, String id) {
		return user != null && favourite(backend, user, kind, id) != null;
	}

	private static int collectors(Backend backend, String kind, String id) {
		int count = 0;
		for (JSONObject row : backend.rows("collects", "source_id", id)) {
			count += kind.equals(row.getString("kind")) ? 1 : 0;
		}
		return count;
	}

	private static JSONObject collect(Backend backend, Request request, String kind) {
		JSONObject user = request.user();
		String id = request.get("source_id");
		if (user == null) {
			return Backend.fail(LOGIN_FIRST);
		}
		if (source(backend, kind, id) == null) {
			return Backend.fail("收藏的内容不存在");
		}
		if (favourite(backend, user, kind, id) != null) {
			return Backend.fail("已经收藏过了");
		}
		JSONObject row = new JSONObject(true);
		row.put("uid", user.getString("uid"));
		row.put("kind", kind);
		row.put("source_id", id);
		backend.table("collects").add(row);
		return Backend.ok("收藏成功");
	}

	private static JSONObject uncollect(Backend backend, Request request, String kind) {
		JSONObject user = request.user();
		if (user == null) {
			return Backend.fail(LOGIN_FIRST);
		}
		JSONObject row = favourite(backend, user, kind, request.get("source_id"));
		if (row == null) {
			return Backend.fail("尚未收藏");
		}
		backend.table("collects").remove(row);
		return Backend.ok("取消收藏成功");
	}

	private static JSONObject collectList(Backend backend, Request request, String kind) {
		JSONObject user = request.user();
		if (user == null) {
			return Backend.fail(LOGIN_FIRST);
		}
		List<JSONObject> sources = new ArrayList<JSONObject>();
		for (JSONObject row : backend.rows("collects", "uid", user.getString("uid"))) {
			JSONObject source = kind.equals(row.getString("kind")) ? source(backend, kind, row.getString("source_id")) : null;
			if (source != null) {
				sources.add(source);
			}
		}
		Collections.reverse(sources);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject source : page(sources, request)) {
			if ("service".equals(kind)) {
				list.add(serviceRow(backend, source));
			} else if ("works".equals(kind)) {
				list.add(workRow(backend, source));
			} else {
				JSONObject detail = storeDetail(backend, source, user);
				JSONObject shop = new JSONObject(true);
				for (String key : new String[] {"uid", "uname", "face", "occupation_name", "following_count",
						"follower_count", "location", "store_image", "has_store"}) {
					shop.put(key, detail.get(key));
				}
				list.add(shop);
			}
		}
		return Backend.list(list);
	}

	// ---- helpers

	/** The page of rows that count and page (1-based; 20 and 1 when not sent) ask for. */
	private static <T> List<T> page(List<T> rows, Request request) {
		int count = number(request.get("count"), 20);
		int from = (Math.max(number(request.get("page"), 1), 1) - 1) * count;
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + count));
	}

	private static List<JSONObject> first(List<JSONObject> rows) {
		return rows.subList(0, Math.min(PREVIEW, rows.size()));
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String text(JSONObject row, String key) {
		String value = row.getString(key);
		return value == null ? "" : value;
	}

	/** The background the user uploaded for the store, else the seed's placeholder store picture. */
	private static String storeImage(JSONObject user) {
		String image = text(user, "store_image");
		return image.isEmpty() ? URL + "uploads/seed/store.png" : image;
	}

	/** Whole years since a "yyyy-M-d" birthday, "" when there is none. */
	private static String age(String birthday) {
		if (birthday == null || birthday.isEmpty()) {
			return "";
		}
		String[] parts = birthday.split("-");
		LocalDate born = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		return String.valueOf(Period.between(born, LocalDate.now()).getYears());
	}
}
