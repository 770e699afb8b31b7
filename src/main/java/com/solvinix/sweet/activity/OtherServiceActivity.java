/*
 * Loads and lists the services of the user whose ID arrives in the "uid" intent extra, using a
 * swipe-to-refresh list that pages on scroll. onCreate, onRefresh and onMoreAsked all set
 * currentPage and then call Service_serviceList_Request, which POSTs the page request and updates
 * the shared itemList in its callback. A reply for page "1" replaces the list, while later pages
 * are passed to the adapter's addAll. A failed, unparseable or empty reply undoes the page step
 * through rollBackPage. The ismoreload and isrefresh flags decide whether the full-screen spinner
 * and no-data view are touched, and this code only ever sets them to true.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.CollectServiceAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabRespVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OtherServiceActivity extends FragmentActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {

    private final String mPageName = "OtherServiceActivity";
    private SuperRecyclerView mRecycler;
    private SparseItemRemoveAnimator mSparseAnimator;
    private LinearLayout linear_no_data;// 无数据的时候内容
    private CircularProgressBar cp_progressbar; // 环形加载框

    private CollectServiceAdapter adapter; // 适配器
    private List<PersonalHomepagePagerServiceTabVO> itemList;

    /**
     * Sent as the "count" parameter of every request, so each page asks for 20 items.
     */
    private int requestCount = 20; // 每页请求得数据条数
    /**
     * Starts at 0 but is set to 1 before the first request in onCreate; onRefresh resets it to 1
     * and onMoreAsked raises it by one.
     */
    private int currentPage = 0; // 当前页数
    /**
     * Once either flag is true, the callback no longer shows or hides cp_progressbar or shows
     * linear_no_data.
     */
    private boolean isrefresh = false; // 是否刷新
    private boolean ismoreload = false; //是否加载更多
    private String Version; //版本号
    private String uid = ""; //他的用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_service);
        ViewUtils.inject(this);
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        uid = getIntent().getStringExtra("uid");
        Version = SweetApplication.getVersionName(this);
        mRecycler = (SuperRecyclerView) findViewById(R.id.fragment_collect_service_list);
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
        cp_progressbar = (CircularProgressBar) findViewById(R.id.cp_progressbar);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(OtherServiceActivity.this, LinearLayoutManager.VERTICAL));
        // Hard-coded false, so the swipe-to-dismiss block never runs and mSparseAnimator stays
        // null; canDismiss also returns false.
        boolean dismissEnabled = false; // 滑动删除未启用
        if (dismissEnabled) {
            mRecycler.setupSwipeToDismiss(this);

            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }

        // The adapter holds this same list object, so clearing and refilling it in place and then
        // notifying is enough to show page 1.
        itemList = new ArrayList<PersonalHomepagePagerServiceTabVO>();
        adapter = new CollectServiceAdapter(OtherServiceActivity.this, itemList);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(OtherServiceActivity.this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecycler.setupMoreListener(OtherServiceActivity.this, 10);
        adapter.setOnRecyclerViewListener(new CollectServiceAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO) {
                Intent intent = new Intent(OtherServiceActivity.this, ServiceDetailsActivity.class);
                intent.putExtra("app_row_id", personalHomepagePagerServiceTabVO.getService_id());
                intent.putExtra("activity_type", "OtherServiceActivity");
                startActivity(intent);
            }

        });
        //首次加载的时候数据，默认显示第一页
        currentPage = 1;
        // First load: status "1", count "20", page "1".
        Service_serviceList_Request(SweetApplication.oauth_token,
                SweetApplication.oauth_token_secret, "1", requestCount + "", currentPage + "");
    }

    /**
     * This handler is bound by the ViewUtils.inject call in onCreate, not by a listener set in
     * code.
     */
    @OnClick(R.id.ll_my_service_back)
    private void ll_my_service_back(View v) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported once.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public boolean canDismiss(int position) {
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        // Example: after page 1 has loaded, currentPage goes from 1 to 2 and page "2" is
        // requested; if that page comes back empty, rollBackPage returns it to 1.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload = true;
        currentPage++;
        Service_serviceList_Request(SweetApplication.oauth_token,
                SweetApplication.oauth_token_secret, "1", requestCount + "", currentPage + "");
    }

    @Override
    public void onRefresh() {
        //刷新重新执行上面的方法,每次只请求默认条数
        currentPage = 1;
        // Stops the initial-load spinner and no-data view from appearing over the pull-to-refresh
        // indicator.
        isrefresh = true;
        Service_serviceList_Request(SweetApplication.oauth_token,
                SweetApplication.oauth_token_secret, "1", requestCount + "", currentPage + "");
    }


    //服务接口
    private void Service_serviceList_Request(String oauth_token, String oauth_token_secret,
                                             String status, String count, String page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);//用户登录状态标识
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);//请与oauth_token一同使用
        params.addBodyParameter("status", status);//筛选条件
        params.addBodyParameter("count", count);//查询数量
        params.addBodyParameter("page", page);//page 筛选页面
        params.addBodyParameter("version", Version);
        params.addBodyParameter("user_id", uid);//他的用户ID

        // Captured so the callback compares against the page this request asked for, even if
        // currentPage changes before the reply arrives.
        final String requestPage = page;
        HttpUtils http = new HttpUtils();
        // The endpoint is the two string resources joined: the base URL followed by the
        // service-list path.
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
                + getResources().getString(R.string.Service_serviceList), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Only the first load in onCreate shows the full-screen spinner.
                if (!ismoreload && !isrefresh) {
                    cp_progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body is passed through decodeUnicode before JSON parsing.
                String result = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                if (!ismoreload && !isrefresh) {
                    cp_progressbar.setVisibility(View.GONE);
                }
                PersonalHomepagePagerServiceTabRespVO personalHomepagePagerServiceTabRespVO = null;
                // A parse error is printed and leaves the value null, which the empty-result
                // branch below then handles.
                try {
                    personalHomepagePagerServiceTabRespVO = JSON.parseObject(result,
                            PersonalHomepagePagerServiceTabRespVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (personalHomepagePagerServiceTabRespVO != null
                        && personalHomepagePagerServiceTabRespVO.getStatus()
                        .equals("1")) {
                    if (personalHomepagePagerServiceTabRespVO.getList() != null
                            && personalHomepagePagerServiceTabRespVO.getList().size() > 0) {

                        // Page "1" means first load or refresh, so old items are dropped rather
                        // than kept below the new ones.
                        if ("1".equals(requestPage)) {
                            itemList.clear();
                            itemList.addAll(personalHomepagePagerServiceTabRespVO
                                    .getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any later page goes to the adapter's addAll instead of through
                            // itemList directly.
                            adapter.addAll(personalHomepagePagerServiceTabRespVO.getList());
                        }
                    }
                }

                // A non-"1" reply is treated like an empty result, even when it carries a list.
                if (personalHomepagePagerServiceTabRespVO == null
                        || !"1".equals(personalHomepagePagerServiceTabRespVO.getStatus())
                        || personalHomepagePagerServiceTabRespVO.getList() == null
                        || personalHomepagePagerServiceTabRespVO.getList().size() <= 0) {
                    // Example: a load-more for page "3" that returns no items takes currentPage
                    // from 3 back to 2, so the next scroll asks for page 3 again.
                    rollBackPage(requestPage);
                    // The notify stops the list's refresh and load-more indicators.
                    adapter.notifyDataSetChanged();
                    if (!ismoreload && !isrefresh) {
                        linear_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-empty reply hides a no-data view left by an earlier empty or failed
                    // load.
                    if (linear_no_data.getVisibility() == View.VISIBLE) {
                        linear_no_data.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure path mirrors the empty-result path: spinner and no-data view change
                // only for the first load, and the page is rolled back.
                if (!ismoreload && !isrefresh) {
                    cp_progressbar.setVisibility(View.GONE);
                    linear_no_data.setVisibility(View.VISIBLE);
                }

                rollBackPage(requestPage);
                // Notifying here, as in the success path, lets the list leave its refreshing or
                // loading-more state after a failed request.
                adapter.notifyDataSetChanged();
                UnicodeToUTFUtil.decodeUnicode(msg);
                //错误信息
                Toast.makeText(OtherServiceActivity.this, "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 加载更多未取到数据时恢复页数
    private void rollBackPage(String requestPage) {
        // Page "1" is never rolled back, so currentPage cannot drop below 1. The check also skips
        // the decrement when currentPage no longer matches the failed page. Example: if a page "2"
        // request fails after currentPage has already moved to 3, nothing changes.
        if (!"1".equals(requestPage) && String.valueOf(currentPage).equals(requestPage)) {
            currentPage--;
        }
    }
}
