package com.solvinix.sweet.weibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Gallery;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Steps the feed's tests share: the 圈子 tab's list, its rows, the device's pictures, a GET. */
final class Circle {

	private Circle() {
	}

	/** Opens the launcher, taps the 圈子 tab and waits for the feed's first page. */
	static RecyclerView openFeed(final SweetHomeActivity home) {
		home.findViewById(R.id.sweet_home_intelligent).performClick();
		Screens.waitFor(() -> home.findViewById(R.id.fragment_sweet_home_candy_list) != null
				&& feed(home).getAdapter().getItemCount() > 0);
		return feed(home);
	}

	static RecyclerView feed(Activity home) {
		return ((SuperRecyclerView) home.findViewById(R.id.fragment_sweet_home_candy_list)).getRecyclerView();
	}

	/** The row view at that position, scrolled into view. */
	static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		Screens.settle(50);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Clicks the view and returns the intent the activity then started, copied through a Parcel as
	 * the system hands it on (so a Serializable extra arrives as a copy).
	 */
	static Intent tap(Activity from, View view) {
		view.performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		started.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Adds n shares by the user to the backend's state, after its seed posts. */
	static void addPosts(Backend backend, String uid, int n) {
		int first = 41000 + backend.table("weibo_posts").size();
		for (int i = 1; i <= n; i++) {
			JSONObject post = new JSONObject();
			post.put("feed_id", String.valueOf(first + i));
			post.put("uid", uid);
			post.put("type", "post");
			post.put("content", "第" + i + "条");
			backend.table("weibo_posts").add(post);
		}
	}

	/** A picture file on the device (a copy of a seed PNG), listed in the gallery. */
	static String picture(String name) throws Exception {
		File file = new File(android.os.Environment.getExternalStoragePublicDirectory("DCIM"), name);
		file.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/backend/uploads/weibo/seed-40001.png"), file.toPath());
		Gallery.add(file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0; ) {
			out.write(b);
		}
		in.close();
		return out.toByteArray();
	}
}
