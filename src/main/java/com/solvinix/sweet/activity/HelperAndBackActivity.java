/*
 * Sends free-text feedback to the server. The send button trims the text and, if anything is left,
 * posts it with the token pair, showing the progress bar while the request runs. On success the
 * server's message is shown as a toast and the screen closes. On failure the bar is hidden and the
 * error text is shown, leaving the screen open for another try.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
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

/**
 * Class description ：
 * 帮助和反馈
 */
public class HelperAndBackActivity extends Activity {

	private final String mPageName = "HelperAndBackActivity";

	@ViewInject(R.id.activity_helper_edit)
	EditText activity_helper_edit;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_and_back);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.activity_helper__back)
	private void activity_helper__back(View view) {
		finish();
	}

	@OnClick(R.id.activity_helper_send)
	private void activity_helper_send(View view) {
		String content = activity_helper_edit.getText().toString().trim();
		// Only trimmed text with at least one character is sent; empty or whitespace-only input
		// shows the prompt toast instead.
		if (!"".equals(content) && null != content) {
			// 向服务器发送反馈
			Survey_feedback_Request(SweetApplication.oauth_token,
					SweetApplication.oauth_token_secret, content);
		} else {
			Toast.makeText(HelperAndBackActivity.this, "亲请输入内容哦！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 帮助和反馈请求
	 */
	private void Survey_feedback_Request(String oauth_token,
										 String oauth_token_secret, String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("content", content);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
						+ getResources().getString(R.string.Survey_feedback),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						cp_progressbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Hidden before parsing, so the bar is cleared even if the lines below
						// throw.
						cp_progressbar.setVisibility(View.GONE);
						String info = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						try {
							BackVO backVO = JSON.parseObject(info,
									BackVO.class);
							// The screen closes after any response whose msg can be read, whatever
							// it says; if parsing or reading msg throws, the exception text is
							// shown and the screen stays open.
							Toast.makeText(HelperAndBackActivity.this,
									backVO.getMsg(), Toast.LENGTH_SHORT).show();
							finish();
						} catch (Exception e) {
							Toast.makeText(HelperAndBackActivity.this, "错误" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						cp_progressbar.setVisibility(View.GONE);
						// The failure toast is wrapped so any exception raised while showing it is
						// swallowed, after the bar has already been hidden.
						try {
							Toast.makeText(HelperAndBackActivity.this, "错误" + msg, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
						}
					}
				});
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

}
