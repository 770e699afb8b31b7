package com.velrora;

import android.app.Activity;

import com.velrora.applib.controller.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat helper (see HXSDKHelper): also keeps the activities that listen to chat events,
 * the latest first.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private final List<Activity> activityList = new ArrayList<Activity>();

	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}
}
