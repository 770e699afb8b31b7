/*
 * Lets a signed-in user move their account to a new phone number: the user enters the old number,
 * the new number and an SMS code, and the screen posts them to the server. Two text watchers keep
 * mNewPhone and mVerification current and restyle the code field and the confirm button as text
 * comes and goes. The get-code button posts the new number to the SMS endpoint and starts a
 * 60-second CountDownTimer kept in the timer field, which the send-failure callback and onDestroy
 * both cancel. The confirm click checks all three values and then sends them with the token pair
 * held in SweetApplication.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.StateVO;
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

public class ReplacePhoneNumberActivity extends Activity {
	
	/**
	 * Page name passed to the analytics page start call in onResume and the page end call in
	 * onPause; both calls must get the same string so each visit's start and end pair up.
	 */
	private final String mPageName="ReplacePhoneNumberActivity";

	// 旧手机号
	@ViewInject(R.id.replace_phone_number_old_et_phone)
	EditText replace_phone_number_old_et_phone;
	// 新手机号
	@ViewInject(R.id.replace_number_new_et_phone) 
	EditText replace_number_new_et_phone;
	// 验证码
	@ViewInject(R.id.replace_phone_number_et_verification)
	EditText replace_phone_number_et_verification;
	// 获取验证码按钮
	@ViewInject(R.id.replace_phone_number_verification_get)
	TextView replace_phone_number_verification_get; 
	// 确定
	@ViewInject(R.id.replace_phone_number_sure) 
	TextView replace_phone_number_sure;
	// 进度条
	@ViewInject(R.id.replace_phone_number_progressbar) 
	SmoothProgressBar replace_phone_number_progressbar;
	
	// 旧手机号
	private String mOldPhone;
	// 新手机号
	private String mNewPhone;
	// 验证码
	private String mVerification;
	/**
	 * Version name read once in onCreate and sent as the version body parameter of both requests.
	 */
	private String Version;
	/**
	 * Holds the running code countdown so it can be cancelled when the SMS request fails or the
	 * activity is destroyed.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone_number);
		// Injection must run after setContentView, because it fills the @ViewInject fields from
		// the inflated layout and binds the @OnClick methods; the watchers added below use those
		// fields.
		ViewUtils.inject(this);
		Version = SweetApplication.getVersionName(this);

		replace_number_new_et_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The new number is only captured here, so mNewPhone stays null until the user
				// types in that field; the click handlers rely on TextUtils.isEmpty treating null
				// as empty.
				mNewPhone = replace_number_new_et_phone.getText().toString().trim();
				if(mNewPhone.length()==0){
					replace_phone_number_et_verification.setBackgroundResource(R.drawable.register_second_verification_un);
				}else {
					replace_phone_number_et_verification.setBackgroundResource(R.drawable.register_second_verification);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});

		replace_phone_number_et_verification.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The confirm button becomes clickable only while the trimmed code is non-empty,
				// so a code made only of spaces keeps it disabled.
				mVerification = replace_phone_number_et_verification.getText().toString().trim();
				if(mVerification.length()>0){
					replace_phone_number_sure.setBackgroundResource(R.drawable.register_second_sure_bg);
					replace_phone_number_sure.setClickable(true);
				}else {
					replace_phone_number_sure.setBackgroundResource(R.drawable.register_second_sure_bg_un);
					replace_phone_number_sure.setClickable(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	@OnClick(R.id.replace_phone_number_sure)
	private void bind_phone_number_sure (View v){
		// The old number has no watcher and is read from its field at click time. Checks run in
		// the order old number, new number, code, and only the first missing value is reported.
		mOldPhone = replace_phone_number_old_et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(mOldPhone)) {
			Toast.makeText(this, "请输入旧手机号！", Toast.LENGTH_LONG).show();
		}else if (TextUtils.isEmpty(mNewPhone)) {
			Toast.makeText(this, "请输入新手机号！", Toast.LENGTH_LONG).show();
		}else if (TextUtils.isEmpty(mVerification)) {
			Toast.makeText(this, "请输入验证码！", Toast.LENGTH_LONG).show();
		}else {
			User_changeUserPhone_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, mOldPhone, mNewPhone, mVerification);
		}
	}

	// 倒计时
	@OnClick(R.id.replace_phone_number_verification_get)
	private void replace_phone_number_verification_get(View v) {
		if (TextUtils.isEmpty(mNewPhone)) {
			Toast.makeText(this, "请填入手机号码！", Toast.LENGTH_LONG).show();
		}else {
			// The button is disabled as soon as the request is sent, and is enabled again when the
			// countdown ends or the request fails.
			Oauth_sendRegisterSMS_Request(mNewPhone);
			replace_phone_number_verification_get.setClickable(false);
			// 60000 ms in total with a 1000 ms interval. Each tick shows whole seconds left, so a
			// tick at 42500 ms remaining shows 42 秒.
			timer = new CountDownTimer(60000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					replace_phone_number_verification_get
							.setText(millisUntilFinished / 1000 + " 秒");
				}

				@Override
				public void onFinish() {
					replace_phone_number_verification_get.setClickable(true);
					replace_phone_number_verification_get.setText("获取验证码");
				}
			};
			timer.start();

		}
	}
	
	@OnClick(2131493338)
	private void bind_phone_number_back(View v){
		finish();
	}
	
	/** 更换手机号接口 */
	private void User_changeUserPhone_Request(String oauth_token,String oauth_token_secret,String old_phone,String new_phone,String regCode){
		// Sends the three values plus the token pair and version as form body parameters. The URL
		// is the shared http_url_head string followed by the endpoint string resource.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("old_phone", old_phone);
		params.addBodyParameter("new_phone", new_phone);
		params.addBodyParameter("regCode", regCode);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+getResources().getString(R.string.User_changeUserPhone), params, new RequestCallBack<String>() {
			
			public void onStart() {   
				// The progress bar stays visible while the request runs and is hidden at the start
				// of both onSuccess and onFailure.
				replace_phone_number_progressbar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				replace_phone_number_progressbar.setVisibility(View.GONE);
				// The body goes through UnicodeToUTFUtil.decodeUnicode before fastjson parses it
				// into StateVO. Either branch toasts the parsed msg, a null result shows nothing,
				// and parse exceptions are only printed.
				String result=UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				try {
					StateVO item=JSON.parseObject(result,StateVO.class);
					if (item!=null) {
						if ("1".equals(item.getMsg())) {
							Toast.makeText(ReplacePhoneNumberActivity.this, item.getMsg(), Toast.LENGTH_LONG).show();
						}else {
							Toast.makeText(ReplacePhoneNumberActivity.this, item.getMsg(), Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				replace_phone_number_progressbar.setVisibility(View.GONE);
				// Shows the failure message string passed in by the HTTP library; the entered
				// values stay on screen so the user can retry.
				Toast.makeText(ReplacePhoneNumberActivity.this,arg1,Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/** 发送验证码 */
	private void Oauth_sendRegisterSMS_Request(String phone){
		// Asks the server to send a code to the given number. It is called just before the
		// countdown starts, and its onStart shows a waiting toast.
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Oauth_sendRegisterSMS), params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				Toast.makeText(ReplacePhoneNumberActivity.this,"正在发送验证码，请稍等...",Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				try {
					StateVO item=JSON.parseObject(result,StateVO.class);
					if (item!=null) {
						if ("1".equals(item.getMsg())) {
							Toast.makeText(ReplacePhoneNumberActivity.this, item.getMsg(), Toast.LENGTH_LONG).show();
						}else {
							Toast.makeText(ReplacePhoneNumberActivity.this, item.getMsg(), Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ReplacePhoneNumberActivity.this,msg,Toast.LENGTH_LONG).show();
				// A failed send stops the countdown and restores the button label and
				// clickability, so the user can request a new code at once.
				if (timer != null) {
					timer.cancel();
				}
				replace_phone_number_verification_get.setClickable(true);
				replace_phone_number_verification_get.setText("获取验证码");
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops pending ticks from updating the button after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
