/*
 * Renames the user on the server, then copies the new name into the local database row for that
 * user. onCreate reads the "uname" and "uid" extras and fills the field. The next button sends the
 * trimmed text, the old name, the session tokens and the app version through
 * UserNew_update_profile_Request. On status "1", the callback updates the LoginResponseVO row
 * found by uid, returns the name as "back_uname" with RESULT_OK and closes the screen. Any other
 * reply, or a failure, leaves the screen open with a toast.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.SoftUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.EditBackVO;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName:     UserInfoEditNameActivity.java
 * @PackageName:   com.solvinix.sweet.activity
 * @Description:   用户信息编辑名字页面
 *
 */

public class UserInfoEditNameActivity extends Activity {
	@ViewInject(R.id.ll_user_info_edit_name_next) LinearLayout ll_user_info_edit_name_next;
	@ViewInject(R.id.user_info_edit_name)		EditText 	  user_info_edit_name;
	@ViewInject(R.id.cp_progressbar)			CircularProgressBar cp_progressbar;

	private  String new_uname;
	/**
	 * The name the screen opened with; it is sent as "old_name" next to the new one.
	 */
	private  String old_uname;
	private  String Version;
	/**
	 * Comes from the "uid" extra and is used to find the local LoginResponseVO row after a
	 * successful rename.
	 */
	private  String uid;

	private final String mPageName="UserInfoEditNameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_edit_name);

		ViewUtils.inject(this);
		Version = SweetApplication.getVersionName(UserInfoEditNameActivity.this);
		//得到名字赋值
		old_uname = getIntent().getStringExtra("uname");
		uid = getIntent().getStringExtra("uid");
		user_info_edit_name.setText(old_uname);

	}

	/**点击事件*/
	@OnClick(R.id.ll_user_info_edit_name_next)
	private void ll_user_info_edit_next(View view) {
		// 隐藏键盘
		SoftUtil.hideSoft(UserInfoEditNameActivity.this, ll_user_info_edit_name_next);

		// The trimmed text is sent as uname and, after a successful save, returned as back_uname.
		new_uname = user_info_edit_name.getText().toString().trim();
		
		UserNew_update_profile_Request(
				SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret,
				new_uname,
				old_uname);
	}

	/**点击事件返回*/
	@OnClick(R.id.user_info_edit_name_back)
	private void user_info_edit_name_back(View view) {
		finish();		
	}

	/**
	 * Posts to the same UserNew_update_profile endpoint as the intro editor, but with uname and
	 * old_name fields instead of intro.
	 */
	private void UserNew_update_profile_Request(String oauth_token,
			String oauth_token_secret, final String uname, String old_name) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("uname", uname);
		params.addBodyParameter("old_name", old_name);
		params.addBodyParameter("version", Version);

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.UserNew_update_profile), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Stays visible until onSuccess or onFailure hides it.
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
							// Any status other than "1" skips both the local update and the
							// result, so the stored name changes only after the server accepts it.
							if ("1".equals(editBackVO.getStatus())) {

								//修改数据库信息同步
								DbUtils db = DbUtils.create(UserInfoEditNameActivity.this);

								// A DbException is caught here rather than by the outer catch. A
								// local database failure is only logged, and the caller still
								// receives RESULT_OK with the new name.
								try {
									//查询数据
									LoginResponseVO loginResponseVO = db.findFirst(Selector.from(LoginResponseVO.class)
											.where("uid", "=", uid));
									// An empty name or a missing row leaves the stored name
									// unchanged. Only the uname column is written.
									if (loginResponseVO != null && !"".equals(uname)) {
										loginResponseVO.setUname(uname);
										db.update(loginResponseVO, "uname");
									}
								} catch (DbException e) {
									e.printStackTrace();
								}

								// Set even when no local row was updated, so the caller gets the
								// name the server accepted.
								Intent intent = new Intent();
								intent.putExtra("back_uname", new_uname);
								setResult(RESULT_OK, intent); // 设置返回数据
								finish();
							}

							// Runs after both branches, so a successful rename also shows the
							// server's info text.
							Toast.makeText(UserInfoEditNameActivity.this, editBackVO.getInfo(), Toast.LENGTH_SHORT).show();

						} catch (Exception e) {
							// A body that fails to parse is logged, and a toast tells the user the save failed.
							Toast.makeText(UserInfoEditNameActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network or HTTP failure shows the decoded message and leaves the local
						// row untouched.
						String utfString = UnicodeToUTFUtil.decodeUnicode(msg);
						cp_progressbar.setVisibility(View.GONE);
						Toast.makeText(UserInfoEditNameActivity.this, utfString, Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same mPageName, so this screen is reported as
		// one page.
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
