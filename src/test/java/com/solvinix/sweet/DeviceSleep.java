package com.solvinix.sweet;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock as Robolectric keeps it (registered in robolectric.properties), except that
 * SystemClock.sleep on a background thread waits for real, as on a device: Robolectric's only
 * moves the clock on, which turns a thread that sleeps between posts (the home tab's carousel)
 * into a flood of messages. A thread that wakes after its test has ended (its application is
 * gone, as its process would be) sleeps on and posts nothing more.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class DeviceSleep extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.getMainLooper().isCurrentThread()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		Application application = RuntimeEnvironment.application;
		try {
			Thread.sleep(millis);
			while (RuntimeEnvironment.application != application) {
				Thread.sleep(Long.MAX_VALUE);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
