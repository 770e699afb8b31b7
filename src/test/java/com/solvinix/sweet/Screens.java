package com.solvinix.sweet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvinix.sweet.activity.LoginActivity;
import com.solvinix.sweet.backend.Backend;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the jobs' tests share: the backend, running the main looper until the app's HTTP answers
 * (which arrive from background threads) are handled, the texts a screen shows, and logging in
 * through the app's own LoginActivity.
 */
public final class Screens {

	private Screens() {
	}

	/** The backend, started once per test JVM and set back to its seed data. */
	public static Backend freshBackend() {
		Backend backend = Backend.start();
		backend.reset();
		return backend;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met in 10 s");
				}
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper for the given time, for answers a test expects not to change anything. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Creates, starts and resumes an activity. */
	public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** The texts of the text views (buttons and fields included) that are shown under the view. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Types into a field found by id. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Logs in as a user does, through LoginActivity with phone and password, and waits until the
	 * app has saved the tokens and asked for the home screen.
	 */
	public static void logIn(String phone, String password) {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.login_input_phone, phone);
		type(login, R.id.login_input_password, password);
		login.findViewById(R.id.login_sure).performClick();
		final LoginActivity activity = login;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = shadowOf(activity).peekNextStartedActivity();
				return next != null && next.getComponent() != null
						&& next.getComponent().getClassName().endsWith("SweetHomeActivity");
			}
		});
	}
}
