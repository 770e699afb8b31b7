/*
 * Lets a signed-in user change their password. The confirm button checks the three fields locally,
 * then posts the old, new and repeated password with the session tokens. A reply with status "1"
 * ends the session: it calls logout, deletes stored LoginResponseVO rows, blanks the saved and
 * static tokens, and opens SweetHomeActivity with CLEAR_TOP. The server's message is toasted
 * whether the change succeeded or not.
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
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.util.SoftUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class UpdatePasswordActivity extends Activity {
    private final String mPageName = "UpdatePasswordActivity";
    @ViewInject(R.id.update_password_et_old_password)
    EditText update_password_et_old_password;
    @ViewInject(R.id.update_password_et_new_password)
    EditText update_password_et_new_password;
    @ViewInject(R.id.update_password_et_sure_password)
    EditText update_password_et_sure_password;
    @ViewInject(R.id.update_password_progressbar)
    SmoothProgressBar update_password_progressbar;
    private String mOldPassword,mNewPassword,mRePassword;
    private String Version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ViewUtils.inject(this);
        Version = SweetApplication.getVersionName(this);
    }
    @OnClick({R.id.update_password_back})
    private void update_password_back(View v) {
        finish();
    }
    @OnClick({R.id.update_password_sure})
    private void update_password_sure(View v) {
        // All three values are trimmed, so a field of only spaces counts as empty, and the trimmed
        // text is what gets sent.
        mOldPassword=update_password_et_old_password.getText().toString().trim();
        mNewPassword=update_password_et_new_password.getText().toString().trim();
        mRePassword=update_password_et_sure_password.getText().toString().trim();
        // Checks run in order and only the first problem is toasted. The request goes out only
        // when all three fields are non-empty and the new and repeated values match exactly, case
        // included.
        if(mOldPassword.isEmpty()){
            Toast.makeText(this,"旧密码不能为空",Toast.LENGTH_SHORT).show();
        }else if(mNewPassword.isEmpty()){
            Toast.makeText(this,"新密码不能为空",Toast.LENGTH_SHORT).show();
		}else if(mRePassword.isEmpty()){
			Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
		}else if(mNewPassword.equals(mRePassword)){
			// Hides the keyboard before the request starts.
			SoftUtil.hideSoft(this, update_password_et_sure_password);
			User_changePwd_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,mOldPassword,mNewPassword,mRePassword);
		}else{
			Toast.makeText(this,"密码不一致",Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * Posts the change-password form; both new_pwd and re_pwd are sent even though they were
     * already checked to be equal.
     */
    private void User_changePwd_Request(String oauth_token, String oauth_token_secret,
                                             String old_pwd,String new_pwd,String re_pwd) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("old_pwd", old_pwd);
        params.addBodyParameter("new_pwd", new_pwd);
        params.addBodyParameter("re_pwd", re_pwd);
        params.addBodyParameter("version", Version);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head)+getResources().getString(R.string.User_changePwd), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        update_password_progressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress bar is hidden before parsing, so it goes away even if
                        // parsing throws.
                        update_password_progressbar.setVisibility(View.GONE);
                        String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        try {
                            BackVO backVO = JSON.parseObject(utfString, BackVO.class);
                            Toast.makeText(UpdatePasswordActivity.this,backVO.getMsg(),Toast.LENGTH_SHORT).show();
                            // Status is compared as the string "1", and any other value only shows
                            // the message.
                            if("1".equals(backVO.getStatus())){
                                SweetApplication.getSweetApplication().logout(null);
                                // Login records stored through DbUtils are removed. A DbException
                                // is printed, and the token clearing below still runs.
                                DbUtils db = DbUtils.create(UpdatePasswordActivity.this);
                                try {
                                    db.deleteAll(LoginResponseVO.class);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                // Tokens are blanked both in shared preferences and in the static
                                // fields, so requests made later in this process read empty
                                // tokens.
                                SharedPreferencesUtil.saveOauthToken(UpdatePasswordActivity.this, "oauth_token_sp","oauth_token_key", "");
                                SharedPreferencesUtil.saveOauthToken(UpdatePasswordActivity.this, "oauth_token_secret_sp","oauth_token_secret_key", "");
                                SweetApplication.oauth_token="";
                                SweetApplication.oauth_token_secret="";
                                Intent intent=new Intent(UpdatePasswordActivity.this,SweetHomeActivity.class);
                                // With CLEAR_TOP, if SweetHomeActivity is already in the task, the
                                // activities above it are finished, this one included.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }catch (Exception e){
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        update_password_progressbar.setVisibility(View.GONE);
                        try {
                            // On failure the library's message string is shown as it is.
                            Toast.makeText(UpdatePasswordActivity.this,s,Toast.LENGTH_SHORT).show();
                        }catch (Exception e1){

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing and session tracking for this screen, and onPause closes both.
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
