/*
 * Opens a user's home page from a timeline item passed in the intent and shows that user's profile
 * in a pull-to-zoom header. onCreate copies the item's values, builds the header, zoom and content
 * views, and adds a fragment tagged "noShop" that receives the uid and mHandler. Profile data
 * arrives as message 1 on mHandler, which hides the spinner and fills the header views. Scrolling
 * fades the title bar in and shifts the zoom view by a fraction of the offset. The collect button
 * posts a form request, and three more request methods follow the same send, decode and toast
 * pattern.
 */
package com.solvinix.sweet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.pulltozoomview.PullToZoomScrollViewEx;
import com.solvinix.sweet.fragment.PersonalHomePageNoShopFragment;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class PersonalHomePageNoShopActivity extends FragmentActivity {

    //顶部View
    private RelativeLayout personal_homepage_top_bg;
    //顶部图标和用户名
    private RelativeLayout personal_homepage_top;
    //返回按钮
    private ImageView personal_homepage_back;
    //返回按钮浮动
    private LinearLayout ll_personal_homepage_back;
    //分享按钮
    private LinearLayout ll_personal_homepage_right_top_share;
    //收藏按钮
    private LinearLayout ll_personal_homepage_right_top_collect;
    //底部关注按钮
    private LinearLayout personal_homepage_pager_bottom_left;
    //底部发消息
    private LinearLayout personal_homepage_pager_bottom_right;
    //头像滚动控件
    private PullToZoomScrollViewEx scrollView;
    //背景图片
    private ImageView iv_zoom;

    //转动进度条
    private CircularProgressBar personal_homepage_head_view_cp_progressbar;
    //头布局
    private RelativeLayout personal_homepage_head_view_layout;
    //头像
    private ImageView personal_homepage_head_image;
    //用户名
    private TextView personal_homepage_name;
    //等级
    private TextView personal_homepage_rank;
    //关注数量
    private TextView personal_homepage_attention;
    //粉丝数量
    private TextView personal_homepage_fans;
    //公司名
    private TextView personal_homepage_company;

    /**
     * Read in onCreate from the serializable intent extra "publicTimeLineResponseVO"; stays null
     * when that extra is absent.
     */
    private PublicTimeLineResponseVO publicTimeLineResponseVO;

    /**
     * This and the String fields below are copied one by one from the intent's value object in
     * onCreate, and each stays null when the extra is missing.
     */
    private String feed_id;

    private String uid;

    private String type;

    private String app_row_table;

    private String app_row_id;

    private String publish_time;

    private String comment_count;

    private String repost_count;

    private String digg_count;

    private String feed_content;

    private String content;

    private String uname;

    private String avatar;

    private String has_store;

    private String price;

    private String image;

    private String is_digg;

    /**
     * Looked up by the tag "noShop" in onCreate, so a fragment the fragment manager kept is reused
     * rather than a second one being created.
     */
    private PersonalHomePageNoShopFragment personalHomePageNoShopFragment;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity, the main thread, which lets handleMessage update views directly. It is handed
     * to the fragment in onCreate and is the route by which profile data reaches the header.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is acted on; any other code falls through the switch and changes
            // nothing. A key missing from the data Bundle yields null, which setText shows as
            // empty text.
            switch (msg.what) {
                case 1:
                    //隐藏转动进度条
                    personal_homepage_head_view_cp_progressbar.setVisibility(View.GONE);
                    // Spinner and header layout swap in one step, so the header stays hidden until
                    // the first profile message arrives.
                    personal_homepage_head_view_layout.setVisibility(View.VISIBLE);
                    // The avatar is drawn with corners rounded by 120 pixels and cached in memory;
                    // the background image below uses the loader's default options.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .displayer(new RoundedBitmapDisplayer(120)).build();
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(msg.getData().getString("face"), personal_homepage_head_image, options);
                    imageLoader.displayImage(msg.getData().getString("store_image"),iv_zoom);
                    personal_homepage_name.setText(msg.getData().getString("uname"));
                    personal_homepage_rank.setText(msg.getData().getString("occupation_name"));
                    personal_homepage_attention.setText("关注 " + msg.getData().getString("follower_count"));
                    personal_homepage_fans.setText("粉丝 " + msg.getData().getString("following_count"));
                    personal_homepage_company.setText(msg.getData().getString("company"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicTimeLineResponseVO = (PublicTimeLineResponseVO) getIntent().getSerializableExtra(
                "publicTimeLineResponseVO");
        if (publicTimeLineResponseVO == null) {
            // finish() only marks the activity to close and does not leave onCreate, so the
            // layout, listeners and fragment below are still set up, with uid left null.
            finish();
        } else {
            feed_id = publicTimeLineResponseVO.getFeed_id();
            uid = publicTimeLineResponseVO.getUid();
            type = publicTimeLineResponseVO.getType();
            app_row_table = publicTimeLineResponseVO.getApp_row_table();
            app_row_id = publicTimeLineResponseVO.getApp_row_id();
            publish_time = publicTimeLineResponseVO.getPublish_time();
            comment_count = publicTimeLineResponseVO.getComment_count();
            repost_count = publicTimeLineResponseVO.getRepost_count();
            digg_count = publicTimeLineResponseVO.getDigg_count();
            feed_content = publicTimeLineResponseVO.getFeed_content();
            content = publicTimeLineResponseVO.getContent();
            uname = publicTimeLineResponseVO.getUname();
            avatar = publicTimeLineResponseVO.getAvatar();
            has_store = publicTimeLineResponseVO.getHas_store();
            price = publicTimeLineResponseVO.getPrice();
            image = publicTimeLineResponseVO.getImage();
            is_digg = publicTimeLineResponseVO.getIs_digg();
        }
        setContentView(R.layout.activity_grogshop_office_case_details);

        // Each cast must match the view type declared for that id in the layout, or the assignment
        // throws ClassCastException while the activity starts.
        personal_homepage_top_bg = (RelativeLayout) findViewById(R.id.ll_grogshop_back);
        personal_homepage_top = (RelativeLayout) findViewById(R.id.grogshop_details_top_grogname);
        personal_homepage_back = (ImageView) findViewById(R.id.scrl_grogshop_details_conent);
        ll_personal_homepage_back = (LinearLayout) findViewById(R.id.ll_grogshop_share);
        ll_personal_homepage_right_top_share = (LinearLayout) findViewById(R.id.ll_grogshop_details_bottom);
        ll_personal_homepage_right_top_collect = (LinearLayout) findViewById(R.id.grogshop_details_iv_head);
        personal_homepage_pager_bottom_left = (LinearLayout) findViewById(R.id.grogshop_details_list);
        personal_homepage_pager_bottom_right = (LinearLayout) findViewById(R.id.rl_grogshop_tab_content);


        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.cp_progressbar);
        // Header height is five eighths of the screen width: a width of 1080 gives 1080 / 8f =
        // 135, times 5 = 675 pixels. Dividing by 8f keeps the math in floating point, so the int
        // cast truncates only at the end (1000 gives 625).
        final int headerViewHeight = (int) (SweetApplication.screen_width / 8f * 5f);
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(SweetApplication.screen_width,
                headerViewHeight);
        scrollView.setHeaderLayoutParams(localObject);
        // All three views are inflated with a null parent, so their root layout attributes are
        // dropped; the header's size comes from the params set just above.
        final View headView = LayoutInflater.from(this).inflate(R.layout.exit_application_dialog, null, false);
        final View zoomView = LayoutInflater.from(this).inflate(R.layout.exit_group_dialog, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.emptyview, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        scrollView.setParallax(true);
        scrollView.setZoomEnabled(true);
        // The listener is attached to the inner scroll view, so t in the callback is that view's
        // vertical scroll offset in pixels, and the same view serves the getScrollY call inside
        // it.
        final PullToZoomScrollViewEx.InternalScrollView internalScrollView = (PullToZoomScrollViewEx.InternalScrollView) scrollView
                .getPullRootView();
        internalScrollView.setOnScrollViewChangedListener(new PullToZoomScrollViewEx.OnScrollViewChangedListener() {

            @Override
            public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
                // method called when the ScrollView scrolls
                float topHeight = PersonalHomePageNoShopActivity.this.personal_homepage_top.getHeight();
                // The title bar's alpha grows linearly with the scroll offset. With
                // headerViewHeight 675 and a title bar 75 high, the divisor is 600, so t = 300
                // gives alpha 0.5. Past the header height minus the title bar height, alpha is pinned to 1.
                if (t <= headerViewHeight - topHeight) {
                    PersonalHomePageNoShopActivity.this.personal_homepage_top_bg
                            .setAlpha(t / (headerViewHeight - topHeight));
                } else {
                    PersonalHomePageNoShopActivity.this.personal_homepage_top_bg.setAlpha(1f);
                }
                if (t <= headerViewHeight - topHeight) {

                } else {

                }
                // zoomViewLayoutTop is how far the zoom view's bottom sits short of the header
                // height, and adding the scroll offset gives the buffer. While the buffer lies
                // strictly between 0 and headerViewHeight, the zoom view's content is scrolled
                // down by 65% of it: with the bottom at 675 and scrollY 200, the buffer is 200 and
                // the call is scrollTo(0, -130).
                float zoomViewLayoutTop = headerViewHeight - zoomView.getBottom();
                float currentScrollBuffer = zoomViewLayoutTop + internalScrollView.getScrollY();
                if (currentScrollBuffer > 0 && currentScrollBuffer < headerViewHeight)
                {
                    int absolute = (int) (currentScrollBuffer * 0.65);
                    zoomView.scrollTo(0, -absolute);
                } else {
                    // Outside that range the offset is put back to 0, and the check skips the call
                    // when it is already there.
                    if (zoomView.getScrollY() != 0) {
                        zoomView.scrollTo(0, 0);
                    }
                }
            }
        });
        //获取背景图片
        iv_zoom = (ImageView) scrollView.getPullRootView().findViewById(R.id.ll_sweet_add_scan);
        //设置转动进度条
        personal_homepage_head_view_cp_progressbar = (CircularProgressBar) scrollView.getPullRootView().findViewById(
                R.id.ll_sweet_add_video);
        //创建头布局Layout
        personal_homepage_head_view_layout = (RelativeLayout) scrollView.getPullRootView().findViewById(
                R.id.register_other_bottom_cancel);
        //创建头像
        personal_homepage_head_image = (ImageView) scrollView.getPullRootView().findViewById(R.id.sweet_home_cover);
        //创建用户名
        personal_homepage_name = (TextView) scrollView.getPullRootView().findViewById(R.id.ll_sweet_add_picture);
        //创建等级
        personal_homepage_rank = (TextView) scrollView.getPullRootView().findViewById(R.id.ll_sweet_add_photo);
        //创建关注数量
        personal_homepage_attention = (TextView) scrollView.getPullRootView().findViewById(R.id.sweet_add_week);
        //创建粉丝数量
        personal_homepage_fans = (TextView) scrollView.getPullRootView().findViewById(R.id.sweet_add_content);
        //创建公司名称
        personal_homepage_company = (TextView) scrollView.getPullRootView().findViewById(R.id.sweet_add_layout);

        //Fragment初始化
        personalHomePageNoShopFragment = (PersonalHomePageNoShopFragment) getSupportFragmentManager()
                .findFragmentByTag("noShop");
        if (personalHomePageNoShopFragment == null) {
            personalHomePageNoShopFragment = new PersonalHomePageNoShopFragment();
        }
        // A new fragment gets the handler and the arguments before the transaction is committed, so
        // it has both when it is attached. A fragment restored by the fragment manager keeps its
        // saved arguments (they cannot be set again once it is added) but not the handler, so the
        // handler is set again here.
        personalHomePageNoShopFragment.setHandler(mHandler);
        //传uid过去
        Bundle args = new Bundle();
        // uid is null here when the intent carried no value object.
        args.putString("uid", uid);
        // Arguments are set and the add transaction committed only when the fragment is not yet
        // added, so a recreated activity does not place a second copy in the container.
        if (!personalHomePageNoShopFragment.isAdded()) {
            personalHomePageNoShopFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_register_other_bottom_qq, personalHomePageNoShopFragment, "noShop").commit();
        }
        //返回监听
        ll_personal_homepage_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the page; no result is set for the caller.
                PersonalHomePageNoShopActivity.this.finish();
            }
        });
        //分享监听
        ll_personal_homepage_right_top_share.setOnClickListener(new View.OnClickListener() {
            // Share, like the follow and message buttons below, only shows a short toast of its
            // label and sends no request.
            @Override
            public void onClick(View v) {
                Toast.makeText(PersonalHomePageNoShopActivity.this, "分享", Toast.LENGTH_SHORT).show();
            }
        });
        ll_personal_homepage_right_top_collect.setOnClickListener(new View.OnClickListener() {  //收藏
            @Override
            public void onClick(View v) {
                // Sends the viewed user's uid as source_id with the fixed values "microshop" and
                // "store", using the token pair held on SweetApplication.
                Store_collect_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, uid,
                        "microshop", "store");
            }
        });

        personal_homepage_pager_bottom_left.setOnClickListener(new View.OnClickListener() {  //关注
            @Override
            public void onClick(View v) {
                Toast.makeText(PersonalHomePageNoShopActivity.this,"关注",Toast.LENGTH_SHORT).show();
            }
        });
        personal_homepage_pager_bottom_right.setOnClickListener(new View.OnClickListener() {  //发起信息
            @Override
            public void onClick(View v) {
                Toast.makeText(PersonalHomePageNoShopActivity.this, "发起信息", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the five form fields to the base URL resource followed by the Works_collectList
     * resource. The reply is passed through UnicodeToUTFUtil.decodeUnicode and then parsed as
     * JSON; status "1" and status "0" both toast the reply's "data" text, and any other status
     * toasts a fixed failure text.
     */
    private void Store_collect_Request(String oauth_token, String oauth_token_secret, String source_id,
            String source_app, String source_table_name) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("source_id", source_id);
        params.addBodyParameter("source_app", source_app);
        params.addBodyParameter("source_table_name", source_table_name);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Works_collectList), params, new RequestCallBack<String>() {

            // No progress is shown; the start and progress events are ignored.
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                // Each status check and each message read parses the decoded text again, so one
                // reply can be parsed up to three times.
                if ("1".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("data"),
                            Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("data"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network and HTTP errors arrive here instead of onSuccess, and the library's
                // message is shown as is.
                Toast.makeText(PersonalHomePageNoShopActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as Store_collect_Request, but it sends no source_app, posts to Store_collectList
     * and toasts the reply's "msg" field instead of "data".
     */
    private void Store_delCollect_Request(String oauth_token, String oauth_token_secret, String source_id,
            String source_table_name) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("source_id", source_id);
        params.addBodyParameter("source_table_name", source_table_name);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Store_collectList), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                if ("1".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(PersonalHomePageNoShopActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //关注
    private void User_follow_create_Request(String oauth_token, String oauth_token_secret, String user_id,
            String format) {
        // Posts the token pair, the target user_id and a format value to the Store_collect
        // resource. Status "1" or "0" toasts the reply's "msg", and any other status shows a fixed
        // follow-failure text.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("format", format);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Store_collect), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                if ("1".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(PersonalHomePageNoShopActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //取消关注
    private void User_follow_destroy_Request(String oauth_token, String oauth_token_secret, String user_id,
            String format) {
        // Sends the same four fields as User_follow_create_Request, but posts them to
        // Store_delCollect and shows a different fixed text for an unknown status.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("format", format);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Store_delCollect), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                if ("1".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(strJson).getString("status"))) {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, JSON.parseObject(strJson).getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonalHomePageNoShopActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // As in the other request methods, the failure message comes from the HTTP library
                // and is not decoded.
                Toast.makeText(PersonalHomePageNoShopActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
