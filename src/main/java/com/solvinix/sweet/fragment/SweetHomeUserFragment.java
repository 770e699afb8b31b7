/*
 * Shows the signed-in user's profile tab. onCreate reads the first stored login record from the
 * local database for id, name, avatar and store status, and starts a POST of the session tokens
 * and app version that returns share, following and follower counts. onCreateView draws the header
 * from those fields, and the request callback fills the three count labels, which are injected
 * only by onCreateView. The click handlers open other screens with the same fields as extras. The
 * profile editor is opened with request code 1000, and onActivityResult copies its returned name
 * and avatar back into the header.
 */
package com.solvinix.sweet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.activity.MyAttentionActivity;
import com.velrora.activity.MyFansActivity;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.CollectActivity;
import com.solvinix.sweet.activity.MyCaseActivity;
import com.solvinix.sweet.activity.MyIntelligentActivity;
import com.solvinix.sweet.activity.MyServiceActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SettingActivity;
import com.solvinix.sweet.activity.ShareActivity;
import com.solvinix.sweet.activity.UserInfoActivity;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.MyUsers;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SweetHomeUserFragment extends Fragment {
    /**
     * Name reported to the analytics agent; onResume and onPause use it as a start and end pair.
     */
    private final String mPageName = "SweetHomeUserFragment";
    @ViewInject(R.id.user_head)
    ImageView user_head;
    @ViewInject(R.id.user_name)
    TextView user_name;
    @ViewInject(R.id.user_code)
    TextView user_code;
    @ViewInject(R.id.sweet_home_user_share_tv_number)
    TextView sweet_home_user_share_tv_number;
    @ViewInject(R.id.sweet_home_user_attention_tv_number)
    TextView sweet_home_user_attention_tv_number;
    @ViewInject(R.id.sweet_home_user_fans_tv_number)
    TextView sweet_home_user_fans_tv_number;
    /**
     * First stored login row. It stays null when the table is empty or the query fails, and then
     * uid, uname, face and has_store stay null too.
     */
    private LoginResponseVO loginResponseVO;
    private String Version;
    private String uid;
    private String uname;
    private String face;
    private String has_store;

    public SweetHomeUserFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the request below sends the version, so it must be known first
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        // The tokens come from static fields on the application class. The response only changes
        // the count labels, so this call does not depend on the database read below.
        UserNew_myInfo_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);

        // findAll returns every stored login record, but only the first one is used.
        DbUtils db = DbUtils.create(getActivity());
        List<LoginResponseVO> loginResponseVOs = null;
        try {
            loginResponseVOs = db.findAll(LoginResponseVO.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The list is null when findAll threw and empty when no login has been saved.
        if (loginResponseVOs != null && loginResponseVOs.size() > 0) {
            loginResponseVO = loginResponseVOs.get(0);
        }
        if (loginResponseVO != null) {
            uid = loginResponseVO.getUid();
            uname = loginResponseVO.getUname();
            face = loginResponseVO.getFace();
            has_store = loginResponseVO.getStore_status();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_sweet_home_user, container, false);
        // Binds the @ViewInject fields and @OnClick methods to views inside rootView, so every
        // view access and click handler depends on this call running first.
        ViewUtils.inject(this, rootView);
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        // RoundedBitmapDisplayer(120) rounds the avatar's corners with a 120 pixel radius.
        // cacheInMemory lets a repeated face URL be shown without loading it again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).displayer(new RoundedBitmapDisplayer(120))
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(face, user_head, options);
        user_name.setText(uname);
        user_code.setText("糖果号：" + uid);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing that onPageStart opened in onResume, so analytics counts only the
        // time this tab is visible.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }


    @OnClick(R.id.rl_user_head)
    public void rl_user_head_click(View v) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        //个人资料页面需要传递过去的数据
        intent.putExtra("uid", uid);
        intent.putExtra("uname", uname);
        intent.putExtra("face", face);
        // Request code 1000 is the value onActivityResult matches to pick up the edited name and
        // avatar.
        startActivityForResult(intent, 1000);
    }

    /**
     * 进入分享资源页面
     *
     * @param view
     */
    @OnClick(R.id.rela_sweet_home_user_share)
    private void rela_sweet_home_user_share(View view) {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("uid", uid);//分享资源的用户id
        intent.putExtra("activity_type", "SweetHomeUserFragment");//来自于哪个界面
        startActivity(intent);
    }

    /**
     * 进入我的关注页面
     *
     * @param view
     */
    @OnClick(R.id.rela_sweet_home_user_attention)
    private void rela_sweet_home_user_attention(View view) {
        startActivity(new Intent(getActivity(), MyAttentionActivity.class));
    }

    /**
     * 进入我的粉丝页面
     *
     * @param view
     */
    @OnClick(R.id.rela_sweet_home_user_fans)
    private void rela_sweet_home_user_fans(View view) {
        startActivity(new Intent(getActivity(), MyFansActivity.class));
    }

    @OnClick(R.id.rl_user_attention)
    public void rl_user_attention_click(View v) {

        // Sends the stored uid and store status from the login record, not values fetched by the
        // request.
        Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("has_store", has_store);
        startActivity(intent);

    }

    @OnClick(R.id.rl_user_collect)
    public void rl_user_collect_click(View v) {
        Intent intent = new Intent(getActivity(), CollectActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_is_intelligent)
    public void rl_my_is_intelligent(View view) {
        Intent intent = new Intent(getActivity(), MyIntelligentActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_service)
    public void rl_my_service(View view) {
        Intent intent = new Intent(getActivity(), MyServiceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_case)
    public void rl_my_case(View view) {
        Intent intent = new Intent(getActivity(), MyCaseActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_user_setting)
    public void rl_user_setting_click(View v) {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any returned intent for code 1000 is applied.
        if (requestCode == 1000 && data != null) {

            // An empty extra leaves the current name in place. A missing extra is null, and null
            // also passes this test.
            if (!"".equals(data.getStringExtra("back_uname"))) {
                user_name.setText(data.getStringExtra("back_uname"));
            }
            if (!"".equals(data.getStringExtra("back_face"))) {
                // Uses the same options as onCreateView so the replacement avatar is rounded the
                // same way.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).displayer(new RoundedBitmapDisplayer(120))
                        .build();
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(data.getStringExtra("back_face"), user_head, options);
            }
            Log.e("yyyyyyyyyy", data.getStringExtra("back_uname") + ";" + data.getStringExtra("back_face"));
        }
    }

    /**
     * 网络请求数据
     */
    private void UserNew_myInfo_Request(String oauth_token, String oauth_token_secret) {
        // Sends both tokens and the version as form body fields of the POST.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        // The URL joins the host prefix resource with the endpoint path resource.
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.UserNew_myInfo), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Any transport failure shows this toast while the fragment is attached.
                        // The counts keep whatever the layout started with.
                        if (getActivity() != null) {
                            // The toast needs an attached activity for its context, which is why
                            // getActivity is checked first.
                            Toast.makeText(getActivity(), "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String UnicodeStr = responseInfo.result;
                        String utfString = UnicodeToUTFUtil.decodeUnicode(UnicodeStr);
                        try {
                            MyUsers myUsers = JSON.parseObject(utfString, MyUsers.class);

                            // Only status "1" updates the counts. A parse error or a missing msg
                            // throws into the empty catch, and the labels keep their current text.
                            if ("1".equals(myUsers.getStatus())) {
                                sweet_home_user_share_tv_number.setText(myUsers.getMsg().getFeed_count());
                                sweet_home_user_attention_tv_number.setText(myUsers.getMsg().getFollowing_count());
                                sweet_home_user_fans_tv_number.setText(myUsers.getMsg().getFollower_count());
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }
}
