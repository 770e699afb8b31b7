/*
 * Shows a paged list of stores fetched with the user's OAuth token, loading page 1 from
 * onCreateView and again on pull-to-refresh, and the next page when the end of the list is
 * reached. Store_collectList_Request posts each page. Its success callback drops any reply whose
 * page no longer equals currentPage, then replaces itemList for page 1 or appends otherwise, but
 * only when the reply's status is "1". The progress bar and empty view change only while isrefresh
 * and ismoreload are both false. The private handler removes the store with a given uid on message
 * 1.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.adapter.CollectShopAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.CollectShopRespVO;
import com.solvinix.sweet.vo.CollectShopVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's refresh and load-more listener, so onRefresh and onMoreAsked
 * below send every request after the first.
 */
public class CollectShopFragment  extends Fragment implements SwipeRefreshLayout.OnRefreshListener , OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    private final  String mPageName = "CollectShopFragment";
    private SuperRecyclerView mRecycler;
    private SparseItemRemoveAnimator mSparseAnimator;
    private CollectShopAdapter adapter;
    private CircularProgressBar cp_progressbar;
    private LinearLayout linear_no_data;
    private List<CollectShopVO> itemList;
    private String loginedUrl;
    /**
     * Posted as the count field, so each page asks for 20 stores.
     */
    private int requestCount = 20;
    /**
     * Page of the last request sent; replies are applied only for this page, and a failed
     * load-more steps it back.
     */
    private int currentPage = 0;
    /**
     * Set by onRefresh, as ismoreload is by onMoreAsked; only onCreateView clears them, and while
     * either is true the callbacks leave the progress bar and empty view as they are.
     */
    private boolean isrefresh = false;
    private boolean ismoreload =false;
    private String Version = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Endpoint path, joined to the http_url_head string resource when sending.
        loginedUrl = getResources().getString(R.string.Store_collectList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect_shop, container, false);
        Version = SweetApplication.getVersionName(getActivity());
        // Hands handler to PersonalHomePageActivity through setRefreshCollectShopHandler on a
        // newly constructed instance; handler is a field initializer, so it is already set here.
        PersonalHomePageActivity app = new PersonalHomePageActivity();
        app.setRefreshCollectShopHandler(handler);
        mRecycler = (SuperRecyclerView)rootView.findViewById(R.id.fragment_collect_shop_list);
        cp_progressbar = (CircularProgressBar)rootView.findViewById(R.id.cp_progressbar);
        linear_no_data = (LinearLayout)rootView.findViewById(R.id.linear_no_data);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));

        boolean swipeToDismissEnabled = false;
        if (swipeToDismissEnabled) {
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }
        // itemList is changed in place by the callbacks below, and the adapter is notified
        // afterwards.
        itemList= new ArrayList<CollectShopVO>();
        adapter = new CollectShopAdapter(getActivity(),itemList);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(this);

        // 设置刷新时动画的颜色，可以设置4个
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // 设置滚动到底部自动加载
        mRecycler.setupMoreListener(this, 10);
        adapter.setOnRecyclerViewListener(new CollectShopAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(CollectShopVO lstData) {
                // Opens the store owner's profile by uid, with has_store passed along.
                Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                intent.putExtra("uid", lstData.getUid());
                intent.putExtra("has_store",lstData.getHas_store());
                startActivity(intent);
            }

        });
        // First load: page 1 with both flags cleared, so this request may show the progress bar
        // and the empty view.
        currentPage =1;
        isrefresh = false;
        ismoreload = false;
        Store_collectList_Request(loginedUrl,SweetApplication.oauth_token, SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,  "json");
        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Ends the analytics page opened in onResume; both calls use mPageName.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume(){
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
        mRecycler.getMoreProgressView().setVisibility(View.GONE);

        ismoreload = true;
        // Advances the page before sending, so the reply is matched against this value.
        currentPage=currentPage+1;
        Store_collectList_Request(loginedUrl,SweetApplication.oauth_token, SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,  "json");
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1, so any load-more reply still pending no longer matches currentPage
        // and is dropped.
        currentPage=1;
        isrefresh = true;
        Store_collectList_Request(loginedUrl,SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "" + requestCount, "" + currentPage, "json");
    }

    public void Store_collectList_Request(String loginedUrl,String oauth_token, String oauth_token_secret, String loginedcount,
                                          String loginedpage, String format){
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("count",loginedcount);
        params.addBodyParameter("page", loginedpage);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version",Version);
        // Captured so the callbacks can compare the page this request asked for with currentPage
        // when the reply arrives.
        final String requestedPage = loginedpage;
        // Create a new HttpUtils with a default timeout
        HttpUtils http = new HttpUtils();
        // send a post request
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+loginedUrl,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        if (!isrefresh && !ismoreload) {
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(!ismoreload && !isrefresh) {
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        // Drops stale replies only after the progress bar is hidden, so the bar is
                        // not left showing; e.g. a page-2 reply arriving after a refresh reset
                        // currentPage to 1 is ignored, as is a page-1 reply after a load-more
                        // moved on.
                        if (!requestedPage.equals("" + currentPage)) {
                            return;
                        }
                        String json_chinese =  UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        CollectShopRespVO requestListDataSVO = null;
                        try{
                            requestListDataSVO =  JSON.parseObject(json_chinese, CollectShopRespVO.class);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // The list is applied only when parsing worked and status is "1"; with
                        // currentPage 1 it replaces itemList, otherwise the adapter appends.
                        if(requestListDataSVO != null && "1".equals(requestListDataSVO.getStatus())){
                            if(requestListDataSVO.getList() != null && requestListDataSVO.getList().size() >= 0){
                                if (currentPage == 1){
                                    itemList.clear();
                                    itemList.addAll(requestListDataSVO.getList());
                                    adapter.notifyDataSetChanged();
                                }
                                else {
                                    adapter.addAll(requestListDataSVO.getList());
                                }
                            }
                        }

                        // Hides the empty view whenever the parsed reply has entries.
                        if(requestListDataSVO != null && requestListDataSVO.getList() != null && requestListDataSVO.getList().size() > 0 ){
                            if(linear_no_data.getVisibility() == View.VISIBLE) {
                                linear_no_data.setVisibility(View.GONE);
                            }
                        }

                        // Shows the empty view for a missing, unparsable or empty reply, but only
                        // on a load with neither flag set.
                        if(!ismoreload && !isrefresh) {
                            if (requestListDataSVO == null || requestListDataSVO.getList() == null || requestListDataSVO.getList().size() <= 0) {
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if(!ismoreload && !isrefresh) {
                            cp_progressbar.setVisibility(View.GONE);
                            // A failed load with neither flag set shows the empty view along with
                            // hiding the progress bar.
                            linear_no_data.setVisibility(View.VISIBLE);
                        }
                        // Steps back a failed load-more that is still the current page, so the
                        // next onMoreAsked asks for it again; e.g. page 2 fails, currentPage
                        // becomes 1, and the next load-more sends 2. The currentPage > 1 check
                        // keeps it from going below 1.
                        if (requestedPage.equals("" + currentPage) && currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        msg =  UnicodeToUTFUtil.decodeUnicode(msg);
                        // Toasts only while attached, since getActivity() is null otherwise.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * On what 1, removes the first store whose uid equals the message's uid and redraws the list;
     * other codes are ignored. The uid must be non-null, and when nothing matches the list stays
     * as it is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    String uid= msg.getData().getString("uid");
                    for(int i=0;i<itemList.size();i++){
                        if(uid.equals(itemList.get(i).getUid())){
                            itemList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

}
