/*
 * Resets a forgotten password in two server calls. The get-code button posts the phone number to
 * the find-password code endpoint and starts a 60-second countdown, and the confirm button posts
 * the phone, code and new password to the save endpoint. Three text watchers copy the trimmed
 * field texts into mPhone, mVerification and mPassword. The code and password watchers share
 * isInputVerification, so either one can decide whether confirm is enabled. The countdown lives in
 * the timer field and is cancelled on send failure and in onDestroy, and the screen closes itself
 * only when the save response reports status 1.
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
import com.solvinix.sweet.util.SoftUtil;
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
 * 找回密码
 * 
 */
public class ResetPasswordActivity extends Activity {
	
	/**
	 * The same string must go to both the page start and page end analytics calls.
	 */
	private final String mPageName="ResetPasswordActivity";

	// 手机号
	@ViewInject(R.id.reset_password_et_put_phone)
	EditText reset_password_et_put_phone;
	// 验证码
	@ViewInject(R.id.reset_password_et_verification)
	EditText reset_password_et_verification;
	// 密码
	@ViewInject(R.id.reset_password_et_input_password)
	EditText reset_password_et_input_password;
	// 获取验证码按钮
	@ViewInject(R.id.reset_password_verification_get)
	TextView reset_password_verification_get;
	// 确定
	@ViewInject(R.id.reset_password_sure) 
	TextView reset_password_sure;
	// 进度条
	@ViewInject(R.id.reset_password_progressbar)
	SmoothProgressBar reset_password_progressbar;
	
	// 手机号码
	private String mPhone;
	// 验证码
	private String mVerification;
	// 密码
	private String mPassword;
	/**
	 * This holds the code field's state for the password watcher. The confirm button is
	 * re-evaluated when the password or the code text changes.
	 */
	private boolean isInputVerification;
	// 版本号
	private String Version="";
	/**
	 * Countdown for the get-code button. It is created anew on each accepted click and cancelled
	 * by the send-failure callback and onDestroy.
	 */
	private CountDownTimer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		
		ViewUtils.inject(this);// 注入view和事件
		Version = SweetApplication.getVersionName(this);

		reset_password_et_put_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only restyles the code field. mPhone stays null until this field changes, and
				// the click handlers treat that as empty through TextUtils.isEmpty.
				mPhone= reset_password_et_put_phone.getText().toString().trim();
				if(mPhone.length()==0){
					reset_password_et_verification.setBackgroundResource(R.drawable.register_second_verification_un);
				}else {
					reset_password_et_verification.setBackgroundResource(R.drawable.register_second_verification);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		reset_password_et_verification.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mVerification = reset_password_et_verification.getText().toString().trim();
				// mPassword is null until the password field has changed, hence the null check.
				// The rule matches the password watcher: at least 6 trimmed password characters
				// and a non-empty code.
				isInputVerification=mVerification.length()!=0?true:false;
				if(mPassword!=null&&mPassword.length()>=6&&isInputVerification){
					reset_password_sure.setBackgroundResource(R.drawable.register_second_sure_bg);
					reset_password_sure.setClickable(true);
				}else {
					reset_password_sure.setBackgroundResource(R.drawable.register_second_sure_bg_un);
					reset_password_sure.setClickable(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		reset_password_et_input_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mPassword = reset_password_et_input_password.getText().toString().trim();
				// 如果用户做输入，按钮改变颜色切可做点击操作
				if(mPassword.length()>=6&&isInputVerification){
					reset_password_sure.setBackgroundResource(R.drawable.register_second_sure_bg);
					reset_password_sure.setClickable(true);
				}else {
					reset_password_sure.setBackgroundResource(R.drawable.register_second_sure_bg_un);
					reset_password_sure.setClickable(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}
	
	// 点击返回
	@OnClick(2131493348)
	public void registerSecondBackClick( View view){
		finish();
	}
	
	// 获取验证码
	@OnClick(R.id.reset_password_verification_get)
	public void registerSecondVerificationGet(View view){
		// Uses the number captured by the phone watcher. The code request is sent first, then the
		// button is locked and the countdown is started.
		if (TextUtils.isEmpty(mPhone)) {
			Toast.makeText(this, "请填入手机号码！", Toast.LENGTH_LONG).show();
		}else {
			Oauth_send_findpwd_code_Request(mPhone);
			reset_password_verification_get.setClickable(false);
			// 60 s in 1 s steps. The label shows millisUntilFinished / 1000, so 9800 ms left reads
			// 9 秒, and onFinish restores the label and clickability.
			timer = new CountDownTimer(60000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					reset_password_verification_get
							.setText(millisUntilFinished / 1000 + " 秒");
				}

				@Override
				public void onFinish() {
					reset_password_verification_get.setClickable(true);
					reset_password_verification_get.setText("获取验证码");
				}
			};
			timer.start();
		}
	}
	
	// 确定
	@OnClick(R.id.reset_password_sure)
	public void registerSecondSure(View voew){
		// Checks run in the order phone, code, password and stop at the first empty value. The
		// 6-character minimum is not rechecked here; only the button's clickability enforces it.
		if (TextUtils.isEmpty(mPhone)) {
			Toast.makeText(this, "请输入手机号！", Toast.LENGTH_LONG).show();
		}else if (TextUtils.isEmpty(mVerification)) {
			Toast.makeText(this, "请输入验证码！", Toast.LENGTH_LONG).show();
		}else if (TextUtils.isEmpty(mPassword)) {
			Toast.makeText(this, "请输入密码！", Toast.LENGTH_LONG).show();
		}else {
			// 关闭键盘
			SoftUtil.hideSoft(this, reset_password_sure);
			// 找回密码接口
			Oauth_save_user_pwd_Request(mPhone,mVerification,mPassword);
		}
	}
	
	/** 找回密码验证码 */
	private void Oauth_send_findpwd_code_Request(String phone){
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Oauth_send_findpwd_code), params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response msg is toasted, and any exception while parsing or reading it is
				// swallowed, so a bad body shows nothing.
				String result=UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				try {
					BackVO item=JSON.parseObject(result,BackVO.class);
					Toast.makeText(ResetPasswordActivity.this, item.getMsg(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Failure ends the countdown early and re-enables the button, so another code can
				// be requested right away.
				if (timer != null) {
					timer.cancel();
				}
				reset_password_verification_get.setClickable(true);
				reset_password_verification_get.setText("获取验证码");
				try {
					Toast.makeText(ResetPasswordActivity.this,arg1,Toast.LENGTH_SHORT).show();
				} catch (Exception e) {}
			}
		});
	}
	
	/** 找回密码一系列验证 */
	private void Oauth_save_user_pwd_Request(String phone, String regCode,String pwd){
		// Sends the trimmed password as the pwd body parameter along with the phone, code and
		// version.
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("regCode", regCode);
		params.addBodyParameter("pwd", pwd);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Oauth_save_user_pwd), params, new RequestCallBack<String>() {
			
			public void onStart() {   
				reset_password_progressbar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The progress bar shown in onStart is hidden first in both result callbacks.
				reset_password_progressbar.setVisibility(View.GONE);
				String result=UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				try {
					BackVO item=JSON.parseObject(result,BackVO.class);
					Toast.makeText(ResetPasswordActivity.this, item.getMsg(), Toast.LENGTH_SHORT).show();
					// The msg is shown whatever the status, and only status 1 closes the screen. A
					// null or unparsable result throws inside the try and shows the retry toast
					// instead.
					if ("1".equals(item.getStatus())) {
						finish();
					}
				} catch (Exception e) {
					Toast.makeText(ResetPasswordActivity.this, "找回密码失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				reset_password_progressbar.setVisibility(View.GONE);
				try {
					// The toast is wrapped in a try, so an exception while showing the library's
					// message is ignored.
					Toast.makeText(ResetPasswordActivity.this,arg1,Toast.LENGTH_SHORT).show();
				} catch (Exception e) {}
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
		// Stops pending ticks from touching the button after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
}
