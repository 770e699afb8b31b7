/*
 * Runs the app's launcher screen as a device would open it and checks that a logged-out start
 * shows the login bar, keeping the visible texts and a screenshot for a person to look at.
 */
package com.solvinix.sweet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: launches the activity that the manifest names MAIN/LAUNCHER with the backend running,
 * prints the texts visible on the screen and writes a PNG of the window to target/start.png.
 * README: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherOpensLoggedOutWithLoginBarAndHomeTab() throws Exception {
		Screens.freshBackend();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Whatever class the manifest's launcher names is loaded; asSubclass fails if it is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Lets answers the screen asked for on start arrive and be handled before anything is
		// read.
		Screens.settle(300);

		View window = activity.getWindow().getDecorView();
		List<String> texts = Screens.visibleTexts(window);
		System.out.println("Visible on " + launcher.getSimpleName() + ": " + texts);
		// Sized from the decor view, which setup() has laid out; a zero size would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		FileOutputStream png = new FileOutputStream(new File("target", "start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();

		// The message is the whole list, so a failure shows what was on screen instead.
		assertTrue(texts.toString(), texts.contains("登录"));
		assertTrue(activity.findViewById(R.id.sweet_home_bottom_login).isShown());
	}
}
