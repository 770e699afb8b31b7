// Stand-in for the app's HTTP backend: the account endpoints (register, log in, third-party log in,
// passwords, phone, friends).
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Users live in the state list "users" (uid, phone, password, uname, sex, face, store_status,
 * following: the uids the user follows); third-party accounts in "other_logins" (type, type_uid,
 * access_token, uid). Passwords are kept plain: Oauth_authorize sends them as MD5, the other
 * endpoints plain, and both match.
 */
final class Account {

	private static final String LOGIN_FIRST = "请先登录";
	private static final String WRONG_CODE = "验证码错误";
	private static final String CODE_SENT = "验证码已发送，请注意查收";

	private Account() {
	}

	static void register(final Backend backend) {
		// phone, version → {status, msg}
		backend.route("Oauth/sendRegisterSMS", request -> {
			String phone = request.get("phone");
			if (phone.isEmpty()) {
				return Backend.fail("请填入手机号码！");
			}
			if (backend.user(phone) != null) {
				return Backend.fail("该手机号已注册");
			}
			backend.sendCode(phone);
			return Backend.ok(CODE_SENT);
		});
		// phone, regCode, version → {status, msg}; a right code lets the phone register
		backend.route("Oauth/chechRegCode", request -> {
			String phone = request.get("phone");
			if (!backend.useCode(phone, request.get("regCode"))) {
				return Backend.fail(WRONG_CODE);
			}
			backend.verifiedPhones.add(phone);
			return Backend.ok("验证成功");
		});
		// uname, phone, password (plain), sex, version → {status, msg}
		backend.route("Oauth/register", request -> {
			String phone = request.get("phone");
			if (backend.user(phone) != null) {
				return Backend.fail("该手机号已注册");
			}
			if (!backend.verifiedPhones.contains(phone)) {
				return Backend.fail("请先验证手机号");
			}
			if (request.get("uname").isEmpty() || request.get("password").isEmpty()) {
				return Backend.fail("用户名和密码不能为空");
			}
			backend.verifiedPhones.remove(phone);
			newUser(backend, phone, request.get("password"), request.get("uname"), request.get("sex"), "");
			return Backend.ok("注册成功");
		});
		// uid (the phone), passwd (MD5), format, version → LoginResponseVO, or {status "0", msg}
		backend.route("Oauth/authorize", request -> {
			JSONObject user = backend.user(request.get("uid"));
			if (user == null || !Backend.passwordMatches(user, request.get("passwd"))) {
				return Backend.fail("手机号或密码错误");
			}
			return backend.login(user);
		});
		// type (qq, wx, sina), type_uid, access_token, version → {status "1", msg: LoginResponseVO} when bound
		backend.route("Oauth/get_other_login_info", request -> {
			JSONObject bound = otherLogin(backend, request);
			if (bound == null) {
				return Backend.fail("该帐号未绑定");
			}
			bound.put("access_token", request.get("access_token"));
			return Backend.ok(backend.login(backend.userByUid(bound.getString("uid"))));
		});
		// type, type_uid, access_token, face, sex, version → {status "1", msg: LoginResponseVO}
		backend.route("Oauth/bind_new_user", request -> {
			if (request.get("type").isEmpty() || request.get("type_uid").isEmpty()) {
				return Backend.fail("授权信息不全");
			}
			JSONObject bound = otherLogin(backend, request);
			JSONObject user;
			if (bound != null) {
				user = backend.userByUid(bound.getString("uid"));
			} else {
				String uid = backend.nextUid();
				user = newUser(backend, "", "", "用户" + uid, request.get("sex"), request.get("face"));
				bound = new JSONObject(true);
				bound.put("type", request.get("type"));
				bound.put("type_uid", request.get("type_uid"));
				bound.put("uid", user.getString("uid"));
				backend.table("other_logins").add(bound);
			}
			bound.put("access_token", request.get("access_token"));
			return Backend.ok(backend.login(user));
		});
		// phone, version → {status, msg}
		backend.route("Oauth/send_findpwd_code", request -> {
			String phone = request.get("phone");
			if (backend.user(phone) == null) {
				return Backend.fail("该手机号未注册");
			}
			backend.sendCode(phone);
			return Backend.ok(CODE_SENT);
		});
		// phone, regCode, pwd (plain), version → {status, msg}
		backend.route("Oauth/save_user_pwd", request -> {
			JSONObject user = backend.user(request.get("phone"));
			if (user == null) {
				return Backend.fail("该手机号未注册");
			}
			if (request.get("pwd").isEmpty()) {
				return Backend.fail("请输入密码！");
			}
			if (!backend.useCode(user.getString("phone"), request.get("regCode"))) {
				return Backend.fail(WRONG_CODE);
			}
			user.put("password", request.get("pwd"));
			backend.logoutEverywhere(user.getString("uid"));
			return Backend.ok("密码重置成功，请重新登录");
		});
		// oauth_token, oauth_token_secret, old_pwd, new_pwd, re_pwd (plain), version → {status, msg}
		backend.route("User/changePwd", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			if (!Backend.passwordMatches(user, request.get("old_pwd"))) {
				return Backend.fail("旧密码错误");
			}
			if (request.get("new_pwd").isEmpty()) {
				return Backend.fail("新密码不能为空");
			}
			if (!request.get("new_pwd").equals(request.get("re_pwd"))) {
				return Backend.fail("密码不一致");
			}
			user.put("password", request.get("new_pwd"));
			backend.logoutEverywhere(user.getString("uid"));
			return Backend.ok("密码修改成功，请重新登录");
		});
		// oauth_token, oauth_token_secret, version → {status "1", msg: {phone}} ("" when none is bound)
		backend.route("User/accountManage", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			JSONObject phone = new JSONObject(true);
			phone.put("phone", user.getString("phone") == null ? "" : user.getString("phone"));
			return Backend.ok(phone);
		});
		// oauth_token, oauth_token_secret, phone, regCode, version → {status, msg}
		backend.route("User/bindUserPhone", request -> {
			JSONObject user = request.user();
			String phone = request.get("phone");
			String refused = user == null ? LOGIN_FIRST : phoneRefused(backend, phone, request.get("regCode"));
			if (refused != null) {
				return Backend.fail(refused);
			}
			user.put("phone", phone);
			return Backend.ok("绑定成功");
		});
		// oauth_token, oauth_token_secret, old_phone, new_phone, regCode, version → {status, msg}
		backend.route("User/changeUserPhone", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			if (!request.get("old_phone").equals(user.getString("phone"))) {
				return Backend.fail("旧手机号不正确");
			}
			String phone = request.get("new_phone");
			String refused = phoneRefused(backend, phone, request.get("regCode"));
			if (refused != null) {
				return Backend.fail(refused);
			}
			user.put("phone", phone);
			return Backend.ok("更换成功");
		});
		// oauth_token, oauth_token_secret, format, version → a bare array of GoodFriend: the users
		// who follow the user back
		backend.route("User/user_friends", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return Backend.fail(LOGIN_FIRST);
			}
			JSONArray friends = new JSONArray();
			for (Object uid : following(user)) {
				JSONObject other = backend.userByUid(String.valueOf(uid));
				if (other != null && following(other).contains(user.getString("uid"))) {
					JSONObject friend = new JSONObject(true);
					friend.put("uid", other.getString("uid"));
					friend.put("uname", other.getString("uname"));
					friend.put("face", other.getString("face"));
					friend.put("occupation_id", other.getString("occupation_id"));
					friend.put("occupation_icon", other.getString("occupation_icon"));
					friend.put("has_store", other.getString("store_status"));
					friends.add(friend);
				}
			}
			return friends;
		});
	}

	/** Adds a user to "users" with a new uid, following no one. */
	static JSONObject newUser(Backend backend, String phone, String password, String uname, String sex, String face) {
		JSONObject user = new JSONObject(true);
		user.put("uid", backend.nextUid());
		user.put("phone", phone);
		user.put("password", password);
		user.put("uname", uname);
		user.put("sex", sex);
		user.put("face", face);
		user.put("store_status", "0");
		user.put("following", new JSONArray());
		backend.table("users").add(user);
		return user;
	}

	/** The uids the user follows (the live list). */
	static JSONArray following(JSONObject user) {
		JSONArray following = user.getJSONArray("following");
		if (following == null) {
			following = new JSONArray();
			user.put("following", following);
		}
		return following;
	}

	/** The "other_logins" row of the request's type and type_uid, or null. */
	private static JSONObject otherLogin(Backend backend, Request request) {
		for (JSONObject row : backend.rows("other_logins", "type_uid", request.get("type_uid"))) {
			if (request.get("type").equals(row.getString("type"))) {
				return row;
			}
		}
		return null;
	}

	/** Why a phone cannot be bound with that code, or null when it can (the code is then used up). */
	private static String phoneRefused(Backend backend, String phone, String code) {
		if (phone.isEmpty()) {
			return "请输入手机号！";
		}
		if (backend.user(phone) != null) {
			return "该手机号已被绑定";
		}
		return backend.useCode(phone, code) ? null : WRONG_CODE;
	}
}
