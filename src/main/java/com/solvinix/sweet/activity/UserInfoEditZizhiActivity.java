/*
 * Lets the user write or change one qualification text, counted against 30 characters, and posts
 * it to the server either as an edit of an existing entry or as a new one. The intent supplies the
 * starting text, the entry id and an edit_type of "edit" or "add", and the save click chooses the
 * request from edit_type. Each request shows the circular progress bar while it runs and hides it
 * on reply or on failure. On a status of "1" the screen notifies the registered handlers and
 * closes, and an edit also returns the saved text and id as its result.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.BackZiZhiVO;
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
 * 类说明：资质 - 编辑页面
 */
public class UserInfoEditZizhiActivity extends Activity {

	/**
	 * Starting text from the intent, used only to fill the edit box.
	 */
	private String zizhi_content;
	/**
	 * Other screens set both handlers before opening this one. A successful edit sends 1 to
	 * mHandler only; a successful add sends 1 to mHandler and 2 to userInfoHandler, which stays
	 * null until UserInfoActivity has been opened, as the list also opens from one's own home page.
	 */
	public static Handler mHandler;
	public static Handler userInfoHandler;
	public static void setRefreshHandler(Handler refreshhandler){
		mHandler = refreshhandler;
	}
	public static void setRefreshUserInfoHandler(Handler refreshhandler){
		userInfoHandler = refreshhandler;
	}
	@ViewInject(R.id.user_info_edit_zizhi)
	EditText user_info_edit_zizhi ;
	@ViewInject(R.id.user_info_edit_zizhi_textnum)
	TextView user_info_edit_zizhi_textnum ;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar ;
	/**
	 * Entry id from the intent, sent as aptitude_id on edit and returned under the key zizhi_uid.
	 */
	private String zizhi_id;
	/**
	 * Either "edit" or "add"; any other value, or none, makes the save click do nothing.
	 */
	private String edit_type;
	private String Version;
	/**
	 * Trimmed text captured on each save click; the edit result returns this value rather than
	 * reading the box again.
	 */
	private String zizhiText;
	/**
	 * Page name reported to Umeng analytics; onResume starts it and onPause ends it, so each
	 * visible period is recorded as one page view.
	 */
	private final String mPageName = "UserInfoEditZizhiActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_edit_zizhi);
		ViewUtils.inject(this);
		// Sent as the version body parameter with every request from this screen.
		this.Version =  SweetApplication.getSweetApplication().getVersionName(this);
		zizhi_content = getIntent().getStringExtra("zizhi_content");
		zizhi_id = getIntent().getStringExtra("zizhi_id");
		edit_type = getIntent().getStringExtra("edit_type");
		
		//设置编辑框显示内容
		user_info_edit_zizhi.setText(zizhi_content);
		//编辑事件
		user_info_edit_zizhi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String edit_intro = user_info_edit_zizhi.getText().toString().trim();
				// Counts the characters remaining after trimming, so spaces at either end are not
				// counted; typing "hello" leaves 25 and shows "25/30".
				int iSystemInputNum = 30 - edit_intro.length();
				user_info_edit_zizhi_textnum.setText((iSystemInputNum)+"/30");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@OnClick(R.id.ll_user_info_edit_zizhi)
	private void ll_user_info_edit_zizhi(View v){
		// Trimmed here, so spaces at either end are never sent.
		zizhiText = user_info_edit_zizhi.getText().toString().trim();		
		if ("edit".equals(edit_type)) {
			// Credentials are the static token fields of SweetApplication, read at click time.
			Aptitude_edit_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret , zizhi_id , zizhiText);
		}else if("add".equals(edit_type)){
			Aptitude_add_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret , zizhiText);
		}
	}

	
	//点击返回按钮：返回资质界面
	@OnClick(R.id.user_info_edit_zizhi_back)
	private void user_info_edit_zizhi_back(View v){
		UserInfoEditZizhiActivity.this.finish();
	}

	/**
	 * 资质 - 编辑
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param aptitude_id
	 * @param intro
	 */
	private void Aptitude_edit_Request(String oauth_token, String oauth_token_secret, String aptitude_id, String intro) {

		// Five body fields are sent; the add request sends the same set without aptitude_id.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("aptitude_id", aptitude_id);
		params.addBodyParameter("intro", intro);
		params.addBodyParameter("version", Version);

		HttpUtils httputils = new HttpUtils();

		// The URL is the shared head string joined with the edit path, and the callback below runs
		// when the reply arrives.
		httputils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.Aptitude_edit), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						cp_progressbar.setVisibility(View.GONE);
						// The body goes through the unicode decoder before parsing, so escaped
						// characters become readable text.
						String decodeUnicode = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
						// A parse failure shows a message, and the screen stays open.
						try {
							BackVO backeditzizhivo = JSON.parseObject(decodeUnicode, BackVO.class);
							// Only the string "1" counts as success, while the server's msg is
							// shown as a toast for either outcome.
							if ("1".equals(backeditzizhivo.getStatus())) {
								Intent intent = new Intent();
								// back_zazhi carries the trimmed text that was sent and zizhi_uid
								// carries the entry id, for the caller's onActivityResult.
								intent.putExtra("back_zazhi", zizhiText);
								intent.putExtra("zizhi_uid", zizhi_id);
								setResult(RESULT_OK, intent);
								// Message 1 tells the list screen to reload.
								mHandler.sendEmptyMessage(1);

								UserInfoEditZizhiActivity.this.finish();
								
							}							
							Toast.makeText(UserInfoEditZizhiActivity.this, backeditzizhivo.getMsg(), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							Toast.makeText(UserInfoEditZizhiActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only hides the bar, with no message, and the screen
						// stays open for another try.
						cp_progressbar.setVisibility(View.GONE);

					}

					@Override
					public void onStart() {
						// Shown before the request goes out.
						cp_progressbar.setVisibility(View.VISIBLE);
					}

				});
	}
	
	/**
	 * 资质 - 添加
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param intro
	 */
	private void Aptitude_add_Request(String oauth_token, String oauth_token_secret, String intro) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("intro", intro);
		params.addBodyParameter("version", Version);

		HttpUtils httputils = new HttpUtils();

		// Same flow as the edit request, but with the add path, and the reply is parsed as
		// BackZiZhiVO.
		httputils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.Aptitude_add), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						cp_progressbar.setVisibility(View.GONE);
						String decodeUnicode = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
						try {
							BackZiZhiVO backzizhivo = JSON.parseObject(decodeUnicode, BackZiZhiVO.class);
							// On any other status nothing is shown and the screen stays open.
							if ("1".equals(backzizhivo.getStatus())) {
								mHandler.sendEmptyMessage(1);
								if (userInfoHandler != null) {
									// Message 2 goes to the profile screen, and only when one has
									// registered a handler.
									userInfoHandler.sendEmptyMessage(2);
								}
								Toast.makeText(UserInfoEditZizhiActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
								UserInfoEditZizhiActivity.this.finish();
								
							}
						} catch (Exception e) {
							Toast.makeText(UserInfoEditZizhiActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						cp_progressbar.setVisibility(View.GONE);

					}

					@Override
					public void onStart() {
						cp_progressbar.setVisibility(View.VISIBLE);
					}

				});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Tracking starts here and is closed in onPause.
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
