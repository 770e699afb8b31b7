package com.solvinix.sweet.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.SweetHomeActivity;

import java.time.Duration;

/** Steps the profile tests share: the 我的 tab after logging in, opening a screen, handing a result back. */
final class Steps {

	private Steps() {
	}

	/** Logs in as 小甜 (10001) through the app, opens the launcher and its 我的 tab. */
	static SweetHomeActivity meTab() {
		return meTab("13800000001", "123456");
	}

	/** The same for the user with that phone and password. */
	static SweetHomeActivity meTab(String phone, String password) {
		Screens.freshBackend();
		Screens.logIn(phone, password);
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		home.findViewById(R.id.sweet_home_user).performClick();
		Screens.settle(50);
		return home;
	}

	/** Clicks the view, checks the screen it asks for and launches it with the app's own intent. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Screens.launch(screen, intent);
	}

	/** Waits until the screen has finished, then hands its result to the screen that opened it. */
	static void giveBack(Activity parent, final Activity child) {
		Screens.waitFor(() -> child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Waits until the text view shows the text. */
	static void waitForText(final Activity activity, final int viewId, final String text) {
		Screens.waitFor(() -> text.equals(((TextView) activity.findViewById(viewId)).getText().toString()));
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	static void assertShown(Activity activity, String... texts) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (String text : texts) {
			assertTrue(text + " in " + Screens.visibleTexts(activity.getWindow().getDecorView()),
					Screens.visibleTexts(activity.getWindow().getDecorView()).contains(text));
		}
	}
}
