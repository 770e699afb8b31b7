package com.solvinix.sweet.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.MyIntelligentActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;

import org.robolectric.RuntimeEnvironment;

/** What the store and task tests share: 我的 → my store as a logged-in user reaches it. */
final class MyStore {

	private MyStore() {
	}

	/** Logs in through the app and opens the launcher's 我的 tab. */
	static SweetHomeActivity meTab(String phone, String password) {
		Screens.logIn(phone, password);
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SweetHomeActivity.class));
		home.findViewById(R.id.sweet_home_user).performClick();
		Screens.settle(50);
		return home;
	}

	/** Taps 我的 → my store and opens the screen with the intent the entry built. */
	static MyIntelligentActivity myStore(SweetHomeActivity home) {
		home.findViewById(R.id.rl_my_is_intelligent).performClick();
		return Screens.launch(MyIntelligentActivity.class, started(home, MyIntelligentActivity.class));
	}

	/** The intent the activity started for that screen (intents for other screens are skipped). */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
			if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
				return next;
			}
		}
		throw new AssertionError(screen.getSimpleName() + " was not started");
	}

	/** Runs the main looper until the view shows the text. */
	static void waitForText(final View view, final String text) {
		Screens.waitFor(() -> Screens.visibleTexts(view).contains(text));
	}
}
