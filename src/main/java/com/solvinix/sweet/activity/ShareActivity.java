/*
 * Displays a paged list of one user's posts, where the user is chosen by the "uid" extra. Each
 * page is fetched by a POST that carries the session tokens held in SweetApplication, and the
 * reply is parsed with fastjson into the list behind CollectShareAdapter. onCreate loads page 1,
 * pull-to-refresh reloads page 1, and scrolling near the end asks for the next page. currentPage,
 * isrefresh and ismoreload are shared with the request callbacks; they decide whether a reply is
 * still wanted and whether the full-screen spinner and the empty view appear. Tapping a row opens
 * a detail screen chosen by the row's type.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.CollectShareAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PublicTimeLineResponseSVO;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,OnMoreListener,SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    @ViewInject(R.id.share_list)
    SuperRecyclerView mRecycler;
    @ViewInject(R.id.cp_progressbar)
    CircularProgressBar cp_progressbar;
    @ViewInject(R.id.linear_no_data)
    LinearLayout linear_no_data;
    @ViewInject(R.id.about_title)
    TextView about_title;

    private List<PublicTimeLineResponseVO> itemList;//请求返回的动态列表
    private int requestCount = 20; //条数。可选参数。返回指定条数。默认值：20
    private int currentPage = 0;//请求的页数
    private CollectShareAdapter adapter;
    private boolean isrefresh=false;//是否是刷新  刷新时不用显示请求等待动画
    private boolean ismoreload=false;//是否是加载更多
    private String Version="";
    private String uid="";
    private String activity_type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ViewUtils.inject(this);
        // The title test calls equals on the literal, so a missing "activity_type" extra (null)
        // falls through to the default title.
        activity_type=getIntent().getStringExtra("activity_type");
        Version = SweetApplication.getVersionName(this);
        uid=getIntent().getStringExtra("uid");
        if("PersonalHomePageActivity".equals(activity_type)){
            about_title.setText("TA的动态");
        }else{
            about_title.setText("我的分享");
        }
        boolean shouldDismissOnSwipe = false;//是否滑动可以删除
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        if (shouldDismissOnSwipe) {
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator); }

        itemList=new ArrayList<>();
        adapter = new CollectShareAdapter(this,itemList);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Registers onMoreAsked as the load-more callback for this list.
        mRecycler.setupMoreListener(this, 10);

        //列表点击监听器
        adapter.setOnRecyclerViewListener(new CollectShareAdapter.OnRecyclerViewListener() {
            @Override
            //文章点击
            public void onItemClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                // Rows of type "service" or "works" open their detail screen with only app_row_id.
                // Any other type, including null, passes the whole object as an extra.
                if("service".equals(publicTimeLineResponseVO.getType())){
                    Intent intent=new Intent(ShareActivity.this,ServiceDetailsActivity.class);
                    intent.putExtra("app_row_id",publicTimeLineResponseVO.getApp_row_id());
                    startActivity(intent);
                }else if ("works".equals(publicTimeLineResponseVO.getType())){
                    Intent intent=new Intent(ShareActivity.this,CaseDetailsActivity.class);
                    intent.putExtra("app_row_id",publicTimeLineResponseVO.getApp_row_id());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(ShareActivity.this,WeiboDetailsActivity.class);
                    intent.putExtra("publicTimeLineResponseVO",publicTimeLineResponseVO);
                    startActivity(intent);
                }

            }

            @Override
            //设计师点击
            public void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                Intent intent = new Intent(ShareActivity.this, PersonalHomePageActivity.class);
                // The profile screen gets the poster's uid and has_store flag, not this screen's
                // uid.
                intent.putExtra("uid",publicTimeLineResponseVO.getUid());
                intent.putExtra("has_store",publicTimeLineResponseVO.getHas_store());
                startActivity(intent);
            }

            @Override
            //私信点击  未使用
            public void messageClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
            }

            @Override
            //关注点击  未使用
            public void attentionClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {

            }
        });
        // currentPage must be set before the call, because the request reads currentPage to learn
        // which page it is loading.
        currentPage=1;
        WeiboStatuses_user_timeline_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, requestCount + "", currentPage + "");
        }
    @Override
    public boolean canDismiss(int position) {
        // Returning false for every position keeps rows from being dismissed by a swipe.
        return false;
    }
    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
        }
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The list's own load-more footer is hidden. ismoreload also keeps the centered spinner
        // and the empty view from appearing for this request.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload=true;
        // Incremented before the request so that the request captures the new page; after page 1
        // has loaded, currentPage becomes 2 and the body sends page="2".
        currentPage++;
        WeiboStatuses_user_timeline_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, requestCount + "", currentPage + "");
        }
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply replace itemList instead of being appended.
        currentPage=1;
        isrefresh = true;
        WeiboStatuses_user_timeline_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, requestCount + "", currentPage + "");
        }
    private SparseItemRemoveAnimator mSparseAnimator;
    @OnClick({R.id.share_top_back})
    private void share_top_back(View v){
        finish();
        }
    /**
     * Posts one page request, with count and page passed as strings and type fixed to "all". The
     * reply is merged into the list according to the page number in currentPage at send time.
     */
    private void WeiboStatuses_user_timeline_Request(String oauth_token,String oauth_token_secret, String count, String page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("count",count);
        params.addBodyParameter("page",page);
        params.addBodyParameter("type","all");
        params.addBodyParameter("user_id",uid);
        params.addBodyParameter("version",Version);
        // requestPage is fixed at send time, so the callbacks can compare it with currentPage
        // after other requests have moved it.
        final int requestPage = currentPage;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head)+getResources().getString(R.string.WeiboStatuses_user_timeline),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The centered spinner is shown only for the first load, when neither the
                        // refresh flag nor the load-more flag is set.
                        if(!isrefresh&&!ismoreload){
                            cp_progressbar.setVisibility(View.VISIBLE);}
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(!isrefresh&&!ismoreload){ cp_progressbar.setVisibility(View.GONE); }
                        // A reply for a page above the current one is dropped. For example, if
                        // page 3 is in flight and a refresh resets currentPage to 1, the page-3
                        // reply has 3 > 1 and returns here.
                        if(requestPage>currentPage){
                            return;
                        }
                        String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        List<PublicTimeLineResponseVO> publicTimeLineResponseVOList=null;
                        try {
                            // A parse error, or a reply without a list, leaves
                            // publicTimeLineResponseVOList null, and the code below treats that
                            // the same as an empty page.
                            PublicTimeLineResponseSVO publicTimeLineResponseSVO  = JSON.parseObject(utfString, PublicTimeLineResponseSVO.class);
                            publicTimeLineResponseVOList = publicTimeLineResponseSVO.getList();
                             }catch (Exception e){
                               e.printStackTrace();
                            }
                        if (publicTimeLineResponseVOList != null) {
                            // Page 1 refills itemList in place. itemList is the instance the
                            // adapter was built with, so clear and addAll followed by
                            // notifyDataSetChanged is enough. Later pages are appended through
                            // adapter.addAll.
                            if(requestPage==1){
                                itemList.clear();
                                itemList.addAll(publicTimeLineResponseVOList);
                                adapter.notifyDataSetChanged();
                            }else {
                                adapter.addAll(publicTimeLineResponseVOList);
                            }
                        }
                        // For an empty or missing page, the empty view is shown only on the first
                        // load. A non-empty page hides the empty view if it is showing.
                        if(publicTimeLineResponseVOList==null||publicTimeLineResponseVOList.size()<=0){
                            if(!ismoreload&&!isrefresh){
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                          }else {
                            if(linear_no_data.getVisibility()==View.VISIBLE){
                                linear_no_data.setVisibility(View.GONE);
                                  }
                            }
                        }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed first load shows the empty view in place of the spinner.
                        if(!isrefresh&&!ismoreload){ cp_progressbar.setVisibility(View.GONE); linear_no_data.setVisibility(View.VISIBLE); }
                        // This rolls back a failed load-more so that the next one asks for the
                        // same page again. For example, if page 4 fails while currentPage is 4, it
                        // drops to 3 and the next onMoreAsked sends 4. A failed page 1, or a page
                        // overtaken by a refresh, leaves currentPage as it is.
                        if(requestPage>1&&requestPage==currentPage){
                            currentPage--;
                        }
                        // The notify stops the list's refresh and load-more indicators.
                        adapter.notifyDataSetChanged();
                        UnicodeToUTFUtil.decodeUnicode(msg);
                        Toast.makeText(ShareActivity.this,"网络错误！请连接网络！",Toast.LENGTH_LONG).show();
                  }
                });
        }
}
