/*
 * Shows the account-management screen. On creation it posts the stored OAuth token pair and app
 * version to the account endpoint. The reply fills in the bound-phone row with a masked number and
 * records whether a phone is bound. That flag and the saved number decide whether a tap on the
 * phone row opens the replace screen or the bind screen, and resume and pause report the page to
 * analytics.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.ManagerPhone;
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

public class ManagerNumberActivity extends Activity {
	/**
	 * Full unmasked number from the last successful reply, passed to the replace screen as the
	 * "bindphone" extra; it stays null until a bound number arrives.
	 */
	private String mPhone;
	@ViewInject(R.id.manager_number_progressbar)
	CircularProgressBar manager_number_progressbar;
	@ViewInject(R.id.manager_number_relative)
	RelativeLayout manager_number_relative;
	@ViewInject(R.id.linear_show_bind_phonenumber)
	LinearLayout linear_show_bind_phonenumber;// 已绑定手机号码布局
	@ViewInject(R.id.tv_show_phonenumber)
	TextView tv_show_phonenumber;// 手机号码显示
	/**
	 * Only the reply callback sets this, so until the request returns a tap on the phone row opens
	 * the bind screen.
	 */
	private boolean isbind = false;
	private String Version;
	/**
	 * 绑定提示
	 */
	@ViewInject(R.id.btn_is_bind)
	TextView btn_is_bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_number);
		// Fills the annotated views and wires the OnClick handlers; it must run after
		// setContentView and before the request, whose callbacks touch these views.
		ViewUtils.inject(this);
		Version=SweetApplication.getVersionName(this);
		User_accountManage_Request(SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret);

	}

	/*
	 * 绑定手机号码
	 */
	@OnClick({ R.id.rl_phonenumber })
	private void rl_phonenumber(View v) {
		if (isbind) {
			// 已绑定手机号码
			Intent intent = new Intent(ManagerNumberActivity.this,
					ReplacePhoneNumberActivity.class);
			intent.putExtra("bindphone", mPhone);
			startActivity(intent);
		} else {
			Intent intent = new Intent(ManagerNumberActivity.this,
					BindPhoneNumberActivity.class);
			startActivity(intent);
		}

	}

	/*
	 * 密码修改
	 */
	@OnClick({ R.id.rl_update_password })
	private void rl_update_password(View v) {
		Intent intent = new Intent(ManagerNumberActivity.this,
				UpdatePasswordActivity.class);
		startActivity(intent);
	}

	@OnClick({ R.id.managernumber_back })
	private void managernumber_back(View v) {
		finish();
	};

	/**
	 * The spinner shows from onStart until success or failure.
	 */
	private void User_accountManage_Request(String oauth_token,
			String oauth_token_secret) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
						+ getResources().getString(R.string.User_accountManage),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						manager_number_progressbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						manager_number_progressbar.setVisibility(View.GONE);
						// The content area appears on any successful HTTP reply, even when status
						// is not "1"; in that case the bind views keep their layout defaults.
						manager_number_relative.setVisibility(View.VISIBLE);
						String string = responseInfo.result;
						String result = UnicodeToUTFUtil.decodeUnicode(string);
						// Any exception here, such as a reply that does not fit ManagerPhone or a
						// null msg, falls back to parsing the same text as a StateVO and toasting
						// its message.
						try {
							ManagerPhone mp = JSON.parseObject(result,
									ManagerPhone.class);
							if ("1".equals(mp.getStatus())) {
								// A null phone passes the first test, because "".equals(null) is
								// false, then fails the null check, so empty and missing numbers
								// both take the unbound branch.
								if (!"".equals(mp.getMsg().getPhone())
										&& mp.getMsg().getPhone() != null) {
									isbind = true;
									mPhone = mp.getMsg().getPhone();
									linear_show_bind_phonenumber
											.setVisibility(View.VISIBLE);
									try {
										String num = mp.getMsg().getPhone();
										// Keeps the first three characters and everything from
										// index 7, so "13812345678" shows as "138****5678".
										// Shorter input throws, is ignored, and leaves the label
										// unchanged while isbind is already true.
										num = num.substring(0, 3) + "****"
												+ num.substring(7, num.length());
										tv_show_phonenumber.setText(num);
										btn_is_bind.setText("更换");
									} catch (Exception e) {
									}
								} else {
									isbind = false;
									linear_show_bind_phonenumber
											.setVisibility(View.GONE);
									btn_is_bind.setText("绑定");
								}
							}
						} catch (Exception e) {
							StateVO sv = JSON.parseObject(result,
									StateVO.class);
							if (sv != null) {
								Toast.makeText(ManagerNumberActivity.this,
										sv.getMsg(), Toast.LENGTH_LONG).show();
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						manager_number_progressbar.setVisibility(View.GONE);
						Toast.makeText(ManagerNumberActivity.this, msg,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * onResume and onPause must pass the same name so that each page start is paired with its end.
	 */
	private final String mPageName = "ManagerNumberActivity";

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
}
