/*
 * Shows a paged, filterable list of hotels loaded by POST requests, with three drop-down filter
 * panels, pull-to-refresh and load-more. onCreate wires the panels, animations and list, then
 * requests page 1. A filter chosen in a panel fragment comes back through a closeGrogShopTabN
 * callback, which stores the filter, resets currentPage to 1 and requests again. The list,
 * currentPage, the filter strings and the two isstart flags are shared by every request callback,
 * and replies for a page other than currentPage are dropped. A Handler takes collect-count changes
 * from the details screen, patches the matching row and passes the news on to the static mHandler.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.GrogShopDetailsAdapter;
import com.solvinix.sweet.custom.AttentionDividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.fragment.GrogShopTab1Fragment;
import com.solvinix.sweet.fragment.GrogShopTab2Fragment;
import com.solvinix.sweet.fragment.GrogShopTab3Fragment;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopRankVO;
import com.solvinix.sweet.vo.GrogShopVO;
import com.solvinix.sweet.vo.IntelligentCityVO;
import com.solvinix.sweet.vo.MerChantForHotelVO;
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
import java.util.List;

/**
 * Acts as the listener for all three filter fragments, for the list's refresh and load-more
 * gestures, and for swipe dismissal, so every user action that changes the list ends in
 * Hotel_hotelList_Request.
 */
public class GrogShopActivity extends FragmentActivity implements GrogShopTab1Fragment.CloseGrogShopTab1Listener, GrogShopTab2Fragment.CloseGrogShopTab2Listener, GrogShopTab3Fragment.CloseGrogShopTab3Listener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Page name reported to MobclickAgent in onResume and onPause, so those two calls always name
     * the same page.
     */
    private final String mPageName = "GrogShopActivity";
    @ViewInject(R.id.rl_grogshop_tab_content)
    RelativeLayout rl_grogshop_tab_content;
    @ViewInject(R.id.iv_grogshop_tab_a)
    ImageView iv_grogshop_tab_a;
    @ViewInject(R.id.grogshop_tab_a)
    TextView grogshop_tab_a;
    @ViewInject(R.id.iv_grogshop_tab_b)
    ImageView iv_grogshop_tab_b;
    @ViewInject(R.id.grogshop_tab_b)
    TextView grogshop_tab_b;
    @ViewInject(R.id.iv_grogshop_tab_c)
    ImageView iv_grogshop_tab_c;
    @ViewInject(R.id.grogshop_tab_c)
    TextView grogshop_tab_c;
    @ViewInject(R.id.cp_progressbar)
    CircularProgressBar cp_progressbar;
    @ViewInject(R.id.linear_no_data)
    LinearLayout linear_no_data;

    /**
     * At most one of these is true while a panel is open, and all are false when it is closed. A
     * second click on the open tab sees its flag true and closes the panel instead of reopening
     * it.
     */
    private boolean isTab1Open = false;
    private boolean isTab2Open = false;
    private boolean isTab3Open = false;
    /**
     * Fragment now shown in rl_grogshop_tab_content. switchContent compares against it to skip a
     * transaction when the same tab is picked again, so it must be kept in step with every
     * transaction.
     */
    private Fragment currentContent;
    //定义功能菜单TAB 的第一个tab菜单fragment
    private GrogShopTab1Fragment shopTab1Fragment;
    //定义功能菜单TAB 的第二个tab菜单fragment
    private GrogShopTab2Fragment shopTab2Fragment;
    //定义功能菜单TAB 的第三个tab菜单fragment
    private GrogShopTab3Fragment shopTab3Fragment;
    //打开fragment TAB 动画
    private ScaleAnimation openScaleAnimation;
    //关闭fragment TAB 动画
    private ScaleAnimation closeScaleAnimation;

    //初始化本地数据库
    private DbUtils db;
    //网络是否可用
    private boolean isnetwork;
    //第一次加载更多的标示 true:是第一次，可以在List底部加入progressbar 进度条 false:不是第一次，不可以加载底部进度条
    private boolean isstartrefreshprogress = true;
    /**
     * Both flags true marks a first load or a filter change. Only then is the centre progress bar
     * used, an empty reply clears the list and the no-data view may appear. onRefresh clears the
     * refresh flag, onMoreAsked clears the more flag, and only the filter callbacks set both back
     * to true.
     */
    private boolean isstartmoreprogress = true;
    //每页请求条数
    private int requestCount = 20;
    //记录当前页
    private int currentPage = 0;
    //记录实体对象集合
    private List<MerChantForHotelVO> merChantForHotelVOList;

    /**
     * App version name, sent as the "version" body parameter with each list request.
     */
    private String Version;

    /**
     * Filter values for the request. An empty string means the parameter is left out of the POST
     * body. req_star goes out as "type" and comes from tab 2, req_area_id comes from tab 1, and
     * the two scale bounds come from tab 3.
     */
    private String req_star = "";
    private String req_area_id = "";
    private String req_min_scale = "";
    private String req_max_scale = "";

    private SuperRecyclerView mRecycler;
    private GrogShopDetailsAdapter grogShopDetailsAdapter;

    private SparseItemRemoveAnimator mSparseAnimator;
    /**
     * Static receiver for the messages that handler forwards (what 3 and 4); whoever calls
     * setRefreshHandler decides where they go.
     */
    public static Handler mHandler;

    public static void setRefreshHandler(Handler handler){
        mHandler = handler;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grogshop);
        // Fills the @ViewInject fields and binds the @OnClick methods from the layout just set, so
        // it must follow setContentView and come before any use of those fields.
        ViewUtils.inject(this);
        Version = SweetApplication.getVersionName(this);
        db = DbUtils.create(this);
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(this);
        // Hands this activity's handler to the details screen, which reports collect changes
        // through messages with what 1 and 2.
        GrogShopDetailsActivity.setRefreshSearchHandler(handler);
        FragmentManager fm = getSupportFragmentManager();
        // Reuses fragments the manager already holds under these tags, for example after the
        // activity is recreated, and creates new ones otherwise. The tags must match the ones
        // switchContent uses when adding.
        shopTab1Fragment = (GrogShopTab1Fragment) fm.findFragmentByTag("tab1");
        shopTab2Fragment = (GrogShopTab2Fragment) fm.findFragmentByTag("tab2");
        shopTab3Fragment = (GrogShopTab3Fragment) fm.findFragmentByTag("tab3");
        if (shopTab1Fragment == null) {
            shopTab1Fragment = new GrogShopTab1Fragment();
        }
        if (shopTab2Fragment == null) {
            shopTab2Fragment = new GrogShopTab2Fragment();
        }
        if (shopTab3Fragment == null) {
            shopTab3Fragment = new GrogShopTab3Fragment();
        }

        // Scales height only, from 0 to full size, with the pivot at the top edge of the view, so
        // the panel unfolds downward over 150 ms.
        openScaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        openScaleAnimation.setDuration(150);
        openScaleAnimation.setInterpolator(new DecelerateInterpolator());
        openScaleAnimation.setRepeatMode(Animation.REVERSE);
        openScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Mirror of the open animation: height shrinks from full size to 0 toward the top edge,
        // accelerating.
        closeScaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        closeScaleAnimation.setDuration(150);
        closeScaleAnimation.setInterpolator(new AccelerateInterpolator());
        closeScaleAnimation.setRepeatMode(Animation.REVERSE);
        closeScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only once the shrink has played out. Hiding it in
                // closeTabLayout instead would cut the animation off.
                rl_grogshop_tab_content.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Tab 1 ends up shown and the other two hidden, whether the fragments are new or restored,
        // which matches currentContent set just below.
        FragmentTransaction ft = fm.beginTransaction();
        if (!shopTab1Fragment.isAdded()) {
            ft.add(R.id.rl_grogshop_tab_content, shopTab1Fragment, "tab1");
        } else {
            ft.show(shopTab1Fragment);
        }
        if (shopTab2Fragment.isAdded()) {
            ft.hide(shopTab2Fragment);
        }
        if (shopTab3Fragment.isAdded()) {
            ft.hide(shopTab3Fragment);
        }
        ft.commit();
        currentContent = shopTab1Fragment;
        mRecycler = (SuperRecyclerView) findViewById(R.id.grogshop_details_list);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new AttentionDividerItemDecoration(this,LinearLayoutManager.VERTICAL));


        boolean dismissEnabled = false;
        if (dismissEnabled) {
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }

        this.merChantForHotelVOList = new ArrayList<MerChantForHotelVO>();

        // The adapter is built over the same list object that the request callbacks clear and fill
        // before notifying, so that field must never be reassigned.
        this.grogShopDetailsAdapter = new GrogShopDetailsAdapter(this, merChantForHotelVOList);
        mRecycler.setAdapter(grogShopDetailsAdapter);

        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecycler.setupMoreListener(this, 10);
        // A row tap opens the details screen for that hotel. activity_type names this screen as
        // the caller.
        grogShopDetailsAdapter.setOnRecyclerViewListener(new GrogShopDetailsAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(MerChantForHotelVO merChantForHotelVO) {
                Intent intent = new Intent(GrogShopActivity.this, GrogShopDetailsActivity.class);
                intent.putExtra("hotel_id",merChantForHotelVO.getHotel_id());
                intent.putExtra("activity_type","GrogShopActivity");
                startActivity(intent);
            }
        });
        //查询当页列表信息
        currentPage=1;
        // First load with all filters empty. Both isstart flags are still true, so the centre
        // progress bar shows while it runs.
        Hotel_hotelList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,req_star,req_area_id,req_min_scale,req_max_scale,""+currentPage,""+requestCount);
    }

    @Override
    public void closeGrogShopTab1(IntelligentCityVO intelligentCityVO) {
        // Tab 1 picked an area. The label shows its title, the page and both flags are reset so
        // the reply replaces the list like a first load, and the other filters keep their values.
        // The request is sent before the panel starts closing.
        grogshop_tab_a.setText(intelligentCityVO.getTitle());
        currentPage = 1;
        isstartrefreshprogress = true;
        isstartmoreprogress = true;

        req_area_id = intelligentCityVO.getArea_id();
        //查询当页列表信息
        Hotel_hotelList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,req_star,req_area_id,req_min_scale,req_max_scale,""+currentPage,""+requestCount);
        closeTabLayout();
    }

    @Override
    public void closeGrogShopTab1() {
        closeTabLayout();
    }

    @Override
    public void closeGrogShopTab2(GrogShopRankVO grogShopRankVO) {
        grogshop_tab_b.setText(grogShopRankVO.getType_name());
        currentPage = 1;
        isstartrefreshprogress = true;
        isstartmoreprogress = true;

        // The rank's type_id becomes the "type" filter. Area and scale filters are kept.
        req_star = grogShopRankVO.getType_id();
        //查询当页列表信息
        Hotel_hotelList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,req_star,req_area_id,req_min_scale,req_max_scale,""+currentPage,""+requestCount);
        closeTabLayout();
    }

    @Override
    public void closeGrogShopTab2() {
        closeTabLayout();
    }

    @Override
    public void closeGrogShopTab3(IntelligentCityVO intelligentCityVO) {
        grogshop_tab_c.setText(intelligentCityVO.getTitle());
        currentPage = 1;
        isstartrefreshprogress = true;
        isstartmoreprogress = true;
        // Tab 3 reuses IntelligentCityVO for a range: its area_id becomes the lower scale bound
        // and its pid the upper one.
        req_min_scale = intelligentCityVO.getArea_id();
        req_max_scale = intelligentCityVO.getPid();
        //查询当页列表信息
        Hotel_hotelList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,req_star,req_area_id,req_min_scale,req_max_scale,""+currentPage,""+requestCount);
        closeTabLayout();
    }

    @Override
    public void closeGrogShopTab3() {
        closeTabLayout();
    }

    @Override
    public boolean canDismiss(int position) {
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            mSparseAnimator.setSkipNext(true);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Load-more hides the footer progress view. With no network it does nothing and
        // currentPage stays. Otherwise it moves to the next page, and onFailure steps the page
        // back if that request fails.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(this);
        if (isnetwork) {
            isstartmoreprogress = false;
            currentPage = currentPage + 1;
            Hotel_hotelList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,req_star,req_area_id,req_min_scale,req_max_scale,""+currentPage,""+requestCount);
        }
    }
    @Override
    public void onRefresh() {
        // Refresh asks for page 1 again with the current filters. Clearing isstartrefreshprogress
        // keeps the centre bar off during the refresh and stops an empty reply from wiping the
        // rows.
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(this);
        if (isnetwork) {
            currentPage = 1;
            isstartrefreshprogress = false;
            Hotel_hotelList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,req_star,req_area_id,req_min_scale,req_max_scale,""+currentPage,""+requestCount);
        }
    }

    /**
     * Resets all three flags, arrows and label colours at once, so it closes whichever panel is
     * open. The view itself goes GONE when closeScaleAnimation ends.
     */
    private void closeTabLayout(){
        isTab1Open = false;
        isTab2Open = false;
        isTab3Open = false;
        iv_grogshop_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
        iv_grogshop_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
        iv_grogshop_tab_c.setBackgroundResource(R.drawable.intelligent_arrow_down);
        grogshop_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        grogshop_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        grogshop_tab_c.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        rl_grogshop_tab_content.startAnimation(closeScaleAnimation);
    }

    /**
     * Hides from and shows to, adding to first under its tab tag if it was never added. Example:
     * tab 1 current and tab b clicked for the first time, so tab 1 is hidden and tab 2 is added as
     * "tab2". Picking the current fragment again does nothing.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (currentContent != to) {
            currentContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.rl_grogshop_tab_content, to,
                        to == shopTab2Fragment ? "tab2" : to == shopTab3Fragment ? "tab3" : "tab1").commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @OnClick(R.id.rl_intelligent_tab_a)
    public void rl_intelligent_tab_a_click(View v){
        // The panel is made visible before the animation starts, since an animation on a GONE view
        // is not seen. Clicking another tab while one is open takes this branch too: the fragment
        // is swapped and the open animation replays without a close.
        if(!isTab1Open){
            isTab1Open = true;
            isTab2Open = false;
            isTab3Open = false;
            iv_grogshop_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_up);
            iv_grogshop_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_grogshop_tab_c.setBackgroundResource(R.drawable.intelligent_arrow_down);
            grogshop_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            grogshop_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            grogshop_tab_c.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            rl_grogshop_tab_content.setVisibility(View.VISIBLE);
            rl_grogshop_tab_content.startAnimation(openScaleAnimation);
            switchContent(currentContent, shopTab1Fragment);
        }else{
            closeTabLayout();
        }
    }
    @OnClick(R.id.rl_intelligent_tab_b)
    public void rl_intelligent_tab_b_click(View v){
        if(!isTab2Open){
            isTab1Open = false;
            isTab2Open = true;
            isTab3Open = false;
            iv_grogshop_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_grogshop_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_up);
            iv_grogshop_tab_c.setBackgroundResource(R.drawable.intelligent_arrow_down);
            grogshop_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            grogshop_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            grogshop_tab_c.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            rl_grogshop_tab_content.setVisibility(View.VISIBLE);
            rl_grogshop_tab_content.startAnimation(openScaleAnimation);
            switchContent(currentContent, shopTab2Fragment);
        }else{
            closeTabLayout();
        }
    }
    /**
     * Handler for the third panel, although its view id ends in d.
     */
    @OnClick(R.id.rl_intelligent_tab_d)
    public void rl_intelligent_tab_d_click(View v){
        if(!isTab3Open){
            isTab1Open = false;
            isTab2Open = false;
            isTab3Open = true;
            iv_grogshop_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_grogshop_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_grogshop_tab_c.setBackgroundResource(R.drawable.intelligent_arrow_up);
            grogshop_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            grogshop_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            grogshop_tab_c.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            rl_grogshop_tab_content.setVisibility(View.VISIBLE);
            rl_grogshop_tab_content.startAnimation(openScaleAnimation);
            switchContent(currentContent, shopTab3Fragment);
        }else{
            closeTabLayout();
        }
    }

    @OnClick(R.id.intelligent_search)
    public void intelligent_search_click(View v){
        // Opens the separate search screen; nothing on this screen changes.
        Intent intent = new Intent(this,GrogShopSearchActivity.class);
        startActivity(intent);
    }

    //查询当页酒店列表信息
    private void Hotel_hotelList_Request(String oauth_token, String oauth_token_secret,String star,String area_id,String min_scale ,String max_scale , String page ,String count ){
        // POST body: the token pair always, each filter only when non-empty, then page, count and
        // version. Example: tab 2 type "3" chosen and page 2 asked, so the body holds type=3,
        // page=2 and count=20, with no area_id or scale keys.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret",oauth_token_secret);
        if(!"".equals(star)){
            params.addBodyParameter("type", star);
        }
        if(!"".equals(area_id)){
            params.addBodyParameter("area_id", area_id);
        }
        if(!"".equals(min_scale)){
            params.addBodyParameter("min_scale", min_scale);
        }
        if(!"".equals(max_scale)){
            params.addBodyParameter("max_scale", max_scale);
        }
        params.addBodyParameter("page", page);
        params.addBodyParameter("count", count);
        params.addBodyParameter("version", Version);
        // Copy of the page this request is for. currentPage may change before the reply arrives,
        // and the callbacks compare the two.
        final String requestPage = page;
        HttpUtils http = new HttpUtils();
        // URL is the http_url_head string resource followed by the Hotel_hotelList resource.
        http.send(HttpRequest.HttpMethod.POST,getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Hotel_hotelList),params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Hides the no-data view while a request runs, so it never sits over rows
                        // that may arrive.
                        if(linear_no_data.getVisibility() == View.VISIBLE){
                            linear_no_data.setVisibility(View.GONE);
                        }
                        //第一次加载和刷新时都显示此progressbar 进度条 并隐藏底部的progressbar 进度条，当滑到底部时加载更多只可见底部的progressbar 进度条
                        //第一次加载更多的标示 true:是第一次，可以在List底部加入progressbar 进度条 false:不是第一次，不可以加载底部进度条
                        if(isstartmoreprogress && isstartrefreshprogress){
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {}
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //第一次加载和刷新时都显示此progressbar 进度条 并隐藏底部的progressbar 进度条，当滑到底部时加载更多只可见底部的progressbar 进度条
                        //第一次加载更多的标示 true:是第一次，可以在List底部加入progressbar 进度条 false:不是第一次，不可以加载底部进度条
                        if(isstartmoreprogress && isstartrefreshprogress){
                            // The centre bar is hidden before the stale-page check, so a dropped
                            // reply still clears it.
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        // Drops replies for pages no longer current. Example: page 3 is in flight
                        // when a filter resets currentPage to 1, so the page 3 reply returns here
                        // and cannot append to the new list.
                        if(!requestPage.equals(""+currentPage)){
                            return;
                        }
                        // The body is unescaped before fastjson parses it. Any parse or handling
                        // error lands in the catch below, which only logs and leaves the list as
                        // it was.
                        String json = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        try {
                            GrogShopVO grogShopVO = JSON.parseObject(json,GrogShopVO.class);
                            List<MerChantForHotelVO> grogShopVOList = grogShopVO.getList();
                            if(grogShopVOList!=null && grogShopVOList.size() >0){
                                // Page one replaces the list and rewrites the local cache, and
                                // later pages are only appended, so the cache never holds more
                                // than the latest first page. A reply for a page other than
                                // currentPage was dropped above.
                                if(currentPage == 1){
                                    merChantForHotelVOList.clear();
                                    merChantForHotelVOList.addAll(grogShopVOList);
                                    grogShopDetailsAdapter.notifyDataSetChanged();
                                    // A cache write error is only logged; the screen already shows
                                    // the new rows.
                                    try {
                                        //先删除以前的数据
                                        db.deleteAll(MerChantForHotelVO.class);
                                        for(int i = 0;i< grogShopVOList.size() ; i++){
                                            db.save(grogShopVOList.get(i));
                                        }
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // Later pages are appended through the adapter rather than by
                                    // editing the shared list here.
                                    grogShopDetailsAdapter.addAll(grogShopVOList);
                                }
                            }else{
                                // An empty reply clears the list only for a first load or filter
                                // change. Example: a load-more past the last page returns nothing,
                                // and the rows already shown stay.
                                if(isstartmoreprogress && isstartrefreshprogress){
                                    merChantForHotelVOList.clear();
                                    grogShopDetailsAdapter.notifyDataSetChanged();
                                }
                            }
                            //没有数据则显示无数据界面
                            if(grogShopVOList == null || grogShopVOList.size()<=0){
                                // The no-data view appears only when a first load or filter change
                                // returns nothing, never after an empty refresh or load-more.
                                if(isstartmoreprogress && isstartrefreshprogress){
                                    linear_no_data.setVisibility(View.VISIBLE);
                                }
                            }else{
                                if(linear_no_data.getVisibility() == View.VISIBLE){
                                    linear_no_data.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        UnicodeToUTFUtil.decodeUnicode(msg);
                        //第一次加载和刷新时都显示此progressbar 进度条 并隐藏底部的progressbar 进度条，当滑到底部时加载更多只可见底部的progressbar 进度条
                        //第一次加载更多的标示 true:是第一次，可以在List底部加入progressbar 进度条 false:不是第一次，不可以加载底部进度条
                        if(isstartmoreprogress && isstartrefreshprogress){
                            // As in onSuccess, the centre bar is turned off only for a request
                            // that turned it on.
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        // On a first-page failure the list falls back to the cached first page, and
                        // only if the cache has rows. With an empty cache the rows already shown stay, and the
                        // toast is shown in both cases.
                        if(!"1".equals(requestPage) && requestPage.equals(""+currentPage)){
                            // Undoes the page step from onMoreAsked. Example: page 3 fails while
                            // current, so currentPage becomes 2 and the next load-more asks for 3
                            // again. A failed page 1 leaves currentPage at 1.
                            currentPage = currentPage - 1;
                        }
                        try {
                            // Any error while reading the cache is swallowed, and the list keeps
                            // its rows.
                            List<MerChantForHotelVO> merChantForHotelVOListDb = db.findAll(MerChantForHotelVO.class);
                            if("1".equals(requestPage) && merChantForHotelVOListDb != null && merChantForHotelVOListDb.size()>0){
                                merChantForHotelVOList.clear();
                                merChantForHotelVOList.addAll(merChantForHotelVOListDb);
                            }
                        }catch (Exception e){
                        }
                        // The notify also lets the list ask for more again.
                        grogShopDetailsAdapter.notifyDataSetChanged();
                        // The toast is shown for every failure, whichever page was asked.
                        Toast.makeText(GrogShopActivity.this,"网络错误！请连接网络！",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.grogshop_back)
    public void grogshop_back(View v){
        finish();
    }

    /**
     * Receives collect changes from the details screen by hotel id. what 1 takes one from the
     * first matching row's collect_count and forwards what 4. what 2 adds one and forwards what 3,
     * each with the same id. Example: count "5" with what 1 becomes "4". With no matching row
     * nothing changes, but the list is still refreshed and the message still forwarded.
     */
    private Handler handler =   new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String hotel_id = msg.getData().getString("hotel_id_details");
                    for(int i = 0 ; i<merChantForHotelVOList.size();i++){
                        if(hotel_id.equals(merChantForHotelVOList.get(i).getHotel_id())){
                            merChantForHotelVOList.get(i).setCollect_count(""+(Integer.parseInt(merChantForHotelVOList.get(i).getCollect_count())-1));
                            break;
                        }
                    }
                    grogShopDetailsAdapter.notifyDataSetChanged();
                    Message msgs = new Message();
                    msgs.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString("hotel_id_details", hotel_id);
                    msgs.setData(bundle);
                    mHandler.sendMessage(msgs);
                    break;
                case 2:
                    String hotel_id_details = msg.getData().getString("hotel_id_details");
                    for(int i = 0 ; i<merChantForHotelVOList.size();i++){
                        if(hotel_id_details.equals(merChantForHotelVOList.get(i).getHotel_id())){
                            merChantForHotelVOList.get(i).setCollect_count(""+(Integer.parseInt(merChantForHotelVOList.get(i).getCollect_count())+1));
                            break;
                        }
                    }
                    grogShopDetailsAdapter.notifyDataSetChanged();
                    Message msgss = new Message();
                    msgss.what = 3;
                    Bundle bundles = new Bundle();
                    bundles.putString("hotel_id_details", hotel_id_details);
                    msgss.setData(bundles);
                    mHandler.sendMessage(msgss);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visit to the screen is counted as
        // one page view.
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
