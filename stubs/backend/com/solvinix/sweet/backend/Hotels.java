// Stand-in for the app's HTTP backend: the hotel endpoints (list with its filters, search, details,
// halls, hall cases, teams, and collecting hotels).
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotels live in the state list "hotels" (hotel_id, uid, hotel_name, logo_url, type_id, area_id,
 * min_scale, max_scale: tables, max "0" for no upper end, intro, tel, address, longitude, latitude,
 * share_url); their types in "hotel_types" (type_id, type_name); places in the shared "areas"
 * (area_id, title, pid). Halls in "halls" (hall_id, hotel_id, hall_name, logo_url, floor, length,
 * wide, high, intro, tags: names); a hall's cases in "hotel_works" (works_id, hall_id, team_id,
 * title, logo_url, intro, pictures: urls); teams in "hotel_teams" (team_id, hotel_id, team_name,
 * logo_url, intro, members: {uid, persion "1" for the chief planner}, each a user of "users" whose
 * occupation_id names a row of "occupations"). Collected hotels are "hotel_collects" (uid,
 * hotel_id), newest last; a hotel's collect_count is the number of its rows there.
 */
final class Hotels {

	private static final String LOGIN_FIRST = "请先登录";
	private static final String NO_HOTEL = "该酒店不存在";

	private Hotels() {
	}

	static void register(final Backend backend) {
		// tok, [type], [area_id], [min_scale], [max_scale], page, count, version → {status, list: hotel rows}
		backend.route("Hotel/hotelList", request -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object row : backend.table("hotels")) {
				JSONObject hotel = (JSONObject) row;
				if (matches(backend, hotel, request)) {
					found.add(hotelRow(backend, hotel));
				}
			}
			return Backend.list(page(found, request));
		});
		// tok, version → {status, list: {areaList: the areas that hold a hotel}}
		backend.route("Hotel/hotelListBar", request -> {
			JSONArray areas = new JSONArray();
			for (Object row : backend.table("areas")) {
				JSONObject area = (JSONObject) row;
				if (backend.find("hotels", "area_id", area.getString("area_id")) != null) {
					areas.add(area);
				}
			}
			JSONObject bar = new JSONObject(true);
			bar.put("areaList", areas);
			return one(bar);
		});
		// tok, version → {status, list: [{type_id, type_name}]}
		backend.route("Hotel/HotelTypes", request -> Backend.list(backend.table("hotel_types")));
		// tok, key, count, page, version → {status, list: the hotels whose name or address holds key}
		backend.route("Hotel/searchHotel", request -> {
			String key = request.get("key").trim().toLowerCase();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object row : backend.table("hotels")) {
				JSONObject hotel = (JSONObject) row;
				if (text(hotel, "hotel_name").toLowerCase().contains(key) || text(hotel, "address").toLowerCase().contains(key)) {
					found.add(hotelRow(backend, hotel));
				}
			}
			return Backend.list(page(found, request));
		});
		// tok, hotel_id, version → {status, list: the hotel with is_collect, hall_list and team_list}
		backend.route("Hotel/hotelDetail", request -> {
			JSONObject hotel = backend.find("hotels", "hotel_id", request.get("hotel_id"));
			if (hotel == null) {
				return Backend.fail(NO_HOTEL);
			}
			JSONObject details = new JSONObject(true);
			for (String key : new String[] {"uid", "hotel_name", "logo_url", "share_url", "intro", "tel", "longitude", "latitude", "address"}) {
				details.put(key, text(hotel, key));
			}
			JSONObject user = request.user();
			details.put("is_collect", user != null && collect(backend, user, hotel.getString("hotel_id")) != null ? "1" : "0");
			JSONArray halls = new JSONArray();
			for (JSONObject hall : backend.rows("halls", "hotel_id", hotel.getString("hotel_id"))) {
				JSONObject item = new JSONObject(true);
				for (String key : new String[] {"hall_id", "hall_name", "logo_url", "floor", "length", "wide", "high"}) {
					item.put(key, text(hall, key));
				}
				item.put("tags", tags(hall));
				halls.add(item);
			}
			details.put("hall_list", halls);
			JSONArray teams = new JSONArray();
			for (JSONObject team : backend.rows("hotel_teams", "hotel_id", hotel.getString("hotel_id"))) {
				JSONObject item = new JSONObject(true);
				for (String key : new String[] {"team_id", "team_name", "logo_url", "intro"}) {
					item.put(key, text(team, key));
				}
				teams.add(item);
			}
			details.put("team_list", teams);
			return one(details);
		});
		// tok, hall_id, version → {status, list: the hall with its tags and works_list}
		backend.route("Hotel/hallDetail", request -> {
			JSONObject hall = backend.find("halls", "hall_id", request.get("hall_id"));
			if (hall == null) {
				return Backend.fail("该宴会厅不存在");
			}
			JSONObject details = new JSONObject(true);
			for (String key : new String[] {"hall_name", "logo_url", "intro", "floor", "length", "wide", "high"}) {
				details.put(key, text(hall, key));
			}
			details.put("tags", tags(hall));
			JSONArray works = new JSONArray();
			for (JSONObject work : backend.rows("hotel_works", "hall_id", hall.getString("hall_id"))) {
				JSONObject item = new JSONObject(true);
				item.put("works_id", text(work, "works_id"));
				item.put("title", text(work, "title"));
				item.put("logo_url", text(work, "logo_url"));
				works.add(item);
			}
			details.put("works_list", works);
			return one(details);
		});
		// tok, works_id, version → {status, list: {team_id, title, logo_url, inro, attach: [{big_url}]}}
		backend.route("Hotel/hotelWorksDetail", request -> {
			JSONObject work = backend.find("hotel_works", "works_id", request.get("works_id"));
			if (work == null) {
				return Backend.fail("该案例不存在");
			}
			JSONObject details = new JSONObject(true);
			details.put("team_id", text(work, "team_id"));
			details.put("title", text(work, "title"));
			details.put("logo_url", text(work, "logo_url"));
			details.put("inro", text(work, "intro"));
			JSONArray attach = new JSONArray();
			JSONArray pictures = work.getJSONArray("pictures");
			for (int i = 0; pictures != null && i < pictures.size(); i++) {
				JSONObject picture = new JSONObject(true);
				picture.put("big_url", pictures.getString(i));
				attach.add(picture);
			}
			details.put("attach", attach);
			return one(details);
		});
		// tok, team_id, version → {status, list: {team_name, persionList: the members, as users}}
		backend.route("Hotel/teamDetail", request -> {
			JSONObject team = backend.find("hotel_teams", "team_id", request.get("team_id"));
			if (team == null) {
				return Backend.fail("该团队不存在");
			}
			JSONArray persons = new JSONArray();
			JSONArray members = team.getJSONArray("members");
			for (int i = 0; members != null && i < members.size(); i++) {
				JSONObject member = members.getJSONObject(i);
				JSONObject user = backend.userByUid(member.getString("uid"));
				if (user == null) {
					continue;
				}
				JSONObject occupation = backend.find("occupations", "occupation_id", user.getString("occupation_id"));
				JSONObject person = new JSONObject(true);
				person.put("uid", user.getString("uid"));
				person.put("uname", text(user, "uname"));
				person.put("face", text(user, "face"));
				person.put("occupation_id", text(user, "occupation_id"));
				person.put("occupation_name", occupation == null ? "" : text(occupation, "title"));
				person.put("persion", "1".equals(member.getString("persion")) ? "1" : "0");
				persons.add(person);
			}
			JSONObject details = new JSONObject(true);
			details.put("team_name", text(team, "team_name"));
			details.put("persionList", persons);
			return one(details);
		});
		// tok, source_id (hotel_id), source_app, source_table_name, version → {status, msg}
		backend.route("Hotel/collect", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			String hotelId = request.get("source_id");
			if (backend.find("hotels", "hotel_id", hotelId) == null) {
				return Backend.fail(NO_HOTEL);
			}
			if (collect(backend, user, hotelId) != null) {
				return Backend.fail("您已收藏过该酒店");
			}
			JSONObject collect = new JSONObject(true);
			collect.put("uid", user.getString("uid"));
			collect.put("hotel_id", hotelId);
			backend.table("hotel_collects").add(collect);
			return Backend.ok("收藏成功");
		});
		// tok, source_id (hotel_id), source_table_name, version → {status, msg}
		backend.route("Hotel/delCollect", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			JSONObject collect = collect(backend, user, request.get("source_id"));
			if (collect == null) {
				return Backend.fail("您还没有收藏该酒店");
			}
			backend.table("hotel_collects").remove(collect);
			return Backend.ok("取消收藏成功");
		});
		// tok, page, count, version → {status, list: the user's collected hotels, newest first}
		backend.route("Hotel/collectList", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject collect : backend.rows("hotel_collects", "uid", user.getString("uid"))) {
				JSONObject hotel = backend.find("hotels", "hotel_id", collect.getString("hotel_id"));
				if (hotel != null) {
					found.add(0, hotelRow(backend, hotel));
				}
			}
			return Backend.list(page(found, request));
		});
	}

	/** A hotel as the lists show it (MerChantForHotelVO, GrogShopSearchVO). */
	static JSONObject hotelRow(Backend backend, JSONObject hotel) {
		JSONObject row = new JSONObject(true);
		row.put("hotel_id", text(hotel, "hotel_id"));
		row.put("hotel_name", text(hotel, "hotel_name"));
		row.put("logo_url", text(hotel, "logo_url"));
		JSONObject type = backend.find("hotel_types", "type_id", hotel.getString("type_id"));
		row.put("type_name", type == null ? "" : text(type, "type_name"));
		JSONObject area = backend.find("areas", "area_id", hotel.getString("area_id"));
		row.put("area", area == null ? "" : text(area, "title"));
		row.put("collect_count", String.valueOf(backend.rows("hotel_collects", "hotel_id", hotel.getString("hotel_id")).size()));
		row.put("max_scale", text(hotel, "max_scale"));
		row.put("min_scale", text(hotel, "min_scale"));
		return row;
	}

	/**
	 * Whether the hotel passes the list's filters: its type; its area or the area's parent; its
	 * tables within min_scale..max_scale (a max of 0 has no upper end, on either side).
	 */
	private static boolean matches(Backend backend, JSONObject hotel, Request request) {
		String type = request.get("type");
		if (!type.isEmpty() && !type.equals(hotel.getString("type_id"))) {
			return false;
		}
		String areaId = request.get("area_id");
		if (!areaId.isEmpty() && !areaId.equals(hotel.getString("area_id"))) {
			JSONObject area = backend.find("areas", "area_id", hotel.getString("area_id"));
			if (area == null || !areaId.equals(area.getString("pid"))) {
				return false;
			}
		}
		if (!request.get("min_scale").isEmpty() && number(hotel.getString("min_scale"), 0) < number(request.get("min_scale"), 0)) {
			return false;
		}
		int max = number(request.get("max_scale"), 0);
		int hotelMax = number(hotel.getString("max_scale"), 0);
		return max == 0 || (hotelMax != 0 && hotelMax <= max);
	}

	/** {"status":"1","list":item}: the shape of the answers that carry one object. */
	private static JSONObject one(JSONObject item) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", "1");
		answer.put("list", item);
		return answer;
	}

	/** The rows of the page asked for (page from 1, count rows a page; 20 and 1 when not sent). */
	private static List<JSONObject> page(List<JSONObject> rows, Request request) {
		int count = Math.max(1, number(request.get("count"), 20));
		int from = (Math.max(1, number(request.get("page"), 1)) - 1) * count;
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + count));
	}

	/** The user's "hotel_collects" row for that hotel, or null. */
	private static JSONObject collect(Backend backend, JSONObject user, String hotelId) {
		for (JSONObject collect : backend.rows("hotel_collects", "uid", user.getString("uid"))) {
			if (hotelId.equals(collect.getString("hotel_id"))) {
				return collect;
			}
		}
		return null;
	}

	/** The hall's tag names as [{name}]. */
	private static JSONArray tags(JSONObject hall) {
		JSONArray tags = new JSONArray();
		JSONArray names = hall.getJSONArray("tags");
		for (int i = 0; names != null && i < names.size(); i++) {
			JSONObject tag = new JSONObject(true);
			tag.put("name", names.getString(i));
			tags.add(tag);
		}
		return tags;
	}

	private static String text(JSONObject row, String key) {
		String value = row.getString(key);
		return value == null ? "" : value;
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
