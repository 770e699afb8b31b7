/*
 * Registers a new account from the user name and sex picked here plus the phone and password
 * passed in the starting Intent, then logs straight in and prepares the chat session before
 * opening the home screen. The steps form a chain: the registration reply triggers the login
 * request, and the login reply starts a series of handler messages (1 to 4) that log into the chat
 * server, fetch the friend list, load groups and conversations, save contacts, and finally
 * navigate. Each step writes a field the next step reads (md5Password, loginResponseVO,
 * mGoodFriendsList, and the static tokens on SweetApplication), so the order of messages matters.
 * A failure at any step shows a toast and stops the chain without moving on.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.bean.GoodFriend;
import com.velrora.bean.User;
import com.velrora.db.UserDao;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.MD5Util;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.StateVO;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterFirstActivity extends Activity {
    /**
     * Filled from the Intent extras "mPhone" and "mPassword" in onCreate; the raw password goes to
     * the register request, while its MD5 is used for both logins.
     */
    private String mPhone;
    private String mPassword;
    //记录用户输入的账户名
    private String mUserName;
    //记录用户性别
    private int mSex;
    //当前版本号
    private String Version;
    //记录App页面名称
    private final String mPageName = "RegisterFirstActivity";
    //获取服务器回执的App好友列表对象
    private List<GoodFriend> mGoodFriendsList=null;
    @ViewInject(R.id.register_first_input_user_name)
    EditText register_first_input_user_name;
    @ViewInject(R.id.register_first_next)
    TextView register_first_next;

    @ViewInject(R.id.register_first_sex_male)
    RadioButton register_first_sex_male;
    @ViewInject(R.id.register_first_sex_woman)
    RadioButton register_first_sex_woman;
    //声明loginResponseVO
    LoginResponseVO loginResponseVO = null;
    /**
     * Set only after registration succeeds, and reused later as the chat-server password in
     * handler case 1.
     */
    private String md5Password;
    @ViewInject(R.id.progressbar)
    SmoothProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        //使用ViewUtils注册View注解
        ViewUtils.inject(this);
        Intent intent = this.getIntent();
        mPhone = intent.getStringExtra("mPhone");
        mPassword = intent.getStringExtra("mPassword");
        // Sent as the "version" body parameter on all three requests in this class.
        Version= SweetApplication.getVersionName(this);
              /*以下是根据EditText文本框是否空来更改相应的颜色形状*/
        register_first_input_user_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimmed length, so input made only of spaces counts as empty, matching the
                // TextUtils.isEmpty check in registerFirstNextClick.
                int length_username = register_first_input_user_name.getText()
                        .toString().trim().length();
                if (length_username == 0) {
                    register_first_next.setTextColor(getResources().getColor(
                            R.color.register_first_input_user_name_text_color_un));
                    register_first_next.setBackgroundResource(R.drawable.register_first_next_bg_un);
                } else {
                    register_first_next.setTextColor(getResources().getColor(
                            R.color.register_first_input_user_name_text_color));
                    register_first_next.setBackgroundResource(R.drawable.register_first_next_bg);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Male is the default, so mSex becomes 1 unless the woman button is chosen; if neither
        // were checked, mSex would keep its previous value (0 on first use).
        register_first_sex_male.setChecked(true);

    }

    //为RegisterFirstActivity中所有View添加监听事件,使用xUtils注解形式
    @OnClick(R.id.register_first_back)
    public void registerFirstBackClick(View v){
        this.finish();

    }



    @OnClick(R.id.register_first_next)
    public void registerFirstNextClick(View v){
        // Stored in the field before validation; the same trimmed value is what gets sent.
        mUserName = register_first_input_user_name.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            Toast.makeText(RegisterFirstActivity.this, "还没有输入用户名！", Toast.LENGTH_LONG).show();
            return;
        } else {
            if (register_first_sex_male.isChecked()) {
                // Sex is coded as 1 for male and 2 for woman, then sent as a string, for example
                // "1".
                mSex = 1;
            } else if (register_first_sex_woman.isChecked()) {
                mSex = 2;
            }
            //调用注册接口
            Oauth_register_Request(mUserName, mPhone, mPassword, "" + mSex);

        }
    }

    /**
     * Posts uname, phone, password, sex and version to http_url_head + Oauth_register. The
     * progress bar shown in onStart is hidden on every failure path here, but on success it stays
     * visible until the login reply hides it.
     */
    private void Oauth_register_Request(String uname, String phone, String password, String sex) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uname", uname);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Oauth_register), params, new RequestCallBack<String>() {
            //接口请求Start
            @Override
            public void onStart() {
                //使用SmoothProgressBar
                progressbar.setVisibility(View.VISIBLE);
            }
            //监听接口请求进度更新
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            // 接口请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is passed through decodeUnicode before JSON parsing; the same is done
                // for every reply and error message in this class.
                String jsonStr = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                StateVO stateVO = null;
                try {
                    stateVO = JSON.parseObject(jsonStr, StateVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //根据stateVO的值判断注册是否成功
                if (stateVO != null) {
                    // Success is the string "1"; any other status shows the server's message and
                    // ends the flow.
                    if ("1".equals(stateVO.getStatus())) {
                       // Hashed before the login call because the login endpoint takes the MD5
                       // password, not the raw one.
                       md5Password= MD5Util.string2MD5(mPassword);
                        //注册成功后，自动回调登录代码逻辑并自动登录
                        Oauth_authorize_Request(mPhone, md5Password, "json");
                    } else {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(RegisterFirstActivity.this, stateVO.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(RegisterFirstActivity.this, "注册失败，请重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressbar.setVisibility(View.GONE);
                // On transport failure the decoded error text itself is shown to the user.
                String jsonStr = UnicodeToUTFUtil.decodeUnicode(msg);
                Toast.makeText(RegisterFirstActivity.this, jsonStr, Toast.LENGTH_LONG).show();
            }
        });
    }
    //手机号账号登录
    private void Oauth_authorize_Request(String uid, String passwd, String format) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("passwd", passwd);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        //在登录代码逻辑
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Oauth_authorize), params, new RequestCallBack<String>() {
            //接口请求Start
            @Override
            public void onStart() {
            }

            //监听接口请求进度更新
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            //接口请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Hidden first, so every outcome of the login reply clears the bar started during
                // registration.
                progressbar.setVisibility(View.GONE);
                String jsonStr = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try {
                    loginResponseVO = JSON.parseObject(jsonStr, LoginResponseVO.class);
                } catch (Exception e) {
                    Log.e("loginRequest", "登录解析json异常");
                }
                //根据loginResponseVO的值判断该用户是否已经成功登录
                if (loginResponseVO == null || loginResponseVO.getOauth_token() == null
                        || loginResponseVO.getOauth_token().length() <= 0) {
                    Toast.makeText(RegisterFirstActivity.this, jsonStr, Toast.LENGTH_SHORT).show();
                } else {
                    //使用SharedPreferences存储oauth_token和oauth_token_secret
                    SharedPreferencesUtil.saveOauthToken(RegisterFirstActivity.this, "oauth_token_sp", "oauth_token_key"
                            , loginResponseVO.getOauth_token());
                    // The token and secret go to separate preference files and keys, and both are
                    // also copied into static fields below.
                    SharedPreferencesUtil.saveOauthTokenSecret(RegisterFirstActivity.this, "oauth_token_secret_sp",
                            "oauth_token_secret_key", loginResponseVO.getOauth_token_secret());

                    // Handler case 2 reads the tokens from these static fields rather than from
                    // loginResponseVO.
                    SweetApplication.oauth_token = loginResponseVO.getOauth_token();
                    SweetApplication.oauth_token_secret = loginResponseVO.getOauth_token_secret();

                    //使用框架，存入SQLite
                    DbUtils db = DbUtils.create(RegisterFirstActivity.this);
                    // Clearing first keeps the table at one row for the current login; if the
                    // delete fails, the error is only printed and the save is still attempted.
                    try {
                        //登录前清空LoginResponseVO表
                        db.deleteAll(LoginResponseVO.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //保存登录成功返回的用户基本信息
                        db.save(loginResponseVO);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    //登录环信，登录成功获取好友列表，保存到本地
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressbar.setVisibility(View.GONE);
                String jsonStr = UnicodeToUTFUtil.decodeUnicode(msg);
                Toast.makeText(RegisterFirstActivity.this, jsonStr, Toast.LENGTH_LONG).show();
            }
        });
    }
    //登录环信
    private void hXLogin(String hnuid,String hxpassword){
        // Chat login uses the account id with the "tangguo" prefix and the MD5 password. The SDK
        // callbacks may arrive off the main thread, which is why both paths post to runOnUiThread
        // before showing a toast.
        EMChatManager.getInstance().login(hnuid, hxpassword, new EMCallBack() {


            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Continues the chain with the friends request; the error path sends
                        // nothing, so the chain stops there.
                        handler.sendEmptyMessage(2);
                        Toast.makeText(
                                RegisterFirstActivity.this,
                                "登录成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        Toast.makeText(RegisterFirstActivity.this,
                                "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * 保存好友列表到本地数据库
     */
    private void processContactsAndGroups() throws EaseMobException{

        //把好友昵称，好友uid和好友头像路径保存到数组
        List<String> usernames=new ArrayList<String>();
        List<String> userurl=new ArrayList<String>();
        List<String> usershowname=new ArrayList<String>();

        // With a null or empty list, only the four fixed entries below are saved.
        if(mGoodFriendsList != null && !mGoodFriendsList.isEmpty()){
            for(int i=0; i<mGoodFriendsList.size();i++){
                // Friend chat ids use the same "tangguo" + uid form as the user's own id in
                // handler case 1.
                usernames.add("tangguo"+mGoodFriendsList.get(i).getUid());
                userurl.add(mGoodFriendsList.get(i).getFace());
                usershowname.add(mGoodFriendsList.get(i).getUname());
            }
        }
        // Keyed by chat username, so two friends with the same uid leave only the last one in the
        // map.
        Map<String,User> userlist=new HashMap<String,User>();
        // 添加user进入
        for (int i=0; i<usernames.size(); i++) {
            User user=new User();
            user.setUsername(usernames.get(i));//要保存用户名
            user.setAvatar(userurl.get(i));//要保存用户头像路径
            user.setShowusername(usershowname.get(i));//要保存用户显示名称

            //通过汉字转拼音，筛选用户名的首字母放入它的header字段中
            setUserHearder(usernames.get(i), user);
            userlist.put(usernames.get(i), user);
        }
        // 添加"我关注的"
        User myAttentionItem = new User();
        // The fixed entries get an empty header, unlike friends, whose header comes from
        // setUserHearder.
        myAttentionItem.setUsername("my_attention");
        myAttentionItem.setNick("我的关注");
        myAttentionItem.setHeader("");
        userlist.put("my_attention", myAttentionItem);

        // 添加"我的粉丝"
        User myFansItem = new User();
        myFansItem.setUsername("my_fans");
        myFansItem.setNick("我的粉丝");
        myFansItem.setHeader("");
        userlist.put("my_fans", myFansItem);

        // 添加"我的群组"
        User myGroupChat = new User();
        myGroupChat.setUsername("my_groupchat");
        myGroupChat.setNick("我的群聊");
        myGroupChat.setHeader("");
        userlist.put("my_groupchat",myGroupChat);

        // 添加"服务号"
        User myServiceNumItem = new User();
        myServiceNumItem.setUsername("service_number");
        myServiceNumItem.setNick("服务号");
        myServiceNumItem.setHeader("");
        userlist.put("service_number", myServiceNumItem);

        //SweetApplication全局变量设置contactList数据源列表作为删除等操作操作参考
        SweetApplication.getSweetApplication().setContactList(userlist);

        // All values are saved, including the four fixed entries, and the same map is also set as
        // the application's contact list.
        UserDao dao = new UserDao(RegisterFirstActivity.this);
        //获取好友列表，可根据自己需求对好友列表进行排序
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
        //跳转到SweetHomeActivity
        handler.sendEmptyMessage(4);
    }

	
	/*
     *按照中文和英文分别挑选其首字母放入header字段中，如果是英文字母，转换为大写
     *
     */
    protected void setUserHearder(String username, User user) {
        // Prefers the nick and falls back to the username. In processContactsAndGroups no nick is
        // set, so for example "tangguo42" is used; its first character 't' is not a digit, so the
        // pinyin branch runs. An empty headerName would make charAt(0) throw.
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The username "item_new_friends" always gets an empty header, whatever its name starts
        // with.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Takes the pinyin of the first character and keeps its first letter in upper case.
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase());
            // If the letter is not a to z, for example a symbol, the header falls back to "#", the
            // same as names starting with a digit.
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }
    /**
     * handler处理相关逻辑代码
     */
    private Handler handler = new Handler(){
        // The handler is created during field setup on the main thread, so every case runs there,
        // including the database work in case 3.
        public void handleMessage(Message msg) {
            switch (msg.what){
                //登录环信服务器
                case 1:
                    // Builds the chat id from the uid in the login reply, for example uid 42 gives
                    // "tangguo42".
                    String hxnum="tangguo"+loginResponseVO.getUid();
                    hXLogin(hxnum, md5Password);
                    break;
                //获取好友列表
                case 2:
               // Runs only after chat login succeeds and reads the tokens saved by the login
               // reply.
               GoodFriends_Request(SweetApplication.oauth_token,
                        SweetApplication.oauth_token_secret,"json");
                    break;
                // Sent by the friends reply even when parsing failed, so the home screen can still
                // be reached with only the fixed contacts.
                case 3:
                    //登录环信服务器加载群聊和聊天记录
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    // Any exception is only printed; because message 4 is sent from inside
                    // processContactsAndGroups, an exception there means no navigation happens.
                    try {
                        //保存获取到的好友数据
                        processContactsAndGroups();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //跳转到SweetHomeActivity
                case 4:
                    Intent intent = new Intent(
                            RegisterFirstActivity.this,
                            SweetHomeActivity.class);
                    // CLEAR_TOP removes activities above an existing SweetHomeActivity, and the
                    // extra tells the home screen that it was reached by registering.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("registerInSweetHome", true);
                    startActivity(intent);
                    // Finished so that Back from the home screen does not return to this form.
                    finish();
                    break;
            }
        }
    };

    /**
     * 请求获取好友列表
     */
    private void GoodFriends_Request(String oauth_token, String oauth_token_secret, String format) {
        // Sends the stored OAuth token and secret to User_user_friends and hands the parsed list
        // to handler case 3.
        RequestParams params = new RequestParams();

        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                        + getResources().getString(R.string.User_user_friends), params,
                new RequestCallBack<String>() {
                    //接口请求Start
                    @Override
                    public void onStart() {
                    }

                    //监听接口请求进度更新
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    //接口请求成功
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonStr = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        try {
                            mGoodFriendsList = JSON.parseArray(jsonStr, GoodFriend.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(RegisterFirstActivity.this, "获取好友失败", 0).show();
                        }
                        // Sent after the try block, so it runs whether or not parsing succeeded.
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                                // On failure, message 3 is never sent, so the chain ends here
                                // without navigating.
                                String jsonStr = UnicodeToUTFUtil.decodeUnicode(msg);
                        Toast.makeText(RegisterFirstActivity.this, jsonStr, Toast.LENGTH_LONG).show();
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面和时长
        MobclickAgent.onPageStart(mPageName);
        // Page tracking starts before session tracking, mirroring the order used in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
