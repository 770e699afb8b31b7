/*
 * Handles the login HTTP reply: it hides the activity's progress bar, decodes the body, parses it
 * into the activity's loginResponseVO, and counts a non-empty oauth_token as success. On success
 * the token and secret go to SharedPreferences and to SweetApplication's static fields, the stored
 * LoginResponseVO rows are replaced by this one, and empty message 1 goes to the activity's
 * Handler; otherwise the decoded body itself is shown as a toast.
 */
package com.solvinix.sweet.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 请求登录
 */
class LoginRequestCallBack extends RequestCallBack<String> {
    final RegisterSecondActivity activity;

    public LoginRequestCallBack(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The bar is hidden before any parsing, so it goes away whether the reply means success or
        // not.
        RegisterSecondActivity.getProgressBar(activity).setVisibility(View.GONE);
        String DecodeJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
        try {
            // If parsing throws, loginResponseVO keeps whatever value it held before, and the
            // token check below runs on that value.
            activity.loginResponseVO = JSON.parseObject(DecodeJson, LoginResponseVO.class);
        } catch (Exception e) {
            Log.e("loginRequest", "登录解析json异常");
        }
        if (activity.loginResponseVO != null
                && activity.loginResponseVO.getOauth_token() != null
                && activity.loginResponseVO.getOauth_token().length() > 0) {
            // 登录成功
            SharedPreferencesUtil.saveOauthToken(activity,
                    "oauth_token_sp", "oauth_token_key",
                    activity.loginResponseVO.getOauth_token());
            SharedPreferencesUtil.saveOauthTokenSecret(activity,
                    "oauth_token_secret_sp",
                    "oauth_token_secret_key", activity
                            .loginResponseVO.getOauth_token_secret());
            SweetApplication.oauth_token = activity.loginResponseVO.getOauth_token();
            SweetApplication.oauth_token_secret = activity.loginResponseVO.getOauth_token_secret();

            DbUtils db = DbUtils.create(activity);
            try {
                // Deleting every stored row before saving leaves this response as the only
                // LoginResponseVO row written here; each DbException is only printed, so a failed
                // delete still leads to a save attempt.
                db.deleteAll(LoginResponseVO.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            try {
                db.save(activity.loginResponseVO);
            } catch (DbException e) {
                e.printStackTrace();
            }
            RegisterSecondActivity.getHandler(activity).sendEmptyMessage(1);
        } else {
            // A reply without a token, for example a server error body, is shown to the user as
            // decoded text.
            Toast.makeText(activity, DecodeJson, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Failure hides the bar too, so it never stays visible after the request ends.
        RegisterSecondActivity.getProgressBar(activity).setVisibility(View.GONE);
        String DeCodeJson = UnicodeToUTFUtil.decodeUnicode(s);
        Toast.makeText(activity, DeCodeJson, Toast.LENGTH_LONG)
                .show();
    }
}
