/*
 * Runs the compose screen that posts text and images to the backend, starting from one image path
 * or a list passed in the intent. A shared paths list feeds the grid adapter and ends with a
 * non-path placeholder entry while it holds fewer than nine real entries. Grid clicks open the
 * picker to add or change images, and onActivityResult or the picker's handler rebuilds the list.
 * The confirm button strips the placeholder, uploads all paths in one multipart POST, and then
 * returns home on success or restores the placeholder on failure.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.PublishWeiboImagesAdapter;
import com.solvinix.sweet.custom.MyGridView;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.custom.wqphoto.MediaChoseActivity;
import com.solvinix.sweet.util.ImageUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the image adapter's click listener, so taps on grid cells come back through clickItem.
 */
public class PublishWeiboActivity extends Activity implements
		PublishWeiboImagesAdapter.PublishWeiboImagesListener {
	private final String mPageName = "PublishWeiboActivity";
	@ViewInject(R.id.publish_weibo_images_gv)
	MyGridView publish_weibo_images_gv;
	@ViewInject(R.id.publish_weibo_sure)
	LinearLayout publish_weibo_sure;
	@ViewInject(R.id.publish_weibo_input)
	EditText publish_weibo_input;
	private PublishWeiboImagesAdapter publishWeiboImagesAdapter;
	/**
	 * Real image paths start with "/", and any other entry is treated as the add-image
	 * placeholder, which the code keeps only as the last item.
	 */
	private List<String> paths;
	/**
	 * Set only when the caller passes a single file path, and used to choose between that path and
	 * the "data" list.
	 */
	private String currentfile_path;
	private String Version = "";
	private DialogPlus progress_dialog;
	/**
	 * Holds the trimmed text from the last confirm click; the upload method gets its own copy as a
	 * parameter.
	 */
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_weibo);
		ViewUtils.inject(this);
		// Registers this screen's handler with the picker, so the picker can ask for an image to
		// be removed here while it is open.
		MediaChoseActivity
				.setRefreshImageHandler(handler);
		currentfile_path = getIntent().getStringExtra("currentfile_path");
		Version = SweetApplication.getVersionName(PublishWeiboActivity.this);
		paths = new ArrayList<String>();
		// A path of ten characters or fewer counts as absent, and the "data" extra list is then
		// read instead.
		if (currentfile_path != null && currentfile_path.length() > 10) {
			paths.add(currentfile_path);
		} else {
			paths.addAll(getIntent().getStringArrayListExtra("data"));
		}
		// With eight images the placeholder becomes the ninth cell, and with nine images no add
		// cell is shown.
		if (paths.size() < 9) {
			paths.add("2130837832");
		}
		publishWeiboImagesAdapter = new PublishWeiboImagesAdapter(this, paths);
		publish_weibo_images_gv.setAdapter(publishWeiboImagesAdapter);
		// 设置触摸不分发给父组件
		publish_weibo_input.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the parent from taking over the touch, so the text field can scroll inside
				// the page; returning false lets the field still handle the event.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// 初始化发布微博进度框
		Holder progress_holder = new ViewHolder(
				R.layout.public_weibo_upload_dialog);
		// Not cancelable, so the user cannot dismiss it while the upload runs; only the callbacks
		// or the no-image branch close it.
		progress_dialog = new DialogPlus.Builder(this)
				.setContentHolder(progress_holder).setCancelable(false)
				.setGravity(DialogPlus.Gravity.CENTER).create();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start/end calls pair with onPause, so analytics can time this screen.
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@OnClick(R.id.publish_weibo_back)
	public void publish_weibo_back_click(View v) {
		finish();
	}

	@OnClick(R.id.publish_weibo_sure)
	public void publish_weibo_sure_click(View v) {
		progress_dialog.show();
		// Disabled at once to block a second upload before the request starts.
		publish_weibo_sure.setClickable(false);
		content = publish_weibo_input.getText().toString().trim();
		// 去掉末尾的添加图片占位项
		if (paths.size() > 0 && !paths.get(paths.size() - 1).startsWith("/")) {
			paths.remove(paths.size() - 1);
		}
		if (paths.size() > 0) {
			// An empty caption is replaced by a fixed default text, so the server always gets some
			// content.
			if (content.isEmpty()) {
				WeiboStatuses_upload_Request(SweetApplication.oauth_token,
						SweetApplication.oauth_token_secret, "分享图片", paths, "json");
			} else {
				WeiboStatuses_upload_Request(SweetApplication.oauth_token,
						SweetApplication.oauth_token_secret, content, paths,
						"json");
			}
		} else {
			// Nothing to upload, so the placeholder is put back to keep the grid's add cell
			// visible.
			paths.add("2130837832");
			progress_dialog.dismiss();
			publish_weibo_sure.setClickable(true);
			Toast.makeText(PublishWeiboActivity.this, "去相册选择美图吧~",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void clickItem(String imagePath) {
		// A non-path entry is the placeholder cell, so this branch opens the picker in add mode
		// instead of change mode.
		if (!imagePath.startsWith("/")) {
			Intent back_intent = new Intent(PublishWeiboActivity.this,
					MediaChoseActivity.class);
			back_intent.putExtra("chose_mode", 1);
			// paths still holds the placeholder here, so with 3 images and the placeholder the
			// picker gets 10 - 4 = 6, keeping the total at nine.
			back_intent.putExtra("max_chose_count", 10 - paths.size());// 限制选择数
			back_intent.putExtra("add", true);
			startActivityForResult(back_intent, 1001);
		} else {
			// The placeholder is removed before the list goes into the intent, so the picker sees
			// only real paths.
			if (!paths.get(paths.size() - 1).startsWith("/")) {
				paths.remove(paths.size() - 1);
			}
			Intent intent_change = new Intent(PublishWeiboActivity.this,
					MediaChoseActivity.class);
			intent_change.putExtra("chose_mode", 1);
			intent_change.putExtra("change", true);
			// The cast assumes paths is the ArrayList built in onCreate.
			intent_change
					.putStringArrayListExtra("list", (ArrayList<String>) paths);
			intent_change.putExtra("currentimage", imagePath);
			startActivityForResult(intent_change, 1002);
			// Put back right after the intent is built; the result in onActivityResult replaces
			// the whole list anyway.
			if (paths.size() < 9) {
				paths.add("2130837832");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed picker results leave the grid as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1001) {
				if (data != null) {
					// Drops the last entry, which is the placeholder, before the new picks are
					// appended after the existing images.
					paths.remove(paths.size() - 1);
					paths.addAll(data.getStringArrayListExtra("add_data"));
					if (paths.size() < 9) {
						paths.add("2130837832");
					}
					publishWeiboImagesAdapter.notifyDataSetChanged();
				}
			} else if (requestCode == 1002) {
				if (data != null) {
					// Change mode returns the complete new list, so the old entries, placeholder
					// included, are all replaced.
					paths.clear();
					paths.addAll(data.getStringArrayListExtra("change_data"));
					if (paths.size() < 9) {
						paths.add("2130837832");
					}
					publishWeiboImagesAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void WeiboStatuses_upload_Request(final String oauth_token,
			final String oauth_token_secret, final String content,
			final List<String> stringList, final String format) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("content", content);
        params.addBodyParameter("version", Version);
		// Each image becomes its own multipart part named File0, File1 and so on, in list order.
		for (int i = 0; i < stringList.size(); i++) {
			params.addBodyParameter("File" + i,
					new File(ImageUtil.getImagePath(stringList.get(i))));
		}
		params.addBodyParameter("format", format);
		HttpUtils http = new HttpUtils();
		// The endpoint is built by joining two string resources; the callbacks below run on the
		// main thread, so they touch views directly.
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(
				R.string.http_url_head)
				+ getResources().getString(R.string.WeiboStatuses_upload),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						publish_weibo_sure.setClickable(false);
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						// The button and dialog are reset before the result is read, so this
						// happens even if parsing fails.
						publish_weibo_sure.setClickable(true);
						progress_dialog.dismiss();
						String str = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						try {
							BackVO backVO=JSON.parseObject(str,BackVO.class);
							// Only a status of "1" counts as success; a null object, another
							// status or a parse exception all show the failure toast.
							if(backVO!=null&&"1".equals(backVO.getStatus())) {
								Toast.makeText(PublishWeiboActivity.this,
										"发布成功", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(PublishWeiboActivity.this,
										"发布失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(PublishWeiboActivity.this,
									"发布失败", Toast.LENGTH_SHORT).show();
						}
						// Both outcomes end here: CLEAR_TOP brings the existing home screen
						// forward, and this screen finishes.
						Intent intent = new Intent(PublishWeiboActivity.this,
								SweetHomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}

					@Override
					public void onFailure(HttpException error,
										  String msg) {
						String str = UnicodeToUTFUtil.decodeUnicode(msg);
						Toast.makeText(PublishWeiboActivity.this, str,
								Toast.LENGTH_LONG).show();
						publish_weibo_sure.setClickable(true);
						progress_dialog.dismiss();
						// The confirm click removed the placeholder before the upload, so it is
						// put back here so the user can retry or add more images.
						if (paths.size() < 9) {
							paths.add("2130837832");
							publishWeiboImagesAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Message 1 carries a path under "remove"; each index whose entry equals it is passed to the
	 * adapter's remove.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				String remove = bundle.getString("remove");
				// Compares by string equality, so the placeholder never matches a real path sent
				// by the picker.
				for (int i = 0; i < paths.size(); i++) {
					if (paths.get(i).equals(remove)) {
						publishWeiboImagesAdapter.remove(i);
					}
				}
				break;

			default:
				break;
			}
		}

	};
}
