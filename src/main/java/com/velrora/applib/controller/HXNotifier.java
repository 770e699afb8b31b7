/*
 * Posts a status-bar notification for a new chat message; tapping it opens the app's launch
 * screen. The constructor keeps the application context and, from API 26, registers the channel
 * the notification is posted on. Each message is posted under one fixed id, so a new notification
 * replaces the last and names only its sender.
 */
package com.velrora.applib.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;

/**
 * Tells the user of new chat messages with a status-bar notification that opens the app.
 */
public class HXNotifier {
	private static final String CHANNEL_ID = "chat_messages";
	/**
	 * Used as both the notification id and the PendingIntent request code, so notifications
	 * replace each other instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 341;

	private final Context appContext;
	private final NotificationManager notificationManager;

	public HXNotifier(Context context) {
		appContext = context.getApplicationContext();
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26; the builder below picks the matching constructor.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	/**
	 * One notification stands for the new messages: it names the last sender.
	 */
	public synchronized void onNewMsg(EMMessage message) {
		if (message == null) {
			return;
		}
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(appContext, CHANNEL_ID)
				: new Notification.Builder(appContext);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
				.setContentText(message.getFrom() + " 发来一条新消息")
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		// Null when the package has no launcher activity; the notification then has no tap action.
		Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		if (launch != null) {
			// FLAG_IMMUTABLE is added only from API 23, where that flag exists.
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFICATION_ID, launch,
					PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
		}
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
