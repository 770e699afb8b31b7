/*
 * Drives the app's account screens as a user would, tapping views, typing into fields and
 * following each activity the app asks for, against a backend reset before every test. The helpers
 * at the end chain screens: open drains the intents asked for earlier, clicks, then waits for and
 * launches the next one, so each check sees only what that click caused. Outcomes are checked both
 * on screen (toasts, the login bar) and in the backend's tables, the saved tokens and the chat
 * service's current user.
 */
package com.solvinix.sweet.account;

import static com.solvinix.sweet.Screens.type;
import static com.solvinix.sweet.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.DbUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.BindPhoneNumberActivity;
import com.solvinix.sweet.activity.LoginActivity;
import com.solvinix.sweet.activity.ManagerNumberActivity;
import com.solvinix.sweet.activity.RegisterFirstActivity;
import com.solvinix.sweet.activity.RegisterSecondActivity;
import com.solvinix.sweet.activity.ReplacePhoneNumberActivity;
import com.solvinix.sweet.activity.ResetPasswordActivity;
import com.solvinix.sweet.activity.SettingActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.UpdatePasswordActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.velrora.db.UserDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The account jobs, each from the launcher's login bar or the 我的 tab, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Set before each test; tests read its tables, users and codes to see what the app sent.
	 */
	private Backend backend;

	@Before
	public void setUp() {
		backend = Screens.freshBackend();
	}

	@After
	public void tearDown() {
		// Logs the chat service out so the next test starts with no current chat user, which
		// several checks of getCurrentUser rely on.
		EMChatManager.getInstance().logout();
	}

	@Test
	public void registerWithSmsCodeLogsInToTheHomeShell() {
		// Registration starts with phone, code and password and only then asks for name and sex.
		Activity second = open(home(), R.id.sweet_home_bottom_login_xinlang, RegisterSecondActivity.class);
		type(second, R.id.register_second_put_phone, "13900011001");
		String code = requestCode(second, R.id.register_second_verification_get, "13900011001");
		// A wrong code must be refused while the screen stays open, so the same screen can then
		// take the right one.
		type(second, R.id.register_second_verification, wrong(code));
		type(second, R.id.register_second_input_password, "secret12");
		second.findViewById(R.id.register_second_sure).performClick();
		waitForToast("验证码错误");
		assertFalse(second.isFinishing());
		type(second, R.id.register_second_verification, code);
		Activity first = open(second, R.id.register_second_sure, RegisterFirstActivity.class);

		type(first, R.id.register_first_input_user_name, "新人");
		// The woman button is stored by the backend as sex "2", checked below.
		first.findViewById(R.id.register_first_sex_woman).performClick();
		Activity home = open(first, R.id.register_first_next, SweetHomeActivity.class);

		assertLoggedIn(home);
		JSONObject user = backend.user("13900011001");
		assertEquals("新人", user.getString("uname"));
		assertEquals("2", user.getString("sex"));
		// The chat account is named "tangguo" followed by the uid the backend gave.
		assertEquals("tangguo" + user.getString("uid"), EMChatManager.getInstance().getCurrentUser());
		assertTrue(new UserDao(context()).getContactList().containsKey("my_attention"));
	}

	@Test
	public void registerRefusedShowsTheMessageAndStopsTheProgressBar() {
		// Opened directly with the extras the second screen would pass; the phone is a seeded,
		// already registered one, so the backend refuses it.
		Intent intent = new Intent(context(), RegisterFirstActivity.class).putExtra("mPhone", "13800000001").putExtra("mPassword", "secret12");
		Activity first = Screens.launch(RegisterFirstActivity.class, intent);
		first.findViewById(R.id.register_first_next).performClick();
		// The empty name is caught on the device, so the toast is there without running the
		// looper.
		assertTrue(ShadowToast.showedToast("还没有输入用户名！"));
		type(first, R.id.register_first_input_user_name, "重名");
		first.findViewById(R.id.register_first_next).performClick();
		waitForToast("该手机号已注册");
		// After the refusal the progress bar is hidden again and no screen was asked for.
		assertFalse(first.findViewById(R.id.progressbar).isShown());
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void logInWithPhoneAndPasswordFetchesFriends() {
		Activity login = open(home(), R.id.sweet_home_bottom_login_go, LoginActivity.class);
		type(login, R.id.login_input_phone, "13800000001");
		type(login, R.id.login_input_password, "123456");
		Activity home = open(login, R.id.login_sure, SweetHomeActivity.class);

		assertLoggedIn(home);
		// The saved tokens must belong to the seeded uid 10001 at the backend.
		assertEquals("10001", backend.userForToken(SweetApplication.oauth_token, SweetApplication.oauth_token_secret).getString("uid"));
		assertEquals("tangguo10001", EMChatManager.getInstance().getCurrentUser());
		Map<String, ?> contacts = new UserDao(context()).getContactList();
		// Both friends are stored locally under their chat names, "tangguo" plus uid; the map is
		// printed if either is missing.
		assertTrue(contacts.toString(), contacts.containsKey("tangguo10002") && contacts.containsKey("tangguo10003"));
	}

	@Test
	public void logInGoesHomeThoughAFriendHasNoName() {
		// Blanks the name held for 13800000002 (uid 10002, a friend of 10001), so the login's
		// friend list holds a nameless user; the test only needs the home shell to open.
		backend.user("13800000002").put("uname", "");
		Activity login = open(home(), R.id.sweet_home_bottom_login_go, LoginActivity.class);
		type(login, R.id.login_input_phone, "13800000001");
		type(login, R.id.login_input_password, "123456");
		assertLoggedIn(open(login, R.id.login_sure, SweetHomeActivity.class));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		Activity login = open(home(), R.id.sweet_home_bottom_login_go, LoginActivity.class);
		// Empty phone, then empty password, are caught on the device before any request; only the
		// wrong password needs the backend's answer.
		login.findViewById(R.id.login_sure).performClick();
		assertTrue(ShadowToast.showedToast("请输入手机号！"));
		type(login, R.id.login_input_phone, "13800000001");
		login.findViewById(R.id.login_sure).performClick();
		assertTrue(ShadowToast.showedToast("请设置密码！"));

		type(login, R.id.login_input_password, "654321");
		login.findViewById(R.id.login_sure).performClick();
		waitForToast("登录失败");
		assertTrue(login.findViewById(R.id.login_sure).isShown());
		assertFalse(login.findViewById(R.id.login_progressbar).isShown());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login saves no token.
		assertEquals("", SweetApplication.oauth_token);
	}

	@Test
	public void thirdPartyLoginBindsANewUserOnceThenLogsItIn() {
		// Buttons and the platform types the backend records are paired by index.
		int[] buttons = {R.id.rl_register_other_bottom_mobile, R.id.rl_register_other_bottom_qq, R.id.rl_register_other_bottom_weixin};
		String[] types = {"sina", "qq", "wx"};
		int users = backend.table("users").size();
		for (int i = 0; i < buttons.length; i++) {
			JSONObject user = otherLogin(buttons[i]);
			JSONObject bound = backend.find("other_logins", "uid", user.getString("uid"));
			assertEquals(types[i], bound.getString("type"));
			assertEquals("1", user.getString("sex"));
			// Each first login through a new platform adds exactly one user: if the table held 5
			// users, the counts are 6, 7 and 8.
			assertEquals(users + i + 1, backend.table("users").size());
		}
		// Only the chat service is logged out before logging in through qq again.
		EMChatManager.getInstance().logout();
		String qqUid = backend.find("other_logins", "type", "qq").getString("uid");
		// The second qq login reuses the bound user: same uid, and the count stays at three more
		// than at the start.
		assertEquals(qqUid, otherLogin(R.id.rl_register_other_bottom_qq).getString("uid"));
		assertEquals(users + 3, backend.table("users").size());
	}

	@Test
	public void resetAForgottenPasswordThenLogInWithIt() {
		Activity login = open(home(), R.id.sweet_home_bottom_login_go, LoginActivity.class);
		Activity reset = open(login, R.id.login_forget_password, ResetPasswordActivity.class);
		type(reset, R.id.reset_password_et_put_phone, "13800000002");
		String code = requestCode(reset, R.id.reset_password_verification_get, "13800000002");
		type(reset, R.id.reset_password_et_verification, code);
		type(reset, R.id.reset_password_et_input_password, "newpass7");
		reset.findViewById(R.id.reset_password_sure).performClick();
		waitForToast("密码重置成功，请重新登录");
		// A successful reset finishes its screen.
		assertTrue(reset.isFinishing());

		Screens.logIn("13800000002", "newpass7");
		// The new password gives tokens for uid 10002, the seeded 13800000002.
		assertEquals("10002", backend.userForToken(SweetApplication.oauth_token, SweetApplication.oauth_token_secret).getString("uid"));
	}

	@Test
	public void resetCanBeConfirmedWhenTheCodeIsTypedLast() {
		Activity reset = Screens.launch(ResetPasswordActivity.class, new Intent());
		type(reset, R.id.reset_password_et_put_phone, "13800000002");
		type(reset, R.id.reset_password_et_input_password, "newpass7");
		// The confirm button stays disabled until all three fields hold text, whatever the order;
		// the code's value does not matter here, only clickability.
		assertFalse(reset.findViewById(R.id.reset_password_sure).isClickable());
		type(reset, R.id.reset_password_et_verification, "123456");
		assertTrue(reset.findViewById(R.id.reset_password_sure).isClickable());
	}

	@Test
	public void resetRefusesAWrongCodeAndAnUnknownPhone() {
		Activity reset = Screens.launch(ResetPasswordActivity.class, new Intent());
		type(reset, R.id.reset_password_et_put_phone, "13900011999");
		reset.findViewById(R.id.reset_password_verification_get).performClick();
		// An unregistered phone is refused at the code request, before any code is sent.
		waitForToast("该手机号未注册");
		type(reset, R.id.reset_password_et_put_phone, "13800000002");
		String code = requestCode(reset, R.id.reset_password_verification_get, "13800000002");
		type(reset, R.id.reset_password_et_verification, wrong(code));
		type(reset, R.id.reset_password_et_input_password, "newpass7");
		reset.findViewById(R.id.reset_password_sure).performClick();
		waitForToast("验证码错误");
		assertFalse(reset.isFinishing());
		// The wrong code left the seeded password unchanged.
		assertEquals("abc123", backend.user("13800000002").getString("password"));
	}

	@Test
	public void changeThePasswordLogsOutThenTheNewOneWorks() {
		Screens.logIn("13800000001", "123456");
		// Kept to check afterwards that the backend no longer accepts the old tokens.
		String token = SweetApplication.oauth_token;
		String secret = SweetApplication.oauth_token_secret;
		Activity manager = open(settings(), R.id.rl_setting_managernum, ManagerNumberActivity.class);
		Activity update = open(manager, R.id.rl_update_password, UpdatePasswordActivity.class);
		type(update, R.id.update_password_et_old_password, "123456");
		type(update, R.id.update_password_et_new_password, "sweet2024");
		type(update, R.id.update_password_et_sure_password, "sweet2024");
		// A successful change sends the app to the home shell, logged out.
		Activity home = open(update, R.id.update_password_sure, SweetHomeActivity.class);
		assertTrue(ShadowToast.showedToast("密码修改成功，请重新登录"));
		assertLoggedOut(home);
		assertNull(backend.userForToken(token, secret));

		Screens.logIn("13800000001", "sweet2024");
		assertEquals("10001", backend.userForToken(SweetApplication.oauth_token, SweetApplication.oauth_token_secret).getString("uid"));
	}

	@Test
	public void changePasswordRefusesAWrongOldOneAndAMismatch() {
		Screens.logIn("13800000001", "123456");
		Activity update = Screens.launch(UpdatePasswordActivity.class, new Intent());
		type(update, R.id.update_password_et_old_password, "123456");
		type(update, R.id.update_password_et_new_password, "sweet2024");
		type(update, R.id.update_password_et_sure_password, "sweet2025");
		// The mismatch between new and repeated password is caught on the device; the wrong old
		// password needs the backend, hence waitForToast.
		update.findViewById(R.id.update_password_sure).performClick();
		assertTrue(ShadowToast.showedToast("密码不一致"));
		type(update, R.id.update_password_et_old_password, "1234567");
		type(update, R.id.update_password_et_sure_password, "sweet2024");
		update.findViewById(R.id.update_password_sure).performClick();
		waitForToast("旧密码错误");
		assertEquals("123456", backend.user("13800000001").getString("password"));
		// A refused change leaves the login in place.
		assertTrue(SweetApplication.oauth_token.length() > 0);
	}

	@Test
	public void bindAPhoneThenReplaceIt() {
		// A wx login creates a user with no phone, so the manager offers to bind one.
		otherLogin(R.id.rl_register_other_bottom_weixin);
		SettingActivity settings = settings();
		Activity manager = manager(settings);
		assertEquals("绑定", text(manager, R.id.btn_is_bind));
		assertFalse(manager.findViewById(R.id.linear_show_bind_phonenumber).isShown());
		Activity bind = open(manager, R.id.rl_phonenumber, BindPhoneNumberActivity.class);
		type(bind, R.id.bind_phone_number_et_phone, "13900011006");
		String code = requestCode(bind, R.id.bind_phone_number_verification_get, "13900011006");
		type(bind, R.id.bind_phone_number_et_verification, code);
		bind.findViewById(R.id.bind_phone_number_sure).performClick();
		waitForToast("绑定成功");

		// Reopened so the account screen reloads the account and shows the bound number masked,
		// keeping the first three and last four digits.
		manager = manager(settings);
		assertEquals("更换", text(manager, R.id.btn_is_bind));
		assertEquals("139****1006", text(manager, R.id.tv_show_phonenumber));
		Activity replace = open(manager, R.id.rl_phonenumber, ReplacePhoneNumberActivity.class);
		type(replace, R.id.replace_phone_number_old_et_phone, "13900011006");
		type(replace, R.id.replace_number_new_et_phone, "13900011007");
		code = requestCode(replace, R.id.replace_phone_number_verification_get, "13900011007");
		type(replace, R.id.replace_phone_number_et_verification, code);
		replace.findViewById(R.id.replace_phone_number_sure).performClick();
		waitForToast("更换成功");
		// The user is found by its new phone only.
		assertNull(backend.user("13900011006"));
		assertNotNull(backend.user("13900011007"));
	}

	@Test
	public void phoneChangesRefuseATakenPhoneAWrongCodeAndAWrongOldPhone() {
		Screens.logIn("13800000001", "123456");
		Activity replace = Screens.launch(ReplacePhoneNumberActivity.class, new Intent());
		// 13800000003 is a seeded user's phone, so asking for a code to move to it is refused.
		type(replace, R.id.replace_number_new_et_phone, "13800000003");
		replace.findViewById(R.id.replace_phone_number_verification_get).performClick();
		waitForToast("该手机号已注册");
		type(replace, R.id.replace_number_new_et_phone, "13900011008");
		String code = requestCode(replace, R.id.replace_phone_number_verification_get, "13900011008");
		type(replace, R.id.replace_phone_number_old_et_phone, "13800000009");
		type(replace, R.id.replace_phone_number_et_verification, code);
		replace.findViewById(R.id.replace_phone_number_sure).performClick();
		waitForToast("旧手机号不正确");
		type(replace, R.id.replace_phone_number_old_et_phone, "13800000001");
		type(replace, R.id.replace_phone_number_et_verification, wrong(code));
		replace.findViewById(R.id.replace_phone_number_sure).performClick();
		waitForToast("验证码错误");
		// None of the three refusals moved the account off its phone.
		assertNotNull(backend.user("13800000001"));
	}

	@Test
	public void logOutFromSettingsClearsTheSavedLogin() {
		Screens.logIn("13800000001", "123456");
		SettingActivity settings = settings();
		settings.findViewById(R.id.setting_exit_login).performClick();
		// Drained so that launchNext below sees only the screen the dialog's confirm asks for.
		drain(settings);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Activity home = launchNext(settings, SweetHomeActivity.class);

		assertLoggedOut(home);
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}

	// ---- steps

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher's screen. */
	private static Activity home() {
		// Uses the launcher's intent, with its action and category, but always starts
		// SweetHomeActivity.
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		return Screens.launch(SweetHomeActivity.class, launch);
	}

	/** 我的 → 设置, from the launcher. */
	private static SettingActivity settings() {
		Activity home = home();
		home.findViewById(R.id.sweet_home_user).performClick();
		// The tab's content is filled in later on the main looper, so the settings row can be
		// absent right after the click.
		waitFor(() -> home.findViewById(R.id.rl_user_setting) != null);
		return open(home, R.id.rl_user_setting, SettingActivity.class);
	}

	/** 帐号管理, once the account has arrived. */
	private static Activity manager(SettingActivity settings) {
		Activity manager = open(settings, R.id.rl_setting_managernum, ManagerNumberActivity.class);
		// Waits on visibility rather than presence because the rows exist before the answer.
		waitFor(() -> manager.findViewById(R.id.manager_number_relative).isShown());
		return manager;
	}

	/** 其他方式登录 → a platform, through the SSO stand-in, to the home shell; the user logged in. */
	private JSONObject otherLogin(int platform) {
		Activity home = home();
		// Reveals the platform buttons; the chosen one then leads to LoginActivity, which asks for
		// the home shell.
		home.findViewById(R.id.sweet_home_bottom_login_other).performClick();
		Activity login = open(home, platform, LoginActivity.class);
		assertLoggedIn(launchNext(login, SweetHomeActivity.class));
		// null if the backend knows no user for the saved tokens.
		return backend.userForToken(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
	}

	/** Clicks the view and launches the activity the app then asks for. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		// Without draining, launchNext could pick up an intent asked for before this click.
		drain(from);
		from.findViewById(id).performClick();
		return launchNext(from, type);
	}

	/** Forgets the activities asked for so far (Robolectric keeps them, the latest on top). */
	private static void drain(Activity from) {
		// getNextStartedActivity removes what it returns, so the loop ends once none is left; the
		// body has nothing to do.
		while (shadowOf(from).getNextStartedActivity() != null) {
			continue;
		}
	}

	/** Waits until the app asks for an activity, checks it is of that class and launches it. */
	private static <T extends Activity> T launchNext(Activity from, Class<T> type) {
		// The app may ask for the next screen only after an HTTP answer is handled on the main
		// looper; peek leaves the intent in place for the call below to take.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Screens.launch(type, intent);
	}

	/** Clicks 获取验证码 and returns the code the backend "sent" to the phone. */
	private String requestCode(Activity screen, int button, String phone) {
		screen.findViewById(button).performClick();
		// lastCode stays null until the backend has handled the request for that phone.
		waitFor(() -> backend.lastCode(phone) != null);
		return backend.lastCode(phone);
	}

	/** A code other than the one sent. */
	private static String wrong(String code) {
		// Always differs from code: "000000" gives "111111", any other code gives "000000".
		return "000000".equals(code) ? "111111" : "000000";
	}

	private static void waitForToast(String text) {
		// Runs the looper until a toast with this exact text has been shown.
		waitFor(() -> ShadowToast.showedToast(text));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertLoggedIn(Activity home) {
		// Logged in means the login bar is gone, the bottom tabs are visible and the non-empty
		// tokens in memory match the ones saved in shared preferences.
		assertFalse(home.findViewById(R.id.sweet_home_bottom_login).isShown());
		assertEquals(View.VISIBLE, home.findViewById(R.id.sweet_home_bottom).getVisibility());
		assertTrue(SweetApplication.oauth_token.length() > 0);
		assertEquals(SweetApplication.oauth_token, SharedPreferencesUtil.getOauthToken(context(), "oauth_token_sp", "oauth_token_key"));
		assertEquals(SweetApplication.oauth_token_secret,
				SharedPreferencesUtil.getOauthToken(context(), "oauth_token_secret_sp", "oauth_token_secret_key"));
	}

	private static void assertLoggedOut(Activity home) {
		assertTrue(home.findViewById(R.id.sweet_home_bottom_login).isShown());
		assertEquals("", SweetApplication.oauth_token);
		assertEquals("", SharedPreferencesUtil.getOauthToken(context(), "oauth_token_sp", "oauth_token_key"));
		assertEquals("", SharedPreferencesUtil.getOauthToken(context(), "oauth_token_secret_sp", "oauth_token_secret_key"));
		// Also no saved login record in the local database; DbUtils exceptions become assertion
		// failures because this helper declares none.
		try {
			assertNull(DbUtils.create(context()).findFirst(LoginResponseVO.class));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
