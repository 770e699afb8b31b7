/*
 * Hosts the app's main screen: a bottom tab bar whose taps swap fragments inside one FrameLayout
 * by hiding the current one and showing or adding the next, with currentContent tracking which one
 * is visible. A bottom login bar takes the place of the tab bar and add button whenever the stored
 * oauth token is empty, and login results, account conflicts and connection loss switch those
 * views back and forth. The add button rotates while a dated panel of four actions slides in or
 * out; the camera and picture actions start other activities, and a camera result is passed on to
 * a publish screen. Chat SDK event and connection listeners forward message events to a refresh
 * handler, clear the login state on disconnection and show a forced-logout dialog. The back key is
 * handled by a two-press exit.
 */
package com.solvinix.sweet.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrora.DemoHXSDKHelper;
import com.velrora.applib.controller.HXSDKHelper;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.wqphoto.MediaChoseActivity;
import com.solvinix.sweet.fragment.SweetHomeCandyFragment;
import com.solvinix.sweet.fragment.SweetHomeContactsFragment;
import com.solvinix.sweet.fragment.SweetHomeIntelligentFragment;
import com.solvinix.sweet.fragment.SweetHomeMessageFragment;
import com.solvinix.sweet.fragment.SweetHomeUserFragment;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.NetUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页窗页
 */
public class SweetHomeActivity extends FragmentActivity implements EMEventListener {
    @ViewInject(R.id.ll_sweet_home_address)
    LinearLayout ll_sweet_home_address;
    /**
     * 底部登录提示栏
     */
    @ViewInject(R.id.sweet_home_bottom_login)
    RelativeLayout sweet_home_bottom_login;
    /**
     * 底部登录提示其他按钮组
     */
    @ViewInject(R.id.register_other_bottom)
    RelativeLayout register_other_bottom;

    /**
     * Shown together with register_other_bottom, and hidden again by its cancel and option clicks.
     */
    @ViewInject(R.id.sweet_home_cover)
    View sweet_home_cover;
    /**
     * Read once from the registerInSweetHome intent extra; when true, onCreate shows the tab bar
     * and add button instead of the login bar.
     */
    private boolean isRegisterInSweetHome;
    /**
     * 首页加载 Fragment
     */
    @ViewInject(R.id.fragment_sweet_home_content)
    FrameLayout fragment_sweet_home_content;
    /**
     * The five tab fragments. onCreate reuses any that the fragment manager restored under the
     * tags message, intelligent, user, candy and contacts, and creates the rest; switchContent
     * adds them lazily under the same tags.
     */
    private Fragment sweetHomeMessageFragment, sweetHomeIntelligentFragment, sweetHomeUserFragment, sweetHomeCandyFragment, sweetHomeContactsFragment;
    @ViewInject(R.id.home_message_top)
    RelativeLayout home_message_top;
    @ViewInject(R.id.home_top_message)
    RelativeLayout home_top_message;
    @ViewInject(R.id.home_top_message_tv)
    TextView home_top_message_tv;
    @ViewInject(R.id.home_top_contacts)
    RelativeLayout home_top_contacts;
    @ViewInject(R.id.home_top_contacts_tv)
    TextView home_top_contacts_tv;

    /**
     * The fragment now shown in fragment_sweet_home_content. switchContent compares against it to
     * skip redundant transactions, so it must always match what is visible.
     */
    private Fragment currentContent;

    /**
     * 标题
     */
    @ViewInject(R.id.sweet_home_title)
    TextView sweet_home_title;
    /**
     * 首页，首页底部
     */
    @ViewInject(R.id.sweet_home_bottom)
    LinearLayout sweet_home_bottom;
    @ViewInject(R.id.sweet_home_sweet_image)
    ImageView sweet_home_sweet_image;
    @ViewInject(R.id.sweet_home_sweet_text)
    TextView sweet_home_sweet_text;

    /**
     * 消息，消息顶部
     */
    @ViewInject(R.id.sweet_home_message_text)
    TextView sweet_home_message_text;
    @ViewInject(R.id.sweet_home_message_image)
    ImageView sweet_home_message_image;
    @ViewInject(R.id.home_top_message_show)
    LinearLayout home_top_message_show;

    /**
     * 圈子
     */
    @ViewInject(R.id.sweet_home_intelligent_text)
    TextView sweet_home_intelligent_text;
    @ViewInject(R.id.sweet_home_intelligent_image)
    ImageView sweet_home_intelligent_image;

    /**
     * 我的，我的顶部
     */
    @ViewInject(R.id.sweet_home_user_text)
    TextView sweet_home_user_text;
    @ViewInject(R.id.sweet_home_user_image)
    ImageView sweet_home_user_image;


    /**
     * 首页加号
     */
    @ViewInject(R.id.sweet_home_add)
    LinearLayout sweet_home_add;
    @ViewInject(R.id.sweet_home_add_image)
    ImageView sweet_home_add_image;
    /**
     * True while the add panel is open or opening. It is flipped at tap time, not when the
     * animation ends.
     */
    private boolean isAddOpen;
    /**
     * Rotate the add icon to 225 degrees or back to 0 over 300 ms. Only an end value is given, so
     * each one starts from the icon's current rotation, and their listeners drive the panel slide.
     */
    private ObjectAnimator objectAnimator_open_add, objectAnimator_close_add;

    @ViewInject(R.id.sweet_home_top_liner_friends)
    LinearLayout sweet_home_top_liner_friends;
    @ViewInject(R.id.sweet_home_top_liner_search)
    LinearLayout sweet_home_top_liner_search;

    @ViewInject(R.id.sweet_add_layout)
    RelativeLayout sweet_add_layout;

    @ViewInject(R.id.sweet_add_date)
    TextView sweet_add_date;
    @ViewInject(R.id.sweet_add_week)
    TextView sweet_add_week;
    @ViewInject(R.id.sweet_add_content)
    TextView sweet_add_content;
    @ViewInject(R.id.sweet_add_year_month)
    TextView sweet_add_year_month;

    @ViewInject(R.id.ll_sweet_add_photo)
    LinearLayout ll_sweet_add_photo;
    @ViewInject(R.id.ll_sweet_add_video)
    LinearLayout ll_sweet_add_video;
    @ViewInject(R.id.ll_sweet_add_picture)
    LinearLayout ll_sweet_add_picture;
    @ViewInject(R.id.ll_sweet_add_scan)
    LinearLayout ll_sweet_add_scan;

    /**
     * Request code for the login screen, kept distinct from REQUEST_CODE_CAMERA so
     * onActivityResult can tell the two results apart.
     */
    private static int LOGINREQUESTCODE = 10;

    /**
     * 帐号在其他设备登录，已弹出提示
     */
    public boolean isConflict = false;
    /**
     * 账号被移除
     */
    private boolean isCurrentAccountRemoved = false;

    /**
     * Registers the handler that receives message 1 after a successful login, or when onCreate
     * starts with the register extra.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Stays null until setHandler is called.
     */
    private Handler mHandler;

    /**
     * The 消息 tab's handler; until that tab is first opened, a plain handler takes the messages.
     */
    public void setmRefreshHandler(Handler mRefreshHandler) {
        this.mRefreshHandler = mRefreshHandler;
    }

    /**
     * Never null, so onEvent can send to it without a check before the tab supplies its own
     * handler.
     */
    private Handler mRefreshHandler = new Handler();
    private boolean isConflictDialogShow;

    /**
     * Exposes the removed-account flag that onSaveInstanceState writes under account_removed.
     */
    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    private Intent mIntent;

    private boolean islogin = true;
    /**
     * Filled in onCreate from SweetApplication.getVersionName.
     */
    private String Version = "";

    //友盟意见反馈
    private FeedbackAgent fb;


    /**
     * Order matters here. The restore checks run before any layout, SDK or listener setup and
     * return early. After that the layout is inflated and injected, the tab fragments are
     * attached, the add animators are built, and the chat connection listener is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengUpdateAgent.setUpdateOnlyWifi(false);//更新设置，true是只在WiFi下更新，false途径在任何类型的网络下更新
        // Starts the update check right away, using the network rule set on the previous line.
        UmengUpdateAgent.update(this);
        mIntent = getIntent();
        isRegisterInSweetHome = mIntent.getBooleanExtra("registerInSweetHome", false);
        Version = SweetApplication.getVersionName(SweetHomeActivity.this);
        // A saved state marked as removed or in conflict means the previous instance lost its
        // login, so this instance builds no screen at all and hands over to LoginActivity.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            // 账号已被移除，退出并重新登录
            SweetApplication.getSweetApplication().logout(null);
            // finish is called before startActivity. The return keeps the rest of onCreate,
            // including listener registration, from running, and onDestroy allows for this by
            // checking connectionListener for null.
            finish();
            startActivity(new Intent(SweetHomeActivity.this, LoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            // 帐号在其他设备登录，重新登录
            finish();
            startActivity(new Intent(SweetHomeActivity.this, LoginActivity.class));
            return;
        }

        // Sets up the feedback agent, its audio feedback and feedback push, and enables push, all
        // before the layout exists.
        fb = new FeedbackAgent(this);
        fb.sync();
        fb.openAudioFeedback();
        fb.openFeedbackPush();
        PushAgent.getInstance(this).enable();

        setContentView(R.layout.activity_sweet_home);
        // Must follow setContentView, because it resolves every @ViewInject field and @OnClick
        // method against the inflated layout.
        ViewUtils.inject(this);
        // Captured once here and read by MyConnectionListener to decide whether a disconnection
        // logs the user out.
        networkAvailable = SweetApplication.getSweetApplication().isNetworkAvailable(this);
        // Register flow: the login bar is hidden and the tab bar shown. Message 1 reaches mHandler
        // only if setHandler has already been called by this point.
        if (isRegisterInSweetHome) {
            sweet_home_bottom_login.setVisibility(View.GONE);
            sweet_home_bottom.setVisibility(View.VISIBLE);
            sweet_home_add.setVisibility(View.VISIBLE);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
        }

        // A non-empty token counts as logged in. This check runs after the register branch, so
        // with an empty token the tab bar ends up INVISIBLE even if the extra showed it. INVISIBLE
        // keeps the bar's layout space, unlike GONE.
        if (SweetApplication.oauth_token.length() > 0) {
            sweet_home_bottom_login.setVisibility(View.GONE);
            sweet_home_bottom.setVisibility(View.VISIBLE);
            sweet_home_add.setVisibility(View.VISIBLE);
        } else {
            sweet_home_bottom.setVisibility(View.INVISIBLE);
        }
        // Starts in the state that sweetHomeSweetClick sets for the 首页 tab: the top friends and
        // search buttons are hidden, and that tab's text and icon are highlighted.
        sweet_home_top_liner_friends.setVisibility(View.GONE);
        sweet_home_top_liner_search.setVisibility(View.GONE);
        sweet_home_sweet_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_clicked_text_color));
        sweet_home_sweet_image.setImageResource(R.drawable.sweet_home_bottom_store);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored any added fragments, so they
        // are looked up by tag rather than created again as duplicates on top of them.
        sweetHomeMessageFragment = fm.findFragmentByTag("message");
        sweetHomeIntelligentFragment = fm.findFragmentByTag("intelligent");
        sweetHomeUserFragment = fm.findFragmentByTag("user");
        sweetHomeCandyFragment = fm.findFragmentByTag("candy");
        sweetHomeContactsFragment = fm.findFragmentByTag("contacts");
        if (sweetHomeMessageFragment == null) {
            sweetHomeMessageFragment = new SweetHomeMessageFragment();
        }
        if (sweetHomeIntelligentFragment == null) {
            sweetHomeIntelligentFragment = new SweetHomeIntelligentFragment();
        }
        if (sweetHomeUserFragment == null) {
            sweetHomeUserFragment = new SweetHomeUserFragment();
        }
        if (sweetHomeCandyFragment == null) {
            sweetHomeCandyFragment = new SweetHomeCandyFragment();
        }
        if (sweetHomeContactsFragment == null) {
            sweetHomeContactsFragment = new SweetHomeContactsFragment();
        }
        // Only this fragment is added or shown at start, and any other tab restored by the
        // fragment manager is hidden, so currentContent must point to it. switchContent
        // hides `from`, and a mismatch would hide the wrong fragment.
        FragmentTransaction ft = fm.beginTransaction();
        // isAdded is true here only for a restored fragment, which needs show rather than a second
        // add.
        if (!sweetHomeIntelligentFragment.isAdded()) {
            ft.add(R.id.fragment_sweet_home_content, sweetHomeIntelligentFragment, "intelligent");
        } else {
            ft.show(sweetHomeIntelligentFragment);
        }
        for (Fragment f : new Fragment[]{sweetHomeMessageFragment, sweetHomeUserFragment, sweetHomeCandyFragment, sweetHomeContactsFragment}) {
            if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commit();
        currentContent = sweetHomeIntelligentFragment;
        objectAnimator_open_add = ObjectAnimator.ofFloat(sweet_home_add_image, "rotation", new float[]{225}).setDuration(300);
        objectAnimator_close_add = ObjectAnimator.ofFloat(sweet_home_add_image, "rotation", new float[]{0}).setDuration(300);
        // On open, the add layout is made visible first; then the date fields are filled and the
        // four action buttons slide in.
        objectAnimator_open_add.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                sweet_add_layout.setVisibility(View.VISIBLE);
                Date date = new Date();
                // Formats the current date in the default locale: dd gives the two-digit day,
                // yyyy-MM the year and month, and E the short weekday name.
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd");
                SimpleDateFormat sdfYearMonth = new SimpleDateFormat("yyyy-MM");
                SimpleDateFormat sdfWeek = new SimpleDateFormat("E");
                String dateString = sdfDate.format(date);
                String yearMonthString = sdfYearMonth.format(date);
                String weekString = sdfWeek.format(date);
                sweet_add_date.setText(dateString);
                sweet_add_year_month.setText(yearMonthString);
                sweet_add_week.setText(weekString);

                // One holder animates y from 600 px down to 0, so all four buttons start 600 px
                // low and end at the top of their parent. The set plays them together for 300 ms,
                // slowing toward the end.
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", 600f, 0f);
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_photo, pvhY);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_video, pvhY);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_picture, pvhY);
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_scan, pvhY);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(300);
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.playTogether(
                        objectAnimator1,
                        objectAnimator2,
                        objectAnimator3,
                        objectAnimator4
                );
                animSet.start();
            }
        });
        // Close mirrors open: the buttons fall from y 0 to 600 on an accelerating curve. The whole
        // layout is hidden only when the 300 ms rotation ends, which is also when the equally long
        // slide finishes.
        objectAnimator_close_add.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", 0f, 600f);
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_photo, pvhY);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_video, pvhY);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_picture, pvhY);
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofPropertyValuesHolder(ll_sweet_add_scan, pvhY);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(300);
                animSet.setInterpolator(new AccelerateInterpolator());
                animSet.playTogether(
                        objectAnimator1,
                        objectAnimator2,
                        objectAnimator3,
                        objectAnimator4
                );
                animSet.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sweet_add_layout.setVisibility(View.GONE);
            }
        });
        // Registered here and removed in onDestroy; the field keeps the instance so that the same
        // one can be removed.
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        EMChat.getInstance().setAppInited();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics session is paused and
        // resumed in step.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both flags are read back in onCreate to skip building the screen after recreation.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Undoes onResume's pushActivity and registerEventListener and onCreate's connection
        // listener. The null check covers the early return in onCreate, which never creates the
        // listener.
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);
        EMChatManager.getInstance().unregisterEventListener(this);
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        super.onDestroy();
    }

    /**
     * Opens RegisterSecondActivity directly, without waiting for a result.
     */
    @OnClick(R.id.sweet_home_bottom_login_xinlang)
    public void sweetHomeXinlangLoginClick(View v) {
        Intent intent = new Intent(this, RegisterSecondActivity.class);
        startActivity(intent);
    }

    /**
     * Swaps the login bar for the panel of other sign-in options and shows the cover behind it.
     */
    @OnClick(R.id.sweet_home_bottom_login_other)
    public void sweetHomeBottomLoginOtherClick(View v) {
        sweet_home_bottom_login.setVisibility(View.GONE);
        register_other_bottom.setVisibility(View.VISIBLE);
        sweet_home_cover.setVisibility(View.VISIBLE);
    }

    /**
     * Started for a result so that onActivityResult can switch to the tab bar after RESULT_OK.
     */
    @OnClick(R.id.sweet_home_bottom_login_go)
    public void sweetHomeBottomLoginGoClick(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, LOGINREQUESTCODE);
    }

    /**
     * Restores the login bar and hides the options panel and cover, exactly undoing
     * sweetHomeBottomLoginOtherClick. The three option handlers below do the same before they
     * launch.
     */
    @OnClick(R.id.register_other_bottom_cancle)
    public void registerOtherBottomCancleClick(View v) {

        sweet_home_bottom_login.setVisibility(View.VISIBLE);
        register_other_bottom.setVisibility(View.GONE);
        sweet_home_cover.setVisibility(View.GONE);
    }

    /**
     * Each option handler opens LoginActivity with flag 1 and a different otherlogin value; this
     * one sends sina.
     */
    @OnClick(R.id.rl_register_other_bottom_mobile)
    public void registerOtherBottomPhone(View v) {
        sweet_home_bottom_login.setVisibility(View.VISIBLE);
        register_other_bottom.setVisibility(View.GONE);
        sweet_home_cover.setVisibility(View.GONE);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("otherlogin", "sina");
        intent.putExtra("flag",1);
        startActivity(intent);
    }

    /**
     * Same steps as above, with otherlogin set to qq.
     */
    @OnClick(R.id.rl_register_other_bottom_qq)
    public void rl_register_other_bottom_qq(View view) {
        sweet_home_bottom_login.setVisibility(View.VISIBLE);
        register_other_bottom.setVisibility(View.GONE);
        sweet_home_cover.setVisibility(View.GONE);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("flag",1);
        intent.putExtra("otherlogin", "qq");
        startActivity(intent);
    }

    /**
     * Same steps as above, with otherlogin set to wx.
     */
    @OnClick(R.id.rl_register_other_bottom_weixin)
    public void rl_register_other_bottom_weixin(View view) {
        sweet_home_bottom_login.setVisibility(View.VISIBLE);
        register_other_bottom.setVisibility(View.GONE);
        sweet_home_cover.setVisibility(View.GONE);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("otherlogin", "wx");
        intent.putExtra("flag",1);
        startActivity(intent);
    }

    @OnClick(R.id.register_other_bottom)
    public void register_other_bottom(View view) {
        // 只消费点击，不做处理
    }

    /**
     * Each bottom-tab handler sets the top bar widgets, the title and all four tab colors and
     * icons, then calls switchContent; this one shows sweetHomeIntelligentFragment. Unlike the
     * other three tabs, it leaves ll_sweet_home_address as it is.
     */
    @OnClick(R.id.sweet_home_sweet)
    public void sweetHomeSweetClick(View v) {
        home_top_message_show.setVisibility(View.GONE);
        sweet_home_top_liner_friends.setVisibility(View.GONE);
        sweet_home_top_liner_search.setVisibility(View.GONE);
        sweet_home_title.setText("首页");
        sweet_home_sweet_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_clicked_text_color));
        sweet_home_message_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_intelligent_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_user_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_sweet_image.setImageResource(R.drawable.sweet_home_bottom_store);
        sweet_home_message_image.setImageResource(R.drawable.sweet_home_bottom_message_dis);
        sweet_home_intelligent_image.setImageResource(R.drawable.sweet_home_bottom_sweet_dis);
        sweet_home_user_image.setImageResource(R.drawable.sweet_home_bottom_user_dis);

        switchContent(currentContent, sweetHomeIntelligentFragment);
    }

    /**
     * Shows the top message/contacts switch and the friends button, then switches to
     * sweetHomeMessageFragment.
     */
    @OnClick(R.id.sweet_home_message)
    public void sweetHomeMessageClick(View v) {
        home_top_message_show.setVisibility(View.VISIBLE);
        sweet_home_top_liner_friends.setVisibility(View.VISIBLE);
        ll_sweet_home_address.setVisibility(View.GONE);
        sweet_home_top_liner_search.setVisibility(View.GONE);

        sweet_home_title.setText("消息");
        sweet_home_sweet_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_message_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_clicked_text_color));
        sweet_home_intelligent_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_user_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_sweet_image.setImageResource(R.drawable.sweet_home_bottom_store_dis);
        sweet_home_message_image.setImageResource(R.drawable.sweet_home_bottom_message);
        sweet_home_intelligent_image.setImageResource(R.drawable.sweet_home_bottom_sweet_dis);
        sweet_home_user_image.setImageResource(R.drawable.sweet_home_bottom_user_dis);
        switchContent(currentContent, sweetHomeMessageFragment);
    }

    /**
     * The top switch changes only the fragment, not the bottom tab state. Tapping it while its
     * fragment is already current does nothing, because switchContent skips that case.
     */
    @OnClick(R.id.home_top_message)
    public void homeTopMessageClick(View v) {
        switchContent(currentContent, sweetHomeMessageFragment);
    }

    @OnClick(R.id.home_top_contacts)
    public void homeTopContactsClick(View v) {
        switchContent(currentContent, sweetHomeContactsFragment);
    }

    /**
     * Toggles the add panel. The flag flips as the animator starts, so a second tap during an
     * animation starts the other animator, which continues from the icon's current angle.
     */
    @OnClick(R.id.sweet_home_add)
    public void sweetHomeAddClick(View v) {
        if (!isAddOpen) {
            objectAnimator_open_add.start();
            isAddOpen = true;
        } else {
            objectAnimator_close_add.start();
            isAddOpen = false;
        }
    }

    /**
     * Sets the 圈子 title, shows the top search button and switches to sweetHomeCandyFragment.
     */
    @OnClick(R.id.sweet_home_intelligent)
    public void sweetHomeIntelligentClick(View v) {

        home_top_message_show.setVisibility(View.GONE);
        sweet_home_top_liner_friends.setVisibility(View.GONE);
        ll_sweet_home_address.setVisibility(View.GONE);
        sweet_home_top_liner_search.setVisibility(View.VISIBLE);
        sweet_home_title.setText("圈子");
        sweet_home_sweet_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_message_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_intelligent_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_clicked_text_color));
        sweet_home_user_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_sweet_image.setImageResource(R.drawable.sweet_home_bottom_store_dis);
        sweet_home_message_image.setImageResource(R.drawable.sweet_home_bottom_message_dis);
        sweet_home_intelligent_image.setImageResource(R.drawable.sweet_home_bottom_sweet);
        sweet_home_user_image.setImageResource(R.drawable.sweet_home_bottom_user_dis);

        switchContent(currentContent, sweetHomeCandyFragment);
    }

    /**
     * Sets the 我的 title with every top button hidden and switches to sweetHomeUserFragment.
     */
    @OnClick(R.id.sweet_home_user)
    public void sweetHomeUserClick(View v) {

        home_top_message_show.setVisibility(View.GONE);
        sweet_home_top_liner_friends.setVisibility(View.GONE);
        ll_sweet_home_address.setVisibility(View.GONE);
        sweet_home_top_liner_search.setVisibility(View.GONE);
        sweet_home_title.setText("我的");
        sweet_home_sweet_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_message_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_intelligent_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_unclicked_text_color));
        sweet_home_user_text.setTextColor(getResources().getColor(R.color.sweet_home_bottom_clicked_text_color));
        sweet_home_sweet_image.setImageResource(R.drawable.sweet_home_bottom_store_dis);
        sweet_home_message_image.setImageResource(R.drawable.sweet_home_bottom_message_dis);
        sweet_home_intelligent_image.setImageResource(R.drawable.sweet_home_bottom_sweet_dis);
        sweet_home_user_image.setImageResource(R.drawable.sweet_home_bottom_user);
        switchContent(currentContent, sweetHomeUserFragment);
    }

    /**
     * Opens SearchActivity with intelligent_in_search set to 1.
     */
    @OnClick(R.id.sweet_home_top_liner_search)
    private void sweet_home_top_liner_search(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("intelligent_in_search", 1);
        startActivity(intent);
    }

    @OnClick(R.id.sweet_home_top_liner_friends)
    private void sweet_home_top_liner_friends(View view) {
        startActivity(new Intent(this, ContactsActivity.class));
    }

    @OnClick(R.id.ll_sweet_home_address)
    public void ll_sweet_home_address(View v) {

    }


    /**
     * Does nothing when `to` is already current. Otherwise currentContent moves to `to` first,
     * then one transaction hides `from` and either adds `to` under the tag that onCreate looks it
     * up by, or shows it if it is already added. Example: from the 首页 tab, tapping 我的 the first
     * time adds sweetHomeUserFragment tagged user; tapping 首页 and then 我的 again later only hides
     * and shows.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (currentContent != to) {
            currentContent = to;
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!to.isAdded()) {
                //   先判断是否被add过
                transaction.hide(from).add(R.id.fragment_sweet_home_content, to,
                        to == sweetHomeMessageFragment ? "message" : to == sweetHomeUserFragment ? "user"
                        : to == sweetHomeCandyFragment ? "candy" : to == sweetHomeContactsFragment ? "contacts"
                        : "intelligent").commit();
                //   隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();
                //   隐藏当前的fragment，显示下一个
            }

        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled login or camera shot leaves the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Successful login: the same view swap as the register flow in onCreate, followed by
            // message 1 to mHandler.
            if (requestCode == LOGINREQUESTCODE) {
                sweet_home_bottom_login.setVisibility(View.GONE);
                sweet_home_bottom.setVisibility(View.VISIBLE);
                sweet_home_add.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(1);
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // The camera writes to currentfile, which ll_sweet_add_photo_click set. A missing
                // file, or one of 10 bytes or less, is treated as a failed capture.
                if (currentfile != null && currentfile.exists() && currentfile.length() > 10) {
                    Intent intent = new Intent(this, PublishWeiboActivity.class);
                    intent.putExtra("currentfile_path", currentfile.getAbsolutePath());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static int REQUEST_CODE_CAMERA = 11;

    private boolean networkAvailable;

    private MyConnectionListener connectionListener;

    /**
     * Registers for three chat event types on each resume, and onDestroy unregisters them. This
     * activity is also pushed to the SDK helper here and popped in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);
        // 监听新消息、离线消息和会话列表变化
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
        MobclickAgent.onResume(this);
    }


    /**
     * Has a click listener with no body, so taps on the open panel's background are consumed here.
     */
    @OnClick(R.id.sweet_add_layout)
    public void sweet_add_layout_click(View v) {
    }

    /**
     * Opens the media chooser with chose_mode 1 and max_chose_count 9, without waiting for a
     * result.
     */
    @OnClick(R.id.ll_sweet_add_picture)
    public void ll_sweet_add_picture_click(View v) {

        Intent intent = new Intent(this, MediaChoseActivity.class);
        intent.putExtra("chose_mode", 1);
        intent.putExtra("max_chose_count", 9);
        startActivity(intent);
    }

    /**
     * Points the camera at a temp file through EXTRA_OUTPUT, so the full image lands there and
     * onActivityResult can check it under REQUEST_CODE_CAMERA.
     */
    @OnClick(R.id.ll_sweet_add_photo)
    public void ll_sweet_add_photo_click(View v) {
        currentfile = MediaChoseActivity.getTempFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Set before each camera launch and read when its result comes back.
     */
    File currentfile;

    /**
     * Group change callbacks; only the invitation handler has a body.
     */
    private class MyGroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {


            boolean hasGroup = false;
            // Scans the locally known groups for a matching id and stops at the first match.
            for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
                if (group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    break;
                }
            }
        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {

        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {

        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            // 用户申请加入群聊
        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            // 加群申请被同意

        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            // 加群申请被拒绝

        }

    }

    /**
     * Reacts to chat connection loss; onConnected does nothing.
     */
    class MyConnectionListener implements EMConnectionListener {

        private MyConnectionListener() {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // The body clears state, changes views and may show a dialog, so it is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {

                public void run() {
                    // For -1014, the local login rows, both saved tokens and the in-memory tokens
                    // are cleared, then the conflict dialog is shown. -1023 does nothing. Any
                    // other code logs out only if a network is present now and was also present at
                    // onCreate.
                    if (error == -1014) {
                        // Empties the LoginResponseVO table. A DbException is printed, and the
                        // token clearing still goes ahead.
                        DbUtils dbUtils = DbUtils.create(SweetHomeActivity.this);
                        try {
                            dbUtils.deleteAll(LoginResponseVO.class);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        SharedPreferencesUtil.saveOauthToken(SweetHomeActivity.this, "oauth_token_sp", "oauth_token_key", "");
                        SharedPreferencesUtil.saveOauthToken(SweetHomeActivity.this, "oauth_token_secret_sp", "oauth_token_secret_key", "");
                        // With oauth_token empty, the next onCreate treats the user as logged out.
                        SweetApplication.oauth_token = "";
                        SweetApplication.oauth_token_secret = "";
                        // 显示帐号在其他设备登陆dialog
                        showConflictDialog();
                    } else if (error != -1023) {
                        if (NetUtils.hasNetwork(SweetHomeActivity.this) && networkAvailable) {
                            SharedPreferencesUtil.saveOauthToken(SweetHomeActivity.this, "oauth_token_sp", "oauth_token_key", "");
                            SharedPreferencesUtil.saveOauthToken(SweetHomeActivity.this, "oauth_token_secret_sp", "oauth_token_secret_key", "");
                            SweetApplication.oauth_token = "";
                            SweetApplication.oauth_token_secret = "";
                            // Returns to the logged-out layout: the login bar is shown, the add
                            // button removed and the tab bar made invisible.
                            sweet_home_bottom_login.setVisibility(View.VISIBLE);
                            sweet_home_add.setVisibility(View.GONE);
                            sweet_home_bottom.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }

        /**
         * Its run condition holds only for error -1014, and in that case it calls
         * showConflictDialog.
         */
        class ConflictRunnable implements Runnable {
            final int error;

            ConflictRunnable(int error) {
                this.error = error;
            }

            @Override
            public void run() {
                if (error != -1023 && error == -1014) {
                    showConflictDialog();
                }
            }
        }
    }

    /**
     * Called by the chat SDK for the three event types registered in onResume.
     */
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        // All three event types send message 1 to mRefreshHandler.
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage: { // 普通消息
                // Only a new message is also handed to the notifier, which gets the EMMessage
                // taken from the event data.
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                mRefreshHandler.sendEmptyMessage(1);
                //提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                break;
            }
            case EventOfflineMessage:

                mRefreshHandler.sendEmptyMessage(1);
                break;
            case EventConversationListChanged:
                mRefreshHandler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Kept between calls and reset to null when OK is tapped, so the next conflict builds a fresh
     * builder.
     */
    private AlertDialog.Builder conflictBuilder;

    /**
     * Logs out first, then shows a dialog only while the activity is not finishing. isConflict is
     * set after show, and onSaveInstanceState saves it so that a recreated instance goes to
     * LoginActivity. If building or showing throws, the exception is dropped and isConflict stays
     * false.
     */
    private void showConflictDialog() {
        isConflictDialogShow = true;
        SweetApplication.getSweetApplication().logout(null);

        String st = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(SweetHomeActivity.this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                conflictBuilder = null;
                                Intent intent = new Intent(SweetHomeActivity.this, SweetHomeActivity.class);
                                // With CLEAR_TOP, any activities above an existing instance of
                                // this class in the task are closed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                // Not cancelable, so OK is the only way to leave the dialog.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
                isConflict = true;
            } catch (Exception e) {
                System.out.print("");
            }

        }

    }

    /**
     * Static, so every instance of the activity shares it; the timer in exitBy2Click resets it.
     */
    private static Boolean isExit = false;

    /**
     * Every back press goes to exitBy2Click. false is returned for all keys, and the superclass
     * handler is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * First press: sets isExit, shows a toast and schedules a reset after 2000 ms on a Timer
     * thread. A second press within those 2 seconds finishes the activity and ends the process
     * with System.exit(0). After the 2 seconds, the next press counts as a first press again.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {

            isExit = true;

            Toast.makeText(SweetHomeActivity.this, "再按一次退出糖果策划", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 2秒后重置退出标志

        } else {

            finish();
            System.exit(0);

        }
    }
}
