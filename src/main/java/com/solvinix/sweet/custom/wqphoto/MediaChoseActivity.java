/*
 * Lets the user pick device pictures for a post, or review one already-picked picture and remove
 * it. onCreate reads the mode extras and builds one of two screens. In choose mode the MediaStore
 * images are read once into the album map. showAlbum copies one album into the shown list that the
 * grid adapter reads, while the chosen list keeps picks across album switches. sure() is the
 * single exit for a confirm or a delete: it hands back the result for the mode and finishes. The
 * delete handler is static, so it is shared by every instance and has to be set before a delete is
 * made.
 */
package com.solvinix.sweet.custom.wqphoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.PublishWeiboActivity;
import com.solvinix.sweet.custom.wqphoto.widget.GalleyListPopView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses pictures from the device's images (MediaStore), album by album, up to the extra
 * max_chose_count (9 when absent). How the choice goes back depends on the extras:
 * - "add" true: the chosen paths are the result extra add_data;
 * - "change" true: the pictures of the extra "list" are shown at "currentimage", which can be
 *   deleted; the list left is the result extra change_data, and a deleted path is also posted
 *   (message 1, "remove") to the handler set by setRefreshImageHandler;
 * - neither: the chosen paths open PublishWeiboActivity as its extra "data".
 */
public class MediaChoseActivity extends Activity {
	/**
	 * Page name passed to the analytics page start and end calls in onResume and onPause.
	 */
	private final String mPageName = "MediaChoseActivity";
	/**
	 * Null means a delete in change mode is not reported to anyone; the list returned through the
	 * result still reflects it.
	 */
	private static Handler refreshImageHandler;

	/** The handler told of a picture deleted in change mode (what 1, "remove" = its path). */
	public static void setRefreshImageHandler(Handler handler) {
		refreshImageHandler = handler;
	}

	/** A new file in the camera folder for a photo to be taken into. */
	public static File getTempFile() {
		// mkdirs returns false when the folder already exists, so its result is ignored and the
		// file is created in the same folder either way.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		// The name has one-second resolution, so two calls within the same second return the same
		// path.
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return new File(dir, "IMG_" + name + ".jpg");
	}

	/**
	 * When both extras are true, change wins in both onCreate and sure().
	 */
	private boolean add, change;
	/**
	 * The count is checked before a new pick is added, so a max of 0 or less refuses every pick
	 * with the toast.
	 */
	private int maxCount;
	private TextView media_chose_album;
	private TextView chose_photo_sure;
	/** Change mode: the pictures and the one shown. */
	private ArrayList<String> list;
	private String currentimage;
	/** Choose mode: the albums (the first holds every picture), the shown one, the chosen paths. */
	private final Map<String, List<String>> albums = new LinkedHashMap<String, List<String>>();
	private final List<String> shown = new ArrayList<String>();
	private final ArrayList<String> chosen = new ArrayList<String>();
	/**
	 * Created only in showChoose; it stays null in change mode, where the grid is hidden.
	 */
	private ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery_activity_media_chose);
		add = getIntent().getBooleanExtra("add", false);
		change = getIntent().getBooleanExtra("change", false);
		maxCount = getIntent().getIntExtra("max_chose_count", 9);
		media_chose_album = (TextView) findViewById(R.id.media_chose_album);
		chose_photo_sure = (TextView) findViewById(R.id.chose_photo_sure);
		// Back finishes without setResult, so a caller that used startActivityForResult gets
		// RESULT_CANCELED and no data.
		findViewById(R.id.media_chose_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chose_photo_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sure();
			}
		});
		if (change) {
			showChange();
		} else {
			showChoose();
		}
	}

	private void showChange() {
		list = new ArrayList<String>();
		// A missing extra leaves the list empty; a delete then returns an empty change_data.
		ArrayList<String> given = getIntent().getStringArrayListExtra("list");
		if (given != null) {
			for (String path : given) {
				// Only real paths; the caller's add-picture marker is not a picture.
				if (path.startsWith("/")) {
					list.add(path);
				}
			}
		}
		// If this path is not in the list, a delete leaves the list as it was but still posts the
		// remove message.
		currentimage = getIntent().getStringExtra("currentimage");
		media_chose_album.setText(R.string.media_chose_preview);
		chose_photo_sure.setText(R.string.media_chose_done);
		findViewById(R.id.media_chose_grid).setVisibility(View.GONE);
		findViewById(R.id.media_chose_change).setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage("file://" + currentimage,
				(ImageView) findViewById(R.id.media_chose_preview));
		findViewById(R.id.chose_photo_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove(Object) drops only the first equal entry, so one duplicate of the same
				// path would stay.
				list.remove(currentimage);
				if (refreshImageHandler != null) {
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("remove", currentimage);
					msg.setData(bundle);
					refreshImageHandler.sendMessage(msg);
				}
				// A delete ends the screen at once, returning the shortened list without waiting
				// for the done button.
				sure();
			}
		});
	}

	private void showChoose() {
		// The all-pictures album is put first; the LinkedHashMap keeps insertion order, so it is
		// listed first in the drop-down.
		String all = getString(R.string.media_chose_all);
		albums.put(all, new ArrayList<String>());
		// Rows come newest-added first, and each album list is filled in cursor order, so every
		// album keeps that order.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				String bucket = cursor.getString(1);
				// MediaStore rows can outlive their files; paths that are null or no longer on
				// disk are skipped.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				albums.get(all).add(path);
				// A picture without a bucket name appears only in the all-pictures album.
				if (bucket != null) {
					if (!albums.containsKey(bucket)) {
						albums.put(bucket, new ArrayList<String>());
					}
					albums.get(bucket).add(path);
				}
			}
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.media_chose_grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setEmptyView(findViewById(R.id.media_chose_no_data));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = shown.get(position);
				// remove() returns true for a path that was already picked, which makes the tap an
				// un-pick. With max 9 and 9 picked, tapping a picked cell drops the count to 8.
				// Tapping an unpicked cell shows the toast and changes nothing.
				if (!chosen.remove(path)) {
					if (chosen.size() >= maxCount) {
						Toast.makeText(MediaChoseActivity.this, getString(R.string.media_chose_max, maxCount),
								Toast.LENGTH_SHORT).show();
						return;
					}
					chosen.add(path);
				}
				// Redraws the cells so their check boxes, read from chosen, follow the new state.
				adapter.notifyDataSetChanged();
				chose_photo_sure.setText(getString(R.string.media_chose_count, chosen.size(), maxCount));
			}
		});
		chose_photo_sure.setText(getString(R.string.media_chose_count, 0, maxCount));
		// Has to run after the adapter is created, because showAlbum notifies it.
		showAlbum(all);
		media_chose_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlbums(v);
			}
		});
	}

	/**
	 * Picks stay in chosen when the album changes, so a picture picked in one album stays checked
	 * wherever it appears.
	 */
	private void showAlbum(String name) {
		media_chose_album.setText(name);
		shown.clear();
		shown.addAll(albums.get(name));
		adapter.notifyDataSetChanged();
	}

	/** The album list drops down under the title; a tap shows that album. */
	private void showAlbums(View anchor) {
		// Snapshot of the album names in map order; the rows are built in the same order, so a row
		// position indexes straight into this list.
		final List<String> names = new ArrayList<String>(albums.keySet());
		List<String> rows = new ArrayList<String>();
		for (String name : names) {
			// Each row label is the name followed by the album's picture count, for example
			// "Camera (12)".
			rows.add(name + " (" + albums.get(name).size() + ")");
		}
		final GalleyListPopView popView = new GalleyListPopView(this);
		popView.setAdapter(new ArrayAdapter<String>(this, R.layout.photo_gallery_list_dir_item, rows));
		popView.setAnchorView(anchor);
		popView.setModal(true);
		popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showAlbum(names.get(position));
				popView.dismiss();
			}
		});
		popView.show();
	}

	private void sure() {
		// The order of the checks matches onCreate: change mode first, then add mode, then opening
		// the publish screen.
		if (change) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("change_data", list);
			setResult(RESULT_OK, intent);
		} else if (add) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("add_data", chosen);
			setResult(RESULT_OK, intent);
		} else {
			// No result is set on this path; the chosen list, possibly empty, goes to the new
			// screen, and this one finishes.
			Intent intent = new Intent(this, PublishWeiboActivity.class);
			intent.putStringArrayListExtra("data", chosen);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Cells come from the shown list, and their check state comes from the chosen list.
	 */
	private class ImageAdapter extends BaseAdapter {
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).build();

		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public String getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused; the image and the check box are both reset on every call, so a
			// recycled cell keeps no state from another path.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.photo_gallery_item_photo_image_layout, parent, false);
			}
			String path = getItem(position);
			ImageLoader.getInstance().displayImage("file://" + path,
					(ImageView) convertView.findViewById(R.id.media_chose_item_image), options);
			((CheckBox) convertView.findViewById(R.id.checkimages)).setChecked(chosen.contains(path));
			return convertView;
		}
	}
}
