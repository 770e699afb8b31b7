/*
 * Lets the user edit a profile introduction, shows a live count of remaining characters, and saves
 * the text to the server before returning it. onCreate fills the field from the "intro" extra and
 * then attaches a TextWatcher. The next button trims the text, keeps it in intro and passes it,
 * with the session tokens, to UserNew_update_profile_Request, which POSTs it. A reply with status
 * "1" returns the text as "back_intro" with RESULT_OK and closes the screen. Any other reply, or a
 * failure, keeps the screen open with a toast.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.SoftUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.EditBackVO;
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

/**
 * @ClassName:     UserInfoEditIntroActivity.java
 * @PackageName:   com.solvinix.sweet.activity
 * @Description:   用户信息编辑介绍页面
 *
 */

public class UserInfoEditIntroActivity extends Activity {

	@ViewInject(R.id.user_info_edit_intro)EditText 	   user_info_edit_intro;
	@ViewInject(R.id.user_info_edit_intro_textnum)TextView   user_info_edit_intro_textnum;
	@ViewInject(R.id.cp_progressbar)CircularProgressBar cp_progressbar;

	/**
	 * Read once in onCreate and sent as the "version" field.
	 */
	private String Version;
	private String intro;
	private String intent_intro;

	private final String mPageName="UserInfoEditIntroActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_edit_intro);

		ViewUtils.inject(this);
		Version = SweetApplication.getVersionName(this);
		//得到简介赋值
		intent_intro = getIntent().getStringExtra("intro");
		// The watcher is attached after this setText, so the prefilled text does not trigger it.
		// The counter keeps its layout text until the first edit.
		user_info_edit_intro.setText(intent_intro);

		user_info_edit_intro.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String edit_intro = user_info_edit_intro.getText().toString().trim();
				// The count measures the trimmed text against a limit of 50. For example, "hello "
				// trims to 5 characters and shows "45/50".
				int number=(50  - edit_intro.length());
				user_info_edit_intro_textnum.setText( number + "/50");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**点击事件下一步*/
	@OnClick(R.id.ll_user_info_edit_intro)
	private void ll_user_info_edit_intro(View view) {

		//把软键盘放下去
		SoftUtil.hideSoft(UserInfoEditIntroActivity.this, user_info_edit_intro);

		// The trimmed text is what gets sent, and on success it is returned as back_intro.
		intro=user_info_edit_intro.getText().toString().trim();
		
		UserNew_update_profile_Request(
				SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret,
				intro);
	}

	/**点击事件返回*/
	@OnClick(R.id.user_info_edit_intro_back)
	private void user_info_edit_intro_back(View view) {
		finish();
	}


	/**
	 * Builds a POST from the tokens, the intro and the version, and sends it to http_url_head plus
	 * the UserNew_update_profile endpoint. The callback below reports the outcome.
	 */
	private void UserNew_update_profile_Request(String oauth_token,
			String oauth_token_secret, String intro) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("intro", intro);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.UserNew_update_profile), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Shown when the request starts; onSuccess and onFailure both hide it
						// again.
						cp_progressbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						cp_progressbar.setVisibility(View.GONE);

						String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);

						EditBackVO editBackVO;
						try {
							editBackVO = JSON.parseObject(utfString, EditBackVO.class);
							// Only status "1" is a save. For any other status the screen stays
							// open, and the reply's info text is the only feedback. The
							// literal-first equals also avoids a throw when status is null.
							if ("1".equals(editBackVO.getStatus())) {
								Intent intent = new Intent();
								intent.putExtra("back_intro", intro);
								setResult(RESULT_OK, intent); // 设置返回数据
								finish();
							}
							// Shown after both branches, so a successful save also displays info
							// while the screen finishes.
							Toast.makeText(UserInfoEditIntroActivity.this, editBackVO.getInfo(), Toast.LENGTH_SHORT).show();

						} catch (Exception e) {
							// A body that fails to parse is logged, and a toast tells the user the save failed.
							Toast.makeText(UserInfoEditIntroActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						String utfString = UnicodeToUTFUtil.decodeUnicode(msg);
						cp_progressbar.setVisibility(View.GONE);
						// On a network or HTTP failure, the decoded message is shown and the edit
						// stays on screen for another try.
						Toast.makeText(UserInfoEditIntroActivity.this, utfString, Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onResume here pair with onPageEnd and onPause below, keyed by mPageName,
		// for page analytics.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}


}
