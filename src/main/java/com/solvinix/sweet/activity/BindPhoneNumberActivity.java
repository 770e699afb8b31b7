/*
 * Binds a phone number to the logged-in account with two server calls: one asks for an SMS code
 * for the typed number, and the other submits the number, the code and the stored oauth token
 * pair. Two text watchers keep mPhone and mVerification in step with the fields and switch the
 * drawables and clickability that gate the buttons. Asking for a code starts a 60-second countdown
 * on the button, and a failed request or onDestroy cancels it. Both requests POST a form body that
 * includes version to a URL built from string resources, then decode the reply, parse it as
 * StateVO and toast its msg.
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

/**
 * 账户安全-绑定手机号码界面
 */
public class BindPhoneNumberActivity extends Activity {
    @ViewInject(R.id.bind_phone_number_progressbar)
    SmoothProgressBar bind_phone_number_progressbar;
    @ViewInject(R.id.bind_phone_number_et_phone)
    EditText bind_phone_number_et_phone;
    @ViewInject(R.id.bind_phone_number_et_verification)
    EditText bind_phone_number_et_verification;
    @ViewInject(R.id.bind_phone_number_verification_get)
    TextView bind_phone_number_verification_get;
    @ViewInject(R.id.bind_phone_number_sure)
    TextView bind_phone_number_sure;

    /**
     * Version name read once in onCreate and sent as the version parameter of both requests.
     */
    private String Version;
    /**
     * Null until the phone field first changes; TextUtils.isEmpty treats null and "" alike, so the
     * click handlers cover both cases.
     */
    private String mPhone;//获取编辑框的数据
    private String mVerification;//获取验证码框的数据
    /**
     * Created on each code request and read by the SMS failure callback and onDestroy; null until
     * the first request.
     */
    private CountDownTimer mCountDownTimer;
    //友盟页面统计
    private final String mPageName = "BindPhoneNumberActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);
        ViewUtils.inject(this);
        Version = SweetApplication.getSweetApplication().getVersionName(this);
        bind_phone_number_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reading the whole field on every change keeps mPhone equal to its trimmed text,
                // so spaces alone count as empty; the verification field's background only signals
                // whether a number is present.
                mPhone = bind_phone_number_et_phone.getText().toString().trim();
                if (mPhone.length()==0){
                    bind_phone_number_et_verification.setBackgroundResource(R.drawable.register_second_verification_un);
                }else{
                    bind_phone_number_et_verification.setBackgroundResource(R.drawable.register_second_verification);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bind_phone_number_et_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mVerification = bind_phone_number_et_verification.getText().toString().trim();
                // This is the only place where the confirm button becomes clickable; for example,
                // typing "1" enables it and deleting that character disables it again.
                if (mVerification.length()>0){
                    bind_phone_number_sure.setBackgroundResource(R.drawable.register_second_sure_bg);
                    bind_phone_number_sure.setClickable(true);
                }else{
                    bind_phone_number_sure.setBackgroundResource(R.drawable.register_second_sure_bg_un);
                    bind_phone_number_sure.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.bind_phone_number_verification_get)
    private void bind_phone_number_verification_get(View view) {
        // Relies on the mPhone value kept by the watcher, not on a fresh read of the field.
        if(TextUtils.isEmpty(mPhone))
        {
            Toast.makeText(BindPhoneNumberActivity.this, "请填入手机号码！", Toast.LENGTH_LONG).show();
        }else{
            // The button locks for 60 seconds as soon as the request is sent; a failed send
            // unlocks it at once.
            Oauth_sendRegisterSMS_Request(mPhone);
            bind_phone_number_verification_get.setClickable(false);
            // Ticks every 1000 ms over 60000 ms; integer division shows, for example, 59400 ms
            // left as "59 秒", and onFinish restores the label and clickability.
            mCountDownTimer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    bind_phone_number_verification_get.setText(millisUntilFinished / 1000 + " 秒");
                }

                @Override
                public void onFinish() {
                    bind_phone_number_verification_get.setClickable(true);
                    bind_phone_number_verification_get.setText("获取验证码");
                }
            }.start();
        }
    }

    @OnClick(R.id.bind_phone_number_sure)
    private void bind_phone_number_sure(View view) {
        // The checks run in order, so an empty number is reported before an empty code; the bind
        // request is sent, with the token pair held in SweetApplication, only when both are
        // non-empty.
        if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(BindPhoneNumberActivity.this,"请输入手机号！",Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mVerification)) {
            Toast.makeText(BindPhoneNumberActivity.this, "请输入验证码！", Toast.LENGTH_LONG).show();
        } else {
            User_bindUserPhone_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,mPhone,mVerification);
        }
    }
    /**
     *绑定手机号
     * */
    private void User_bindUserPhone_Request(String oauth_token, String oauth_token_secret, String phone, String regCode) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("regCode", regCode);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        // The URL is the common head string followed directly by the endpoint string, with no
        // separator added here.
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_bindUserPhone), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                bind_phone_number_progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                bind_phone_number_progressbar.setVisibility(View.GONE);

                String str = responseInfo.result;
                String utfString = UnicodeToUTFUtil.decodeUnicode(str);
                StateVO stateVO;
                // A parse failure is only printed, and a null StateVO shows nothing, so in both
                // cases the user gets no toast.
                try {
                    stateVO = JSON.parseObject(utfString,StateVO.class);
                    if (stateVO!=null)
                    {
                        if ("1".equals(stateVO.getMsg())) {
                            Toast.makeText(BindPhoneNumberActivity.this,stateVO.getMsg(),Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BindPhoneNumberActivity.this,stateVO.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The progress bar is hidden on both outcomes so it does not stay visible after
                // the request ends; the msg from xUtils is shown as it is.
                bind_phone_number_progressbar.setVisibility(View.GONE);
                Toast.makeText(BindPhoneNumberActivity.this,msg,Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     *  发送注册验证码
     * */
    private void Oauth_sendRegisterSMS_Request(String mPhone) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", mPhone);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Oauth_sendRegisterSMS), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Only a toast marks the start; what blocks repeat requests is the countdown the
                // caller has already started.
                Toast.makeText(BindPhoneNumberActivity.this,"正在发送验证码，请稍等...",Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                String utfString = UnicodeToUTFUtil.decodeUnicode(str);
                StateVO stateVO;
                try {
                    stateVO = JSON.parseObject(utfString,StateVO.class);
                    if (stateVO!=null)
                    {
                        if ("1".equals(stateVO.getMsg())) {
                            Toast.makeText(BindPhoneNumberActivity.this,stateVO.getMsg(),Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BindPhoneNumberActivity.this,stateVO.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Unlike the bind request, a parse failure here asks the user to retry, while
                    // the countdown keeps running.
                    e.printStackTrace();
                    Toast.makeText(BindPhoneNumberActivity.this,"验证码发送失败，请重试！",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Assumes the caller assigned mCountDownTimer right after send returned;
                // cancelling before the 60 s end means onFinish is not called, so the label and
                // clickability are restored by hand here.
                mCountDownTimer.cancel();
                bind_phone_number_verification_get.setClickable(true);
                bind_phone_number_verification_get.setText("获取验证码");
                Toast.makeText(BindPhoneNumberActivity.this,msg,Toast.LENGTH_LONG).show();
            }
        });
    }
    @OnClick(R.id.bind_phone_number_back)
    private void bind_phone_number_back(View view) {
        BindPhoneNumberActivity.this.finish();
    }
    /**
     * Page start and end are reported under the same name in onResume and onPause so the analytics
     * stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the activity is gone; the null
        // check covers a screen closed before any code request.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
