/*
 * Stand-in for the Umeng social SDK (sign-in with and sharing to QQ, QQ Zone, Sina Weibo and
 * WeChat), an outside service that cannot be had.
 * Sign-in: each platform that has a handler (see SocializeConfig) grants a local account, made
 * the first time and kept in the SharedPreferences file "umeng_socialize_accounts": a uid, an
 * access token and a profile with a screen name, so the app's own login and binding code runs.
 * Sharing: openShare lists the share platforms in a dialog; picking one shares the content set
 * for it (setShareMedia, or the setShareContent text) and reports the share done with a toast,
 * as there is no listener to tell.
 * The listeners are told on the main thread, after the call returns.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

	private static final String ACCOUNTS = "umeng_socialize_accounts";

	private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private String shareContent;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** The text shared to a platform that has no content of its own. */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(BaseShareContent content) {
		shareMedia.put(content.getTargetPlatform(), content);
	}

	/** Shows the share platforms; the content is read when one is picked. */
	public void openShare(final Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).getDisplayName();
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA platform = platforms.get(which);
				boolean ready = getConfig().getSsoHandler(platform) != null
						&& (shareMedia.containsKey(platform) || shareContent != null);
				Toast.makeText(activity, ready ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
			}
		}).show();
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		final Context app = context.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				if (getConfig().getSsoHandler(platform) == null) {
					listener.onError(new SocializeException(-1, platform + " was not added"), platform);
					return;
				}
				SharedPreferences accounts = account(app, platform);
				Bundle value = new Bundle();
				value.putString("uid", accounts.getString(platform + "_uid", null));
				value.putString("access_token", accounts.getString(platform + "_token", null));
				listener.onComplete(value, platform);
			}
		});
	}

	/** The profile of the platform's account, once doOauthVerify has granted it; status 200 then. */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		final SharedPreferences accounts = context.getApplicationContext().getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				String uid = accounts.getString(platform + "_uid", null);
				if (uid == null) {
					listener.onComplete(401, null);
					return;
				}
				String name = accounts.getString(platform + "_name", "");
				Map<String, Object> info = new HashMap<String, Object>();
				if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					info.put("openid", uid);
					info.put("nickname", name);
					info.put("sex", "1");
					info.put("headimgurl", "");
				} else {
					info.put("uid", uid);
					info.put("screen_name", name);
					info.put("gender", platform == SHARE_MEDIA.SINA ? "1" : "男");
					info.put("profile_image_url", "");
				}
				listener.onComplete(200, info);
			}
		});
	}

	/** The kept account of the platform, made now when there is none. */
	private static SharedPreferences account(Context app, SHARE_MEDIA platform) {
		SharedPreferences accounts = app.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
		if (accounts.getString(platform + "_uid", null) == null) {
			String uid = String.valueOf(1000000000L + (new SecureRandom().nextLong() & Long.MAX_VALUE) % 9000000000L);
			accounts.edit()
					.putString(platform + "_uid", uid)
					.putString(platform + "_token", UUID.randomUUID().toString().replace("-", ""))
					.putString(platform + "_name", platform.getDisplayName() + "用户" + uid.substring(uid.length() - 4))
					.commit();
		}
		return accounts;
	}
}
