/*
 * Shows a paged list of people fetched from a search endpoint, filtered by area, occupation and a
 * sort key that are chosen in three drop-down tab panels. Each tab click toggles one shared panel,
 * and switchContent swaps one of three fragments into it. When a fragment reports a choice through
 * its close callback, the activity stores the filter, resets to page 1, sends a new request and
 * collapses the panel. Pull-to-refresh and load-more use the same request method. Responses for a
 * page other than currentPage are dropped, page-1 results replace the list and are cached in the
 * local database, and later pages are appended. On failure the page counter is rolled back, and
 * for page 1 the cached rows are shown.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.solvinix.sweet.adapter.IntelligentDetailsAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.fragment.IntelligentTab1Fragment;
import com.solvinix.sweet.fragment.IntelligentTab2Fragment;
import com.solvinix.sweet.fragment.IntelligentTab4Fragment;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.IntelligentCategoryVO;
import com.solvinix.sweet.vo.IntelligentCityVO;
import com.solvinix.sweet.vo.IntelligentDetailsResponse;
import com.solvinix.sweet.vo.IntelligentDetailsVO;
import com.solvinix.sweet.vo.IntelligentLevelVO;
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
 * 智能推荐界面
 */
public class IntelligentActivity extends FragmentActivity implements IntelligentTab4Fragment.CloseIntelligentTab4Listener,
        IntelligentTab2Fragment.CloseIntelligentTab2Listener, IntelligentTab1Fragment.CloseIntelligentTab1Listener,
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks{

    private final String mPageName = "IntelligentActivity";

    /** 收起来的缩放动画 **/
    private ScaleAnimation closeScaleAnimation;
    /**弹出来的缩放动画位置**/
    private ScaleAnimation openScaleAnimation;
    /**区域 **/
    @ViewInject(R.id.rl_intelligent_tab_a)
    RelativeLayout rl_intelligent_tab_a;
    @ViewInject(R.id.intelligent_tab_a)
    TextView intelligent_tab_a;
    /** 分类**/
    @ViewInject(R.id.rl_intelligent_tab_b)
    RelativeLayout rl_intelligent_tab_b;
    @ViewInject(R.id.intelligent_tab_b)
    TextView intelligent_tab_b;
    /** 等级**/
    @ViewInject(R.id.rl_intelligent_tab_d)
    RelativeLayout rl_intelligent_tab_d;
    @ViewInject(R.id.intelligent_tab_d)
    TextView intelligent_tab_d;
    /**
     * Container shared by all three filter fragments. It is made visible before the open animation
     * starts, and it is set to GONE only when the close animation ends.
     */
    @ViewInject(R.id.rl_intelligent_tab_content)
    RelativeLayout rl_intelligent_tab_content;
    @ViewInject(R.id.intelligent_title)
    TextView intelligent_title;
    /**tab图标**/
    @ViewInject(R.id.iv_intelligent_tab_a)
    ImageView iv_intelligent_tab_a;
    @ViewInject(R.id.iv_intelligent_tab_b)
    ImageView iv_intelligent_tab_b;
    @ViewInject(R.id.iv_intelligent_tab_d)
    ImageView iv_intelligent_tab_d;

    /**
     * At most one of these three flags is true. Each tab click sets its own flag and clears the
     * other two, and closeTabLayout clears all three, so a second click on the open tab collapses
     * the panel.
     */
    private boolean isTab1Open = false;
    private boolean isTab2Open = false;
    private boolean isTab4Open = false;

    /**db数据**/
    private DbUtils db;

    /**刷新显示圆形进度条**/
    @ViewInject(R.id.cp_progressbar)
    CircularProgressBar cp_progressbar;
    /**开始刷新的时候显示圆形进度条标志**/
    private boolean isstartrefreshprogress = true;
    /**开始加载更多的时候显示圆形进度条标志**/
    private boolean isstartmoreprogress = true;

    /**网络状态 **/
    private boolean isnetwork;

    /**
     * Page size sent as the count parameter. Pages are numbered from 1. currentPage starts at 0
     * here and is set to 1 in onCreate before the first request.
     */
    private int requestCount = 20;
    /**
     * The page the activity currently expects. onSuccess ignores any response whose page string
     * differs from it, so resetting to 1 through a filter change or a refresh discards an
     * in-flight load-more response.
     */
    private int currentPage = 0;
    /**地区标识**/
    private String service_area="";
    /**职业id标识**/
    private int occupation_id;
    /**排序标识**/
    private String dir = "tg";
    /**没有数据时显示的布局**/
    @ViewInject(R.id.linear_no_data)
    LinearLayout linear_no_data;

    /**
     * Filled in onCreate from the application and sent as the version body parameter of every
     * request.
     */
    private String Version = "";
    //region Fragment
    private Fragment currentContent;

    /** 地区选择组件 */
    private IntelligentTab1Fragment intelligentTab1Fragment;
    /** 分类选择组件 */
    private IntelligentTab2Fragment intelligentTab2Fragment;
    /** 等级选择组件 */
    private IntelligentTab4Fragment intelligentTab4Fragment;
    //endregion

    //region RecyclerView
    private SuperRecyclerView mRecycler;
    /**
     * The adapter is given this same list object, so clearing or filling it here changes what the
     * adapter shows after notifyDataSetChanged. Later pages are added through adapter.addAll
     * instead.
     */
    private List<IntelligentDetailsVO> intelligentDetailsVOs ;
    private IntelligentDetailsAdapter intelligentDetailsAdapter;
    private SparseItemRemoveAnimator mSparseAnimator;
    //endregion

    @OnClick(R.id.rl_intelligent_tab_a)
    public void rl_intelligent_tab_a_click(View view) {
        // Opening tab A marks only this tab open, turns its arrow up and highlights its text, and
        // resets the other two tabs. It then shows the panel, plays the unroll animation and swaps
        // in the area fragment.
        if(!isTab1Open){
            isTab1Open = true;
            isTab2Open = false;
            isTab4Open = false;
            iv_intelligent_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_up);
            iv_intelligent_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_intelligent_tab_d.setBackgroundResource(R.drawable.intelligent_arrow_down);
            intelligent_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            intelligent_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            intelligent_tab_d.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            rl_intelligent_tab_content.setVisibility(View.VISIBLE);
            rl_intelligent_tab_content.startAnimation(openScaleAnimation);
            switchContent(currentContent, intelligentTab1Fragment);
        }else{
            // Clicking the tab that is already open collapses the panel instead of reopening it.
            closeTabLayout();
        }
    }

    @OnClick(R.id.rl_intelligent_tab_b)
    public void rl_intelligent_tab_b_click(View view) {
        // Same sequence as tab A, but for the category fragment, with tab B as the only
        // highlighted tab.
        if(!isTab2Open){
            isTab1Open = false;
            isTab2Open = true;
            isTab4Open = false;
            iv_intelligent_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_intelligent_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_up);
            iv_intelligent_tab_d.setBackgroundResource(R.drawable.intelligent_arrow_down);
            intelligent_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            intelligent_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            intelligent_tab_d.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            rl_intelligent_tab_content.setVisibility(View.VISIBLE);
            rl_intelligent_tab_content.startAnimation(openScaleAnimation);
            switchContent(currentContent, intelligentTab2Fragment);
        }else{
            closeTabLayout();
        }
    }

    @OnClick(R.id.rl_intelligent_tab_d)
    public void rl_intelligent_tab_d_click(View view) {
        // Same sequence for the level fragment, with tab D highlighted.
        if(!isTab4Open){
            isTab1Open = false;
            isTab2Open = false;
            isTab4Open = true;
            iv_intelligent_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_intelligent_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_intelligent_tab_d.setBackgroundResource(R.drawable.intelligent_arrow_up);
            intelligent_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            intelligent_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            intelligent_tab_d.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            rl_intelligent_tab_content.setVisibility(View.VISIBLE);
            rl_intelligent_tab_content.startAnimation(openScaleAnimation);
            switchContent(currentContent, intelligentTab4Fragment);
        }else{
            closeTabLayout();
        }
    }

    @OnClick(R.id.intelligent_back)
    public void intelligent_back_click(View view) {
        finish();
    }

    @OnClick(R.id.intelligent_top_search)
    public void intelligent_top_search_click(View view) {
        Intent intent = new Intent(this,SearchActivity.class);
        // SearchActivity receives the fixed extra intelligent_in_search with value 2.
        intent.putExtra("intelligent_in_search", 2);
        startActivity(intent);
    }

    /** 收起Tab面板 */
    private void closeTabLayout() {
        // Resets every tab to its closed look. The panel is not hidden here. The close animation's
        // end listener hides it, so the panel stays on screen during the 150 ms collapse.
        isTab1Open = false;
        isTab2Open = false;
        isTab4Open = false;
        iv_intelligent_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
        iv_intelligent_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
        iv_intelligent_tab_d.setBackgroundResource(R.drawable.intelligent_arrow_down);
        intelligent_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        intelligent_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        intelligent_tab_d.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        rl_intelligent_tab_content.startAnimation(closeScaleAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent);
        // ViewUtils.inject fills the @ViewInject fields and binds the @OnClick methods, so no view
        // field may be used before this call.
        ViewUtils.inject(this);
        Version = SweetApplication.getVersionName(this);
        db = DbUtils.create(this);
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(this);
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager may already hold the fragments under
        // these tags. Reusing them keeps a second copy of each from being added to the panel.
        intelligentTab1Fragment = (IntelligentTab1Fragment) fm.findFragmentByTag("tab1");
        intelligentTab2Fragment = (IntelligentTab2Fragment) fm.findFragmentByTag("tab2");
        intelligentTab4Fragment = (IntelligentTab4Fragment) fm.findFragmentByTag("tab4");
        if (intelligentTab1Fragment == null) {
            intelligentTab1Fragment = new IntelligentTab1Fragment();
        }
        if (intelligentTab2Fragment == null) {
            intelligentTab2Fragment = new IntelligentTab2Fragment();
        }
        if (intelligentTab4Fragment == null) {
            intelligentTab4Fragment = new IntelligentTab4Fragment();
        }

        // The open animation scales only the Y axis from 0 to 1, with the pivot at the top edge.
        // The panel unrolls downward over 150 ms while its width stays fixed.
        openScaleAnimation = new ScaleAnimation(
                1.0f,
                1.0f,
                0.0f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        openScaleAnimation.setDuration(150);
        openScaleAnimation.setInterpolator(new DecelerateInterpolator());
        openScaleAnimation.setRepeatMode(Animation.REVERSE);
        openScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // Mirror of the open animation: the height shrinks from 1 to 0 toward the top edge with an
        // accelerating curve.
        closeScaleAnimation = new ScaleAnimation(
                1.0f,
                1.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        closeScaleAnimation.setDuration(150);
        closeScaleAnimation.setInterpolator(new AccelerateInterpolator());
        closeScaleAnimation.setRepeatMode(Animation.REVERSE);
        closeScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is hidden only after the collapse finishes, so it stays visible
                // while it shrinks and is gone afterward rather than left at zero height.
                rl_intelligent_tab_content.setVisibility(View.GONE);
            }
        });
        // Initial state: the area fragment is shown, and the other two are hidden if the manager
        // restored them. currentContent is set to match, because switchContent hides whatever
        // fragment it is given as the current one.
        FragmentTransaction ft = fm.beginTransaction();
        if (!intelligentTab1Fragment.isAdded()) {
            ft.add(R.id.rl_intelligent_tab_content, intelligentTab1Fragment, "tab1");
        } else {
            ft.show(intelligentTab1Fragment);
        }
        if (intelligentTab2Fragment.isAdded()) {
            ft.hide(intelligentTab2Fragment);
        }
        if (intelligentTab4Fragment.isAdded()) {
            ft.hide(intelligentTab4Fragment);
        }
        ft.commit();
        currentContent = intelligentTab1Fragment;

        mRecycler = (SuperRecyclerView) findViewById(R.id.intelligent_details_list);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        boolean dismissEnabled = false;
        if (dismissEnabled) {
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }

        // The list is empty until the first response arrives. The adapter and this activity share
        // the same list instance.
        intelligentDetailsVOs = new ArrayList<IntelligentDetailsVO> ();
        intelligentDetailsAdapter = new IntelligentDetailsAdapter(this,intelligentDetailsVOs);
        mRecycler.setAdapter(intelligentDetailsAdapter);
        //1,刷新
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        mRecycler.setupMoreListener(this, 10);

        intelligentDetailsAdapter.setOnRecyclerViewListener(new IntelligentDetailsAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(IntelligentDetailsVO intelligentDetailsVO) {
                // A row tap opens the person's home page and passes that row's uid and has_store
                // values.
                Intent intent = new Intent(IntelligentActivity.this, PersonalHomePageActivity.class);
                intent.putExtra("uid",intelligentDetailsVO.getUid());
                intent.putExtra("has_store",intelligentDetailsVO.getHas_store());
                startActivity(intent);
            }

            @Override
            public void designerClick(IntelligentDetailsVO intelligentDetailsVO) {

            }
        });

        // The first load uses page 1 with the default filters: an empty area, occupation id 0 (the
        // int default, sent as "0"), sort key "tg" and 20 rows per page. Both progress flags are
        // still true, so the circular bar shows.
        currentPage = 1;
        //加载数据
        User_searchMaster_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,
                service_area, "" + occupation_id, dir, "" + currentPage, "" + requestCount, "json");
    }

    /**
     * 点击地区Tab以后的回调
     * @param intelligentCityVO
     */
    @Override
    public void closeIntelligentTab1(IntelligentCityVO intelligentCityVO) {
        // Choosing an area updates the label and the filter and sets both progress flags back to
        // true, so the bar and the no-data layout can appear again. It then reloads from page 1.
        // Setting currentPage before the request makes any older in-flight response be ignored.
        intelligent_tab_a.setText(intelligentCityVO.getTitle());
        currentPage = 1;
        isstartrefreshprogress = true;
        isstartmoreprogress = true;
        service_area = intelligentCityVO.getArea_id();
        User_searchMaster_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,
                service_area, "" + occupation_id, dir, "" + currentPage, "" + requestCount, "json");
        closeTabLayout();
    }

    @Override
    public void closeIntelligentTab1() {
        // Closing the panel without a choice leaves the filters and the list unchanged.
        closeTabLayout();
    }

    /**
     * 点击分类Tab以后的回调
     * @param intelligentCategoryVO
     */
    @Override
    public void closeIntelligentTab2(IntelligentCategoryVO intelligentCategoryVO) {
        intelligent_tab_b.setText(intelligentCategoryVO.getTitle());
        currentPage = 1;
        isstartrefreshprogress = true;
        isstartmoreprogress = true;
        // The category id arrives as a string and is parsed to an int here. It is turned back into
        // a string when the request is built.
        occupation_id = Integer.parseInt(intelligentCategoryVO.getOccupation_id());
        User_searchMaster_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,
                service_area, "" + occupation_id, dir, "" + currentPage, "" + requestCount, "json");
        closeTabLayout();
    }

    @Override
    public void closeIntelligentTab2() {
        closeTabLayout();
    }

    /**
     * 点击等级Tab以后的回调
     * @param intelligentLevelVO
     */
    @Override
    public void closeIntelligentTab4(IntelligentLevelVO intelligentLevelVO) {
        // Only the tab label depends on the chosen level. The sort key is set to "tg" for every
        // level, and then the list reloads from page 1.
        intelligent_tab_d.setText(intelligentLevelVO.getIntelligentLevel());
        currentPage = 1;
        isstartrefreshprogress = true;
        isstartmoreprogress = true;
        dir = "tg";
        User_searchMaster_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,
                service_area, "" + occupation_id, dir, "" + currentPage, "" + requestCount, "json");
        closeTabLayout();
    }

    @Override
    public void closeIntelligentTab4() {
        closeTabLayout();
    }

    @Override
    public boolean canDismiss(int position) {
        // Returning false for every position means no row can be swiped away.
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
        // The footer spinner is hidden at once. Clearing isstartmoreprogress also keeps the
        // circular bar off, so a load-more runs without either indicator.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        // isnetwork is read again before each load-more and refresh request.
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(this);
        // With no network nothing is sent and currentPage is unchanged, so the next scroll can try
        // the same page.
        if (isnetwork){
            isstartmoreprogress = false;
            // The page number advances before the request is sent, and a failed request lowers
            // it again. Page 1 with count 20 is followed by page 2, then page 3.
            currentPage++;
            User_searchMaster_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,
                    service_area, "" + occupation_id, dir, "" + currentPage, "" + requestCount, "json");
        }
    }

    @Override
    public void onRefresh() {
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(this);
        // A refresh restarts at page 1 and clears isstartrefreshprogress, so the circular bar is
        // not shown over the swipe spinner. With no network nothing is sent.
        if (isnetwork){
            currentPage = 1;
            isstartrefreshprogress = false;
            User_searchMaster_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,
                    service_area, "" + occupation_id, dir, "" + currentPage, "" + requestCount, "json");
        }
    }

    //region Fragment 切换逻辑 & 网络&数据
    public void switchContent(Fragment from, Fragment to) {
        // Does nothing when the target is already current. The from argument is the fragment that
        // gets hidden, so callers pass currentContent. The tag given to a newly added fragment
        // matches the tag that onCreate looks up, so the fragment is found again after recreation.
        if (currentContent != to) {
            currentContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.rl_intelligent_tab_content, to,
                        to == intelligentTab2Fragment ? "tab2" : to == intelligentTab4Fragment ? "tab4" : "tab1").commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
    /***
     * 获得大师------User.searchMaster
     * @param oauth_token	oauth_token
     * @param oauth_token_secret	oauth_token_secret
     * @param service_area	地区标识
     * @param occupation_id	职位标识
     * @param dir	排序标识
     * @param page	当前页码
     * @param count	每页显示个数
     * @param format	请求数据类型 （xml/json等）<br/>
     */
    private void User_searchMaster_Request(String oauth_token, String oauth_token_secret,
                                           String service_area, String occupation_id, String dir, String page, String count,
                                           String format) {
        // All values are sent as POST body parameters. Callers build page and count as strings
        // from ints.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("service_area", service_area);
        params.addBodyParameter("occupation_id", occupation_id);
        params.addBodyParameter("dir", dir);
        params.addBodyParameter("page", page);
        params.addBodyParameter("count", count);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);
        // requestPage keeps the page this request asked for, so the callbacks can compare it with
        // currentPage when the response arrives.
        final String requestPage = page;
        HttpUtils http = new HttpUtils();
        // The endpoint URL is the http_url_head string resource followed by the User_searchMaster
        // resource.
        http.send(HttpRequest.HttpMethod.POST, getResources()
                        .getString(R.string.http_url_head)
                        + getResources().getString(R.string.User_searchMaster),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Any earlier no-data message is cleared as soon as a new request starts.
                        if (linear_no_data.getVisibility() == View.VISIBLE){
                            linear_no_data.setVisibility(View.GONE);
                        }
                        // The circular bar shows only while both flags are true, which is the case
                        // after onCreate or a filter choice. A refresh clears one flag and a
                        // load-more clears the other, and only a filter choice sets them back.
                        // After any swipe or load-more, the bar stays hidden until the next filter
                        // change.
                        if (isstartmoreprogress && isstartrefreshprogress){
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The bar is hidden before the stale-page check, so a response that is
                        // dropped still removes the bar.
                        if (isstartmoreprogress && isstartrefreshprogress){
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        // Example: a load-more for page 3 is in flight when a filter change sets
                        // currentPage to 1. The page-3 response then arrives with requestPage "3"
                        // and is dropped here, so old rows are not appended to the new filter's
                        // list.
                        if (!requestPage.equals("" + currentPage)) {
                            return;
                        }
                        String result = responseInfo.result;
                        // The body goes through decodeUnicode before JSON parsing. A parse error
                        // leaves the response null, and a null response is handled like an empty
                        // result.
                        String unicodestr = UnicodeToUTFUtil.decodeUnicode(result);
                        IntelligentDetailsResponse intelligentDetailsResponse = null;
                        try {
                            intelligentDetailsResponse = JSON.parseObject(
                                    unicodestr, IntelligentDetailsResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<IntelligentDetailsVO> intelligentDetailsVOList = new ArrayList<IntelligentDetailsVO>();
                        if (intelligentDetailsResponse != null) {
                            // Rows are taken only when the status is "1" and the list is present.
                            // Otherwise the result counts as empty.
                            if ("1".equals(intelligentDetailsResponse.getStatus())
                                    && intelligentDetailsResponse.getList() != null) {
                                intelligentDetailsVOList.addAll(intelligentDetailsResponse.getList());
                            }
                        }
                        if (intelligentDetailsVOList != null && intelligentDetailsVOList.size() > 0) {
                            // Page 1 replaces the shown list and rewrites the cache table with
                            // exactly these rows, which onFailure reads back. Later pages are
                            // appended through the adapter and are not cached. A database error
                            // leaves the shown list updated but the cache incomplete.
                            if (currentPage == 1) {
                                intelligentDetailsVOs.clear();
                                intelligentDetailsVOs.addAll(intelligentDetailsVOList);
                                intelligentDetailsAdapter.notifyDataSetChanged();
                                try {
                                    //保存数据
                                    db.deleteAll(IntelligentDetailsVO.class);
                                    for (int i = 0; i <intelligentDetailsVOList.size(); i++) {
                                        db.save(intelligentDetailsVOList.get(i));
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                intelligentDetailsAdapter.addAll(intelligentDetailsVOList);
                            }
                        } else {
                            // On an empty result the list is cleared only while both flags are
                            // true, which means after the first load or a filter choice. An empty
                            // page from a refresh or load-more keeps what is shown.
                            if (isstartmoreprogress && isstartrefreshprogress){
                                intelligentDetailsVOs.clear();
                                intelligentDetailsAdapter.notifyDataSetChanged();
                            }
                        }
                        // The no-data layout appears for a null or empty response list, again only
                        // while both flags are true. Any non-empty list in the response hides the
                        // layout.
                        if (intelligentDetailsResponse == null || intelligentDetailsResponse.getList() == null
                                || intelligentDetailsResponse.getList().size() <= 0) {
                            if (isstartmoreprogress && isstartrefreshprogress){
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (linear_no_data.getVisibility() == View.VISIBLE) {
                                linear_no_data.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        UnicodeToUTFUtil.decodeUnicode(msg);
                        // Undoes the increment from onMoreAsked. If a page-3 request fails while
                        // currentPage is still 3, currentPage becomes 2, so the next load-more
                        // asks for page 3 again. Page 1 is never lowered, and a failure for a page
                        // that is no longer current leaves the counter alone.
                        if (!"1".equals(requestPage) && requestPage.equals("" + currentPage)) {
                            currentPage--;
                        }
                        // As in onSuccess, the bar is hidden only when both flags are true, since
                        // only then was it shown.
                        if (isstartmoreprogress && isstartrefreshprogress){
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        // When a first-page request fails, the last cached first page replaces the list.
                        // Read errors are ignored, and with an empty cache the list stays as it
                        // was. The toast shows in every case.
                        try {
                            /***获取表中存储的缓存数据**/
                            List<IntelligentDetailsVO> intelligentDetailsVOList = db.findAll(IntelligentDetailsVO.class);
                            if ("1".equals(requestPage) && intelligentDetailsVOList != null && intelligentDetailsVOList.size() > 0) {
                                intelligentDetailsVOs.clear();
                                intelligentDetailsVOs.addAll(intelligentDetailsVOList);
                            }
                        } catch (Exception e) {
                        }
                        // The notify also lets the list ask for more again.
                        intelligentDetailsAdapter.notifyDataSetChanged();
                        // The toast appears for every failure, including one for a stale page
                        // whose result is otherwise ignored.
                        Toast.makeText(IntelligentActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired with this activity's own lifecycle calls,
        // so the analytics session covers exactly the time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
