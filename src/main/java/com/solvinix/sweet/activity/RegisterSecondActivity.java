/*
 * Second registration step: the user enters a phone number, requests an SMS code, types the code
 * and a password, and the activity checks the code with the server before opening
 * RegisterFirstActivity with the phone and password. Three TextWatchers keep mPhone, mVerification
 * and mPassword in step with the fields and switch backgrounds and clickability, and the click
 * handlers read those fields. Both server calls are xUtils POSTs to a base URL plus an endpoint
 * taken from string resources, with Unicode-escaped replies decoded and parsed by fastjson into
 * StateVO. Static accessors expose the progress bar, Handler and friend list to the package's
 * callback classes.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.bean.GoodFriend;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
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

import java.util.List;

/**
 * 注册第二步，验证手机号
 */
public class RegisterSecondActivity extends Activity {

    /**
     * Page name reported to MobclickAgent, paired between onResume and onPause.
     */
    private final String mPageName = "RegisterSecondActivity";
    /**
     * The annotated views are null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.register_second_put_phone)
    EditText register_second_put_phone; // 输入手机号
    @ViewInject(R.id.register_second_verification)
    EditText register_second_verification; // 输入验证码
    @ViewInject(R.id.register_second_input_password)
    EditText register_second_input_password; // 注册密码
    @ViewInject(R.id.register_second_verification_get)
    TextView register_second_verification_get; // 获取验证码
    @ViewInject(R.id.register_second_sure)
    TextView register_second_sure; // 下一步
    /**
     * Found with findViewById rather than injection; shown only while the code-check request runs.
     */
    private SmoothProgressBar register_second_progressbar;
    /**
     * Empty until onCreate reads the version name; sent as the "version" body parameter in both
     * requests.
     */
    private String Version = ""; // 当前程序版本
    /**
     * Written by the code watcher and read only by the password watcher, so the Next button is
     * recomputed only when the password text changes.
     */
    private boolean isInputVerification; // 是否有输入验证码
    /**
     * These three stay null until their field first changes; the click handlers use
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String mPhone; // 输入的手机号
    private String mVerification; // 输入的验证码
    private String mPassword; // 输入的密码
    /**
     * Package-private so LoginRequestCallBack can write the parsed login reply into it.
     */
    LoginResponseVO loginResponseVO; // 登录返回的数据
    /**
     * Created without a callback; the callback classes send empty messages 1, 2 and 3 to it.
     */
    private Handler handler = new Handler();
    /**
     * Filled by FriendListCallBack through setGoodFriends.
     */
    private List<GoodFriend> goodFriends; // 好友列表
    /**
     * Null until the first code request; each request makes a new timer, which is cancelled on
     * request failure and in onDestroy.
     */
    private CountDownTimer timer; // 获取验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_second);
        // Must follow setContentView, because it looks up the annotated views in the inflated
        // layout and binds the @OnClick methods; without it the listener setup below would hit
        // null fields.
        ViewUtils.inject(this);
        // Needs SweetApplication to be running; the result is sent with every request.
        Version = SweetApplication.getSweetApplication().getVersionName(this);
        register_second_progressbar = (SmoothProgressBar) findViewById(R.id.register_second_progressbar);
        // 手机号 editText 输入框监听
        register_second_put_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes a spaces-only entry count as empty, which switches the code field
                // to its disabled-looking background.
                mPhone = register_second_put_phone.getText().toString().trim();
                if (mPhone.length() == 0) {
                    register_second_verification.setBackgroundResource(R.drawable.register_second_verification_un);
                } else {
                    register_second_verification.setBackgroundResource(R.drawable.register_second_verification);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 验证码 editText输入 框监听
        register_second_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag turns true as soon as one non-space character is in the code field.
                mVerification = register_second_verification.getText().toString().trim();
                if (mVerification.length() != 0) {
                    isInputVerification = true;
                } else {
                    isInputVerification = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 设置密码 editText 输入框监听
        register_second_input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPassword = register_second_input_password.getText().toString().trim();
                // Example: "abc123" with a code entered enables Next, while "abc12 " trims to five
                // characters and disables it; the password must be entered after the code for the
                // button to react.
                if (mPassword.length() >= 6 && isInputVerification) {
                    register_second_sure.setBackgroundResource(R.drawable.register_second_sure_bg);
                    register_second_sure.setClickable(true);
                } else {
                    register_second_sure.setBackgroundResource(R.drawable.register_second_sure_bg_un);
                    register_second_sure.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 点击 <
     */
    @OnClick(R.id.finding_password_two_back)
    public void registerSecondBackClick(View view) {
        // Closes this step and returns to whatever activity started it.
        finish();
    }

    /**
     * 点击 获取验证码
     */
    @OnClick(R.id.register_second_verification_get)
    public void registerSecondVerificationGet(View view) {
        // No format check is made on the number; any non-empty trimmed text is sent.
        if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(this, "请填入手机号码！", Toast.LENGTH_LONG).show();
        } else {
            // The request is sent first and the countdown created after it; onFailure checks timer
            // for null before cancelling.
            Oauth_sendRegisterSMS_Request(mPhone);
            // The send button stays unclickable for the 60-second countdown, which limits repeated
            // SMS requests. onFinish re-enables it; an HTTP failure cancels the countdown and
            // re-enables it at once.
            register_second_verification_get.setClickable(false);
            // Counts down 60000 ms in 1000 ms ticks; integer division truncates, so 59999 ms left
            // shows "59 秒".
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    register_second_verification_get.setText(millisUntilFinished / 1000
                            + " 秒");
                }

                @Override
                public void onFinish() {
                    // Restores the button text and lets the user ask for a new code once the
                    // minute is up.
                    register_second_verification_get.setClickable(true);
                    register_second_verification_get.setText("获取验证码");
                }
            };
            timer.start();
        }
    }

    /**
     * 点击 下一步
     */
    @OnClick(R.id.register_second_sure)
    public void registerSecondSure(View view) {
        // Fields are checked in order phone, code, password, and only the first missing one is
        // reported; the six-character password rule is enforced only through the button's
        // clickability.
        if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mVerification)) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mPassword)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_LONG).show();
        } else {
            // The password is not sent here; it is carried to the next step only if the code is
            // accepted.
            Oauth_chechRegCode_Request(mPhone, mVerification);
        }
    }

    /**
     * 获取注册验证码
     */
    private void Oauth_sendRegisterSMS_Request(String phone) {
        // Body parameters are the phone and app version.
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("version", Version);
        HttpUtils httpUtils = new HttpUtils();
        // The URL is the http_url_head string followed by the Oauth_sendRegisterSMS string.
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Oauth_sendRegisterSMS), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Shown as soon as the request starts, before any reply.
                Toast.makeText(RegisterSecondActivity.this, "正在发送验证码，请稍等...", Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is decoded from Unicode escapes before fastjson parses it.
                String DecodeJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                StateVO stateVO = null;
                try {
                    stateVO = JSON.parseObject(DecodeJson, StateVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whatever msg is, it is shown as a long toast; a reply that fails to parse shows
                // nothing and the countdown keeps running.
                if (stateVO != null) {
                    if ("1".equals(stateVO.getMsg())) {
                        Toast.makeText(RegisterSecondActivity.this,
                                stateVO.getMsg(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RegisterSecondActivity.this,
                                stateVO.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // An HTTP failure shows the library's text and stops the countdown.
            @Override
            public void onFailure(HttpException e, String s) {
                // timer is checked for null because this callback reads the field rather than a
                // local copy.
                if (timer != null) {
                    timer.cancel();
                }
                register_second_verification_get.setClickable(true);
                register_second_verification_get.setText("获取验证码");
                Toast.makeText(RegisterSecondActivity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 验证手机验证码
     */
    private void Oauth_chechRegCode_Request(final String phone, String checked) {
        // Body parameters are phone, regCode and version; the password stays on the device at this
        // step.
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("regCode", checked);
        params.addBodyParameter("version", Version);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Oauth_chechRegCode), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The bar is made visible at start and hidden again in both onSuccess and
                // onFailure.
                register_second_progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                register_second_progressbar.setVisibility(View.GONE);
                String DecodeJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                StateVO stateVO = null;
                try {
                    stateVO = JSON.parseObject(DecodeJson, StateVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (stateVO != null) {
                    // Here acceptance is read from status "1", while msg holds the text shown
                    // either way.
                    if ("1".equals(stateVO.getStatus())) {
                        Intent intent = new Intent(RegisterSecondActivity.this,
                                RegisterFirstActivity.class);
                        // The fields are read when the reply arrives, so edits made during the
                        // request are what the next activity receives.
                        intent.putExtra("mPhone", mPhone);
                        intent.putExtra("mPassword", mPassword);
                        startActivity(intent);
                        // Finishing removes this step from the back stack once the code is
                        // accepted.
                        finish();
                        Toast.makeText(RegisterSecondActivity.this,
                                stateVO.getMsg(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RegisterSecondActivity.this,
                                stateVO.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On HTTP failure the library's error text is shown as is, without Unicode
                // decoding.
                register_second_progressbar.setVisibility(View.GONE);
                Toast.makeText(RegisterSecondActivity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 供同包回调类访问私有成员
    static SmoothProgressBar getProgressBar(RegisterSecondActivity activity) {
        // These package-private static accessors let the callback classes in this package reach
        // private fields.
        return activity.register_second_progressbar;
    }

    static Handler getHandler(RegisterSecondActivity activity) {
        return activity.handler;
    }

    static void setGoodFriends(RegisterSecondActivity activity, List<GoodFriend> goodFriends) {
        // Stores the list reference as given; nothing in this activity reads it.
        activity.goodFriends = goodFriends;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking and session tracking are started together and ended together in onPause.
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
        // Cancelling stops ticks that would otherwise keep updating the button text after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
