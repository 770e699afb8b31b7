/*
 * Lets the user edit a company name, save it to the server, and return it to the caller. onCreate
 * fills the field from the "company" extra. The next button trims the text and passes it, with the
 * session tokens from SweetApplication, to UserNew_updateStoreInfo_Request, which POSTs it and
 * handles the reply in a callback. A reply with status "1" ends the screen with RESULT_OK and
 * "back_company". Any other reply, or a failure, leaves the screen open with a toast.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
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
 * @ClassName:     UserInfoEditCompanyActivity.java
 * @PackageName:   com.solvinix.sweet.activity
 * @Description:   用户信息编辑公司页面
 *
 */

public class UserInfoEditCompanyActivity extends Activity {

	@ViewInject(R.id.user_info_edit_company)
	EditText user_info_edit_company;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;
	private  String company;
	/**
	 * Read once in onCreate and sent as the "version" field of each save request.
	 */
	private  String Version;
	private  String intent_company;

	private final String mPageName="UserInfoEditCompanyActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_edit_company);

		ViewUtils.inject(this);
		Version = SweetApplication.getVersionName(UserInfoEditCompanyActivity.this);

		//得到公司名字赋值
		intent_company = getIntent().getStringExtra("company");
		// With no "company" extra, getStringExtra returns null and the field starts empty.
		user_info_edit_company.setText(intent_company);

	}

	/**点击事件下一步*/
	@OnClick(R.id.ll_user_info_edit_next)
	private void ll_user_info_edit_next(View view) {
		//把软键盘放下去
		SoftUtil.hideSoft(UserInfoEditCompanyActivity.this, user_info_edit_company);

		// Trimming sends "  abc  " as "abc", and sends whitespace-only input as an empty string.
		company = user_info_edit_company.getText().toString().trim();
		
		//商家信息修改接口调用
		UserNew_updateStoreInfo_Request(
				SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret,
				company);
	}

	/**点击事件返回*/
	@OnClick(R.id.user_info_edit_company_back)
	private void user_info_edit_company_back(View view) {
		finish();
	}

	/**
	 * @Title:       UserNew_updateStoreInfo_Request
	 * @param:       @param oauth_token
	 * @param:       @param oauth_token_secret
	 * @param:       @param company
	 * @Description: 商家信息修改（UserNew_updateStoreInfo）请求
	 *
	 */
	private void UserNew_updateStoreInfo_Request(String oauth_token,
			String oauth_token_secret, String company) {

		// The POST body carries four form fields: both session tokens, the trimmed company and the
		// version read in onCreate.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("company", company);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();

		// The URL is the shared http_url_head resource followed by the endpoint resource, so both
		// strings must exist in resources.
		http.send(HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.UserNew_updateStoreInfo), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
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

						BackVO editBackVO;
						try {
							editBackVO = JSON.parseObject(utfString, BackVO.class);
							// Only the status string "1" counts as saved. A reply with status "0"
							// skips the result and finish, and only its msg is shown. Comparing
							// from the literal side keeps a null status from throwing.
							if ("1".equals(editBackVO.getStatus())) {
								Intent intent = new Intent();
								intent.putExtra("back_company", company);
								setResult(RESULT_OK, intent); // 设置返回数据
								finish();
							}
							// This runs after both branches, so a successful save also shows the
							// server's msg while the screen closes.
							Toast.makeText(UserInfoEditCompanyActivity.this, editBackVO.getMsg(), Toast.LENGTH_SHORT).show();

						} catch (Exception e) {
							// A body that fails to parse is logged, and a toast tells the user the save failed.
							e.printStackTrace();
							Toast.makeText(UserInfoEditCompanyActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						String utfString = UnicodeToUTFUtil.decodeUnicode(msg);
						cp_progressbar.setVisibility(View.GONE);
						// A network or HTTP error shows the decoded message and leaves the screen
						// open for another try.
						Toast.makeText(UserInfoEditCompanyActivity.this, utfString, Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause, and both use mPageName so time on this
		// screen is reported as one page.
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
