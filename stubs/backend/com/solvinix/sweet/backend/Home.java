// Stand-in for the app's HTTP backend: the home tab's recommendations (hotels, professionals and
// magazines) and the search for users by name.
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home tab recommends the most collected hotels of "hotels" (Hotels' list rows), the
 * professionals of "users" (store_status "1") of the highest level first, and every magazine of
 * "magazines" (magazine_id, title, url: the article, attach_url: its picture). The user search
 * reads "users": names holding the key, with whether the caller follows each (the caller's
 * "following") and how many users follow each.
 */
public final class Home {

	/** How many hotels and professionals the home tab shows. */
	private static final int HOTELS = 5;
	private static final int PROFESSIONALS = 8;

	private Home() {
	}

	public static void register(final Backend backend) {
		// oauth_token, oauth_token_secret, version → {status, list: {hotel, daren, zazhi}}
		backend.route("Hotel/index", request -> {
			List<JSONObject> hotels = new ArrayList<JSONObject>();
			for (Object row : backend.table("hotels")) {
				hotels.add(Hotels.hotelRow(backend, (JSONObject) row));
			}
			hotels.sort(Comparator.comparingInt((JSONObject hotel) -> hotel.getIntValue("collect_count")).reversed());
			List<JSONObject> professionals = backend.rows("users", "store_status", "1");
			professionals.sort(Comparator.comparingInt((JSONObject user) -> user.getIntValue("level")).reversed());
			JSONArray daren = new JSONArray();
			for (JSONObject user : professionals.subList(0, Math.min(PROFESSIONALS, professionals.size()))) {
				JSONObject item = new JSONObject(true);
				item.put("uid", user.getString("uid"));
				item.put("uname", user.getString("uname"));
				item.put("face", user.getString("face"));
				daren.add(item);
			}
			JSONArray zazhi = new JSONArray();
			for (Object row : backend.table("magazines")) {
				JSONObject magazine = (JSONObject) row;
				JSONObject item = new JSONObject(true);
				item.put("title", magazine.getString("title"));
				item.put("url", magazine.getString("url"));
				item.put("attach_url", magazine.getString("attach_url"));
				zazhi.add(item);
			}
			JSONObject lists = new JSONObject(true);
			lists.put("hotel", hotels.subList(0, Math.min(HOTELS, hotels.size())));
			lists.put("daren", daren);
			lists.put("zazhi", zazhi);
			JSONObject answer = new JSONObject(true);
			answer.put("status", "1");
			answer.put("list", lists);
			return answer;
		});
		// oauth_token, oauth_token_secret, key, count, page, version → {status, list: the other
		// users whose name holds key (none for an empty key), as SearchIntelligentVO}
		backend.route("User/search_by_unmae", request -> {
			String key = request.get("key").trim().toLowerCase();
			JSONObject caller = request.user();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object row : backend.table("users")) {
				JSONObject user = (JSONObject) row;
				String name = user.getString("uname");
				if (!key.isEmpty() && user != caller && name != null && name.toLowerCase().contains(key)) {
					found.add(user);
				}
			}
			int count = Math.max(1, number(request.get("count"), 20));
			int from = (Math.max(1, number(request.get("page"), 1)) - 1) * count;
			JSONArray list = new JSONArray();
			for (JSONObject user : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) {
				list.add(searchRow(backend, user, caller));
			}
			return Backend.list(list);
		});
	}

	/** A user as the search lists them. */
	private static JSONObject searchRow(Backend backend, JSONObject user, JSONObject caller) {
		String uid = user.getString("uid");
		JSONObject occupation = backend.find("occupations", "occupation_id", user.getString("occupation_id"));
		int followers = 0;
		for (Object row : backend.table("users")) {
			JSONArray following = ((JSONObject) row).getJSONArray("following");
			if (following != null && following.contains(uid)) {
				followers++;
			}
		}
		JSONArray callerFollows = caller == null ? null : caller.getJSONArray("following");
		JSONObject state = new JSONObject(true);
		state.put("following", callerFollows != null && callerFollows.contains(uid) ? "1" : "0");
		JSONObject row = new JSONObject(true);
		row.put("uid", uid);
		row.put("uname", user.getString("uname"));
		row.put("face", text(user, "face"));
		row.put("occupation_id", text(user, "occupation_id"));
		row.put("occupation_name", occupation == null ? "" : text(occupation, "title"));
		row.put("intro", text(user, "intro"));
		row.put("follow_state", state);
		row.put("follower_count", String.valueOf(followers));
		row.put("has_store", "1".equals(user.getString("store_status")) ? "1" : "0");
		row.put("company", text(user, "company"));
		return row;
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
