/*
 * Robolectric tests of SweetHomeActivity: its four bottom tabs, the + menu and what its entries
 * start, leaving with two back presses, and its reaction to chat disconnects. The @Before method
 * resets the backend, logs in, discards the starts that the login queued and launches a new home,
 * so each test begins logged in with one home instance. Several steps idle the main looper or wait
 * through Screens so that posted work has run before views are read.
 */
package com.solvinix.sweet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.PublishWeiboActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.custom.wqphoto.MediaChoseActivity;
import com.solvinix.sweet.fragment.SweetHomeCandyFragment;
import com.solvinix.sweet.fragment.SweetHomeIntelligentFragment;
import com.solvinix.sweet.fragment.SweetHomeMessageFragment;
import com.solvinix.sweet.fragment.SweetHomeUserFragment;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** The home shell (the launcher): its tabs, the + menu, leaving with back, and a chat log-in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

	/**
	 * The launcher under test, created anew before every test.
	 */
	private SweetHomeActivity home;

	@Before
	public void logInAndOpenHome() {
		Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		// Pops every intent the login queued on the application, so later getNextStartedActivity
		// calls see only starts made by the test.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the home the log-in asked for is launched below
		}
		home = Screens.launch(SweetHomeActivity.class, new Intent());
	}

	@Test
	public void theFourTabsSwitchTitleIconsAndContent() {
		assertTrue(home.findViewById(R.id.sweet_home_bottom).isShown());
		assertFalse(home.findViewById(R.id.sweet_home_bottom_login).isShown());
		// These arrays are parallel: index t gives a tab's button, title, content fragment class,
		// icon view, selected and unselected drawables, and label view.
		int[] tabs = {R.id.sweet_home_message, R.id.sweet_home_intelligent, R.id.sweet_home_user, R.id.sweet_home_sweet};
		String[] titles = {"消息", "圈子", "我的", "首页"};
		Class<?>[] contents = {SweetHomeMessageFragment.class, SweetHomeCandyFragment.class, SweetHomeUserFragment.class,
				SweetHomeIntelligentFragment.class};
		int[] images = {R.id.sweet_home_message_image, R.id.sweet_home_intelligent_image, R.id.sweet_home_user_image,
				R.id.sweet_home_sweet_image};
		int[] selected = {R.drawable.sweet_home_bottom_message, R.drawable.sweet_home_bottom_sweet,
				R.drawable.sweet_home_bottom_user, R.drawable.sweet_home_bottom_store};
		int[] unselected = {R.drawable.sweet_home_bottom_message_dis, R.drawable.sweet_home_bottom_sweet_dis,
				R.drawable.sweet_home_bottom_user_dis, R.drawable.sweet_home_bottom_store_dis};
		int[] texts = {R.id.sweet_home_message_text, R.id.sweet_home_intelligent_text, R.id.sweet_home_user_text,
				R.id.sweet_home_sweet_text};
		// The 消息 top bar texts are recorded first, so the last check can show that cycling through
		// all tabs leaves them unchanged.
		List<String> atStart = Screens.visibleTexts(home.findViewById(R.id.home_message_top));
		for (int t = 0; t < tabs.length; t++) {
			home.findViewById(tabs[t]).performClick();
			// Runs the posted main-thread work so the fragment switch is applied before the title
			// and content are checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[t], ((TextView) home.findViewById(R.id.sweet_home_title)).getText().toString());
			assertEquals(contents[t], shownContent().getClass());
			// Only the tapped tab has its selected icon and clicked text colour. For example, with
			// t = 2 (我的), index 2 must be selected and indexes 0, 1 and 3 unselected.
			for (int i = 0; i < tabs.length; i++) {
				assertEquals(i == t ? selected[i] : unselected[i],
						shadowOf(((ImageView) home.findViewById(images[i])).getDrawable()).getCreatedFromResId());
				assertEquals(home.getResources().getColor(i == t ? R.color.sweet_home_bottom_clicked_text_color
						: R.color.sweet_home_bottom_unclicked_text_color), ((TextView) home.findViewById(texts[i])).getCurrentTextColor());
			}
			// The friends button is shown only on tab 0 and the search button only on tab 1.
			assertEquals(t == 0, home.findViewById(R.id.sweet_home_top_liner_friends).isShown());
			assertEquals(t == 1, home.findViewById(R.id.sweet_home_top_liner_search).isShown());
		}
		assertEquals(atStart, Screens.visibleTexts(home.findViewById(R.id.home_message_top)));
	}

	@Test
	public void plusMenuShowsTodayAndOpensThePicturesOrTheCamera() throws Exception {
		home.findViewById(R.id.sweet_home_add).performClick();
		assertTrue(home.findViewById(R.id.sweet_add_layout).isShown());
		Date today = new Date();
		// Expected values come from SimpleDateFormat for the current day in the default locale, so
		// the check holds on any day.
		assertEquals(new SimpleDateFormat("dd").format(today), text(R.id.sweet_add_date));
		assertEquals(new SimpleDateFormat("yyyy-MM").format(today), text(R.id.sweet_add_year_month));
		assertEquals(new SimpleDateFormat("E").format(today), text(R.id.sweet_add_week));
		assertTrue(Screens.visibleTexts(home.findViewById(R.id.sweet_add_layout)).containsAll(
				java.util.Arrays.asList("拍照", "视频", "相册", "扫一扫")));

		// The 相册 entry starts the media chooser in mode 1 with at most 9 picks. Confirming with
		// nothing chosen still opens the publish screen, with an empty data list.
		Intent pictures = tap(home, R.id.ll_sweet_add_picture);
		assertEquals(MediaChoseActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(1, pictures.getIntExtra("chose_mode", 0));
		assertEquals(9, pictures.getIntExtra("max_chose_count", 0));
		MediaChoseActivity chooser = Screens.launch(MediaChoseActivity.class, pictures);
		Intent publish = tap(chooser, R.id.chose_photo_sure);
		assertEquals(PublishWeiboActivity.class.getName(), publish.getComponent().getClassName());
		assertTrue(publish.getStringArrayListExtra("data").isEmpty());

		// The camera entry asks for ACTION_IMAGE_CAPTURE with an output file, and that file's path
		// is kept to fake the camera's result.
		Intent camera = tap(home, R.id.ll_sweet_add_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// An OK result that comes before any bytes are written to the output file gives a failure
		// toast and starts nothing.
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		// Once the file has content, the same OK result opens the publish screen with that file's
		// absolute path.
		Files.write(photo.toPath(), new byte[64]);
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		publish = shadowOf(home).getNextStartedActivity();
		assertEquals(PublishWeiboActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), publish.getStringExtra("currentfile_path"));
		// A cancelled capture starts nothing.
		shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.sweet_home_add).performClick();
		// A second tap on + closes the menu, and 400 ms of looper time lets the delayed closing
		// finish before visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(home.findViewById(R.id.sweet_add_layout).isShown());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesAndOnceOnlyWarns() throws Exception {
		back();
		assertEquals("再按一次退出糖果策划", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// Sleeping 2.3 s goes past the two-second window, so the next press counts as a first
		// press again and only warns.
		Thread.sleep(2300);
		ShadowToast.reset();
		back();
		assertEquals("再按一次退出糖果策划", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// The second press calls System.exit. A temporary SecurityManager turns that call into a
		// SecurityException carrying the status, so the test JVM survives, while the empty
		// checkPermission lets every other operation through.
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back();
			// This line is reached only if back() returned without trying to exit.
			throw new AssertionError("the second back did not end the process");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The earlier security manager is restored even when an assertion fails.
			System.setSecurityManager(none);
		}
		// The activity is finished as well as exiting.
		assertTrue(home.isFinishing());
	}

	@Test
	public void loggedInElsewhereTheConflictDialogShowsAndLogsOut() throws Exception {
		// This disconnect code makes the home set isConflict and show the logged-in-elsewhere
		// dialog.
		EMChatManager.getInstance().disconnect(-1014);
		Screens.waitFor(() -> home.isConflict);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		List<String> texts = Screens.visibleTexts(dialog.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("下线通知", "您的账号已在其他设备登录", "确定")));
		// Before the user confirms, the tokens are already cleared in memory and in preferences.
		assertEquals("", SweetApplication.oauth_token);
		assertEquals("", SweetApplication.oauth_token_secret);
		assertEquals("", SharedPreferencesUtil.getOauthToken(home, "oauth_token_sp", "oauth_token_key"));
		assertEquals("", SharedPreferencesUtil.getOauthToken(home, "oauth_token_secret_sp", "oauth_token_secret_key"));
		List<LoginResponseVO> kept = DbUtils.create(home).findAll(LoginResponseVO.class);
		// Both null and an empty list are accepted as no stored login.
		assertTrue(kept == null || kept.isEmpty());
		assertNull(EMChatManager.getInstance().getCurrentUser());

		// Confirming dismisses the dialog and restarts the home with FLAG_ACTIVITY_CLEAR_TOP;
		// launching that intent gives a home that shows the login bar instead of the tab bar.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent again = shadowOf(home).getNextStartedActivity();
		assertEquals(SweetHomeActivity.class.getName(), again.getComponent().getClassName());
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		SweetHomeActivity loggedOut = Screens.launch(SweetHomeActivity.class, again);
		assertTrue(loggedOut.findViewById(R.id.sweet_home_bottom_login).isShown());
		assertFalse(loggedOut.findViewById(R.id.sweet_home_bottom).isShown());
	}

	@Test
	public void otherDisconnectsLogOutWithoutADialogExceptTheIgnoredOne() {
		// The token is kept to show that the first disconnect leaves the login alone.
		String token = SweetApplication.oauth_token;
		EMChatManager.getInstance().disconnect(-1023);
		// A fixed wait, since no visible change exists to wait for.
		Screens.settle(300);
		assertEquals(token, SweetApplication.oauth_token);
		assertTrue(home.findViewById(R.id.sweet_home_bottom).isShown());

		// This code logs out without any dialog: the bars swap, the + button hides, the tokens
		// clear and isConflict stays false.
		EMChatManager.getInstance().disconnect(-1003);
		Screens.waitFor(() -> home.findViewById(R.id.sweet_home_bottom_login).isShown());
		assertEquals("", SweetApplication.oauth_token);
		assertEquals("", SharedPreferencesUtil.getOauthToken(home, "oauth_token_sp", "oauth_token_key"));
		assertFalse(home.findViewById(R.id.sweet_home_bottom).isShown());
		assertFalse(home.findViewById(R.id.sweet_home_add).isShown());
		assertFalse(home.isConflict);
	}

	/** The fragment shown in the shell's content area. */
	private Fragment shownContent() {
		// Only fragments in the content container that are visible count. A second one fails with
		// "two tabs shown", and null entries in the list are skipped.
		Fragment shown = null;
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment != null && fragment.getId() == R.id.fragment_sweet_home_content && fragment.isVisible()) {
				assertNull("two tabs shown", shown);
				shown = fragment;
			}
		}
		// Null when no tab content is visible, which makes the caller's getClass throw.
		return shown;
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private void back() {
		// Only a key-down event is dispatched, and the activity reacts to it without a matching
		// key-up.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Clicks the view and returns the intent the activity then started. */
	private static Intent tap(Activity from, int id) {
		// The returned intent is null if the click started nothing.
		from.findViewById(id).performClick();
		return shadowOf(from).getNextStartedActivity();
	}
}
