/*
 * Stand-in for the Umeng feedback SDK, an outside service that cannot be had: the calls are
 * accepted and do nothing (no feedback screen, no push, nothing synced).
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void openAudioFeedback() {
	}

	public void openFeedbackPush() {
	}

	public void startFeedbackActivity() {
	}

	public void removeWelcomeInfo() {
	}
}
