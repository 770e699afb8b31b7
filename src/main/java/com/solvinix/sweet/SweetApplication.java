package com.solvinix.sweet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvinix.sweet.common.Constant;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.velrora.DemoHXSDKHelper;
import com.velrora.applib.controller.HXSDKHelper;
import com.velrora.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The application: at start it loads the saved login tokens, notes the screen width, and starts
 * Universal Image Loader and the chat helper. It holds the login state the screens read
 * (oauth_token and oauth_token_secret, "" when logged out) and the contact list.
 */
public class SweetApplication extends Application {
	private static SweetApplication sweetApplication;

	public static String oauth_token = "";
	public static String oauth_token_secret = "";
	public static int screen_width;

	private final List<Activity> activityList = new ArrayList<Activity>();
	private Map<String, User> contactList;

	@Override
	public void onCreate() {
		super.onCreate();
		sweetApplication = this;
		oauth_token = SharedPreferencesUtil.getOauthToken(this, Constant.oauth_token_sp, Constant.oauth_token_key);
		oauth_token_secret = SharedPreferencesUtil.getOauthToken(this, Constant.oauth_token_secret_sp,
				Constant.oauth_token_secret_key);
		screen_width = getResources().getDisplayMetrics().widthPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new DemoHXSDKHelper().onInit(this);
	}

	public static SweetApplication getSweetApplication() {
		return sweetApplication;
	}

	/**
	 * The app's versionName from the manifest, "" if it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * Logs out of the chat service and forgets the contact list; callback (may be null) hears how
	 * the chat logout went. The screens clear the tokens themselves.
	 */
	public void logout(EMCallBack callback) {
		contactList = null;
		HXSDKHelper.getInstance().logout(callback);
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}
}
