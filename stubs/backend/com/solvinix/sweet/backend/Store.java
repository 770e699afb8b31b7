// Stand-in for the app's HTTP backend: opening a store (the application and its review, the
// occupations and service areas it picks from) and the tasks of the task hall.
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Store applications live in "store_applications" (store_id, uid, status "2" under review, "3"
 * refused, "1" approved; real_name, id_card, id_card_image: the uploaded file's name, with its
 * bytes in id_card_image_data; occupation_id, service_area, city_names, city_ids, company, ctime).
 * A user whose store_status is "1" has an open store. The review is the backend's own: an
 * application waits under review until {@link #review} decides it.
 * Tasks live in "missions" (mission_id, uid, occupation_id, number, sex, intro, ctime, end_time:
 * epoch seconds, the deadline day's start; status "1" open, "2" closed). A task past its deadline
 * day answers status "3" (stopped).
 */
public final class Store {

	private static final String LOGIN_FIRST = "请先登录";
	private static final String[] SEXES = {"男女不限", "男", "女"};
	private static final long DAY = 86400;

	private Store() {
	}

	static void register(final Backend backend) {
		// tok, version → {status "1", msg: {status}}: "1" open, "2" under review, "3" refused, "4" none
		backend.route("Store/getUserStoreStatus", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			JSONObject application = application(backend, user.getString("uid"));
			JSONObject state = new JSONObject(true);
			state.put("status", "1".equals(user.getString("store_status")) ? "1"
					: application == null ? "4" : application.getString("status"));
			return Backend.ok(state);
		});
		// tok, real_name, id_card_image (file), id_card, occupation_id, service_area, city_names,
		// city_ids, company, version (multipart) → {status "1", msg: {store_id}}
		backend.route("Store/addStore", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			String uid = user.getString("uid");
			JSONObject application = application(backend, uid);
			if ("1".equals(user.getString("store_status"))) {
				return Backend.fail("您已开通店铺");
			}
			if (application != null && "2".equals(application.getString("status"))) {
				return Backend.fail("您的申请正在审核中");
			}
			Request.Upload picture = request.files.get("id_card_image");
			String refused = request.get("real_name").trim().isEmpty() ? "请输入真实姓名"
					: picture == null || picture.data.length == 0 ? "请上传身份证照片"
					: request.get("id_card").trim().isEmpty() ? "请输入身份证号码"
					: backend.find("occupations", "occupation_id", request.get("occupation_id")) == null ? "请选择职位"
					: backend.find("areas", "area_id", request.get("service_area")) == null ? "请选择服务范围" : null;
			if (refused != null) {
				return Backend.fail(refused);
			}
			if (application != null) {
				backend.table("store_applications").remove(application);
			}
			application = new JSONObject(true);
			application.put("store_id", nextId(backend, "store_applications", "store_id"));
			application.put("uid", uid);
			application.put("status", "2");
			for (String key : new String[] {"real_name", "id_card", "occupation_id", "service_area", "city_names", "city_ids", "company"}) {
				application.put(key, request.get(key));
			}
			application.put("id_card_image", picture.fileName);
			application.put("id_card_image_data", picture.data);
			application.put("ctime", String.valueOf(now()));
			backend.table("store_applications").add(application);
			JSONObject id = new JSONObject(true);
			id.put("store_id", application.getString("store_id"));
			return Backend.ok(id);
		});
		// tok, version → {status "1", list: [{occupation_id, title, pid, icon}]}
		backend.route("Store/getOccupation", request -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Object row : backend.table("occupations")) {
				JSONObject occupation = new JSONObject(true);
				occupation.putAll((JSONObject) row);
				occupation.putIfAbsent("pid", "0");
				list.add(occupation);
			}
			return Backend.list(list);
		});
		// tok, version → {status "1", list: [{area_id, title, pid}]}: the cities of "areas"
		backend.route("Stroe/serviceArea", request -> {
			List<JSONObject> cities = new ArrayList<JSONObject>();
			for (Object row : backend.table("areas")) {
				// a city's parent is a province (whose own parent is "0"); districts sit under cities
				JSONObject parent = backend.find("areas", "area_id", ((JSONObject) row).getString("pid"));
				if (parent != null && "0".equals(parent.getString("pid"))) {
					cities.add((JSONObject) row);
				}
			}
			return Backend.list(cities);
		});
		// tok, occupation_id, sex ("0" for either filter: any), count, page, version → {status, list}:
		// the open tasks, newest first
		backend.route("Mission/taskList", request -> {
			if (request.user() == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			String occupation = request.get("occupation_id");
			String sex = request.get("sex");
			List<JSONObject> open = new ArrayList<JSONObject>();
			for (JSONObject task : newestFirst(backend)) {
				if ("1".equals(status(task)) && ("0".equals(occupation) || occupation.isEmpty() || occupation.equals(task.getString("occupation_id")))
						&& ("0".equals(sex) || sex.isEmpty() || sex.equals(task.getString("sex")))) {
					open.add(task);
				}
			}
			return Backend.list(answer(backend, page(open, request)));
		});
		// tok, count, page, version → {status, list}: the user's tasks in every state, newest first
		backend.route("Mission/myTask", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject task : newestFirst(backend)) {
				if (user.getString("uid").equals(task.getString("uid"))) {
					mine.add(task);
				}
			}
			return Backend.list(answer(backend, page(mine, request)));
		});
		// tok, occupation_id, number ("0": some), sex, intro, end_time ("y-M-d", "" for 30 days on),
		// version → {status "1", msg: TaskVO}
		backend.route("Mission/releaseTask", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			String intro = request.get("intro").trim();
			String sex = request.get("sex");
			String number = request.get("number");
			if (intro.isEmpty()) {
				return Backend.fail("请描述任务！");
			}
			if (backend.find("occupations", "occupation_id", request.get("occupation_id")) == null) {
				return Backend.fail("请选择工种");
			}
			if (!sex.matches("[012]") || !number.matches("[0-5]")) {
				return Backend.fail("人数或性别不正确");
			}
			long now = now();
			Calendar today = Calendar.getInstance();
			today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			long end = today.getTimeInMillis() / 1000 + 30 * DAY;
			if (!request.get("end_time").isEmpty()) {
				try {
					SimpleDateFormat day = new SimpleDateFormat("y-M-d");
					day.setLenient(false);
					end = day.parse(request.get("end_time")).getTime() / 1000;
				} catch (ParseException e) {
					return Backend.fail("截止时间不正确");
				}
				if (end + DAY <= now) {
					return Backend.fail("截止时间已过");
				}
			}
			JSONObject task = new JSONObject(true);
			task.put("mission_id", nextId(backend, "missions", "mission_id"));
			task.put("uid", user.getString("uid"));
			task.put("occupation_id", request.get("occupation_id"));
			task.put("number", number);
			task.put("sex", sex);
			task.put("intro", intro);
			task.put("ctime", String.valueOf(now));
			task.put("end_time", String.valueOf(end));
			task.put("status", "1");
			backend.table("missions").add(task);
			return Backend.ok(answer(backend, task));
		});
		// tok, mission_id, status ("1" open, "2" closed), version → {status, msg}
		backend.route("Mission/updateTaskStatus", request -> {
			Object task = ownTask(backend, request);
			if (task instanceof String) {
				return Backend.fail((String) task);
			}
			String status = request.get("status");
			if (!"1".equals(status) && !"2".equals(status)) {
				return Backend.fail("状态不正确");
			}
			if ("3".equals(status((JSONObject) task))) {
				return Backend.fail("任务已过期");
			}
			((JSONObject) task).put("status", status);
			return Backend.ok("1".equals(status) ? "任务已开启" : "任务已关闭");
		});
		// tok, mission_id, version → {status, msg}
		backend.route("Mission/delMission", request -> {
			Object task = ownTask(backend, request);
			if (task instanceof String) {
				return Backend.fail((String) task);
			}
			backend.table("missions").remove(task);
			return Backend.ok("删除成功");
		});
	}

	/**
	 * The backend's review of the user's application under review: approving opens the store
	 * (the user's store_status "1", occupation and service area from the application), refusing
	 * lets the user apply again.
	 */
	public static void review(Backend backend, String uid, boolean approved) {
		synchronized (backend) {
			JSONObject application = application(backend, uid);
			if (application == null || !"2".equals(application.getString("status"))) {
				throw new IllegalStateException("no application under review for " + uid);
			}
			application.put("status", approved ? "1" : "3");
			if (approved) {
				JSONObject user = backend.userByUid(uid);
				user.put("store_status", "1");
				user.put("occupation_id", application.getString("occupation_id"));
				user.put("service_area", application.getString("service_area"));
			}
		}
	}

	/** The user's latest application, or null. */
	private static JSONObject application(Backend backend, String uid) {
		List<JSONObject> rows = backend.rows("store_applications", "uid", uid);
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}

	/** The request's mission if the user owns it, else why not (a String). */
	private static Object ownTask(Backend backend, Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return LOGIN_FIRST;
		}
		JSONObject task = backend.find("missions", "mission_id", request.get("mission_id"));
		if (task == null) {
			return "任务不存在";
		}
		return user.getString("uid").equals(task.getString("uid")) ? task : "不能修改别人的任务";
	}

	/** The task's status as answered: "3" once its deadline day is over. */
	private static String status(JSONObject task) {
		return task.getLongValue("end_time") + DAY <= now() ? "3" : task.getString("status");
	}

	private static List<JSONObject> newestFirst(Backend backend) {
		List<JSONObject> tasks = new ArrayList<JSONObject>();
		for (Object row : backend.table("missions")) {
			tasks.add((JSONObject) row);
		}
		tasks.sort((a, b) -> a.getLongValue("ctime") != b.getLongValue("ctime")
				? Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime"))
				: Long.compare(b.getLongValue("mission_id"), a.getLongValue("mission_id")));
		return tasks;
	}

	/** The rows of the request's page (page from 1, count rows a page; 20 when not sent). */
	private static List<JSONObject> page(List<JSONObject> rows, Request request) {
		int count = request.get("count").isEmpty() ? 20 : Math.max(1, Integer.parseInt(request.get("count")));
		int page = request.get("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(request.get("page")));
		int from = Math.min(rows.size(), (page - 1) * count);
		return rows.subList(from, Math.min(rows.size(), from + count));
	}

	private static List<JSONObject> answer(Backend backend, List<JSONObject> tasks) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject task : tasks) {
			list.add(answer(backend, task));
		}
		return list;
	}

	/** A task as TaskVO reads it, with its publisher's name and face and a title made of its terms. */
	private static JSONObject answer(Backend backend, JSONObject task) {
		JSONObject user = backend.userByUid(task.getString("uid"));
		JSONObject occupation = backend.find("occupations", "occupation_id", task.getString("occupation_id"));
		String number = task.getString("number");
		JSONObject vo = new JSONObject(true);
		vo.putAll(task);
		vo.put("status", status(task));
		vo.put("uname", user == null ? "" : user.getString("uname"));
		vo.put("face", user == null ? "" : user.getString("face"));
		vo.put("title", "招" + (occupation == null ? "" : occupation.getString("title")) + " "
				+ ("0".equals(number) ? "若干" : number + " 名") + " " + SEXES[Integer.parseInt(task.getString("sex"))]);
		return vo;
	}

	/** One above the highest id of the table, at least 70001. */
	private static String nextId(Backend backend, String table, String key) {
		long max = 70000;
		for (Object row : backend.table(table)) {
			max = Math.max(max, ((JSONObject) row).getLongValue(key));
		}
		return String.valueOf(max + 1);
	}

	private static long now() {
		return Calendar.getInstance().getTimeInMillis() / 1000;
	}
}
