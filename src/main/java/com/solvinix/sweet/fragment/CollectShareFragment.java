/*
 * Shows a paged list of feed entries fetched with the user's OAuth token. The list loads page 1
 * from onCreateView and again on pull-to-refresh, and loads the next page when the end of the list
 * is reached. Every page goes through WeiboStatuses_favorite_feed_Request, whose callbacks parse
 * the JSON, replace itemList for page 1 or append a page still equal to currentPage, and toggle
 * the progress bar and empty view. Once onRefresh or onMoreAsked sets isrefresh or ismoreload,
 * those callbacks stop touching the progress bar and empty view until onCreateView clears both
 * flags. The private handler edits itemList on message 1 or 2 and relays each change to the static
 * mCandyHandler.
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
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's refresh and load-more listener, so after the first load every
 * request starts from onRefresh or onMoreAsked below.
 */
public class CollectShareFragment  extends Fragment implements  SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks{
    private final  String mPageName = "CollectShareFragment";
    private SuperRecyclerView mRecycler;
    private LinearLayout linear_no_data;
    private CircularProgressBar cp_progressbar;
    private SparseItemRemoveAnimator mSparseAnimator;
    private CollectShareAdapter adapter;
    private List<PublicTimeLineResponseVO> itemList;
    private String loginedUrl;
    /**
     * Posted as the count field of every request, so each page asks for 20 entries.
     */
    private int requestCount = 20;
    /**
     * Page of the last request sent; it starts at 0 and is set to 1 before the first request.
     * onRefresh and onMoreAsked move it, and a failed load-more steps it back.
     */
    private int currentPage = 0;
    /**
     * Set by onRefresh, as ismoreload is by onMoreAsked; only onCreateView sets them back to
     * false, and while either is true the callbacks leave the progress bar and empty view as they
     * are.
     */
    private boolean isrefresh = false;
    private boolean ismoreload =false;
    /**
     * App version name, filled in onCreateView and posted as the version field.
     */
    private String Version = "";
    /**
     * Static, so one handler is shared by every instance of this fragment; handleMessage relays to
     * it only while it is non-null.
     */
    public static Handler mCandyHandler;

    /**
     * Stores the receiver for the relayed what 3 and what 4 messages; passing null stops the
     * relaying.
     */
    public static void setCandyRefreshHandler(Handler requestHandler){
        mCandyHandler = requestHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Endpoint path read once here; the request joins it to the http_url_head string resource.
        loginedUrl = getResources().getString(R.string.WeiboStatuses_favorite_feed);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect_share, container, false);
        Version = SweetApplication.getVersionName(getActivity());
        // Hands this fragment's handler to WeiboDetailsActivity through setCollectRefreshHandler
        // on a newly constructed instance; handler is a field initializer, so it already exists
        // here.
        WeiboDetailsActivity app = new WeiboDetailsActivity();
        app.setCollectRefreshHandler(handler);
        mRecycler = (SuperRecyclerView)rootView.findViewById(R.id.fragment_collect_share_list);
        linear_no_data = (LinearLayout)rootView.findViewById(R.id.linear_no_data);
        cp_progressbar = (CircularProgressBar)rootView.findViewById(R.id.cp_progressbar);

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
        itemList= new ArrayList<PublicTimeLineResponseVO>();
        adapter = new CollectShareAdapter(getActivity(),itemList);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(this);
        // 设置刷新时动画的颜色，可以设置4个
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // 设置滚动到底部自动加载
        mRecycler.setupMoreListener(this, 10);

        adapter.setOnRecyclerViewListener(new CollectShareAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PublicTimeLineResponseVO lstData) {
                // Picks the screen by the entry's type: "service" and "works" open detail screens
                // keyed by app_row_id, and any other type, including null because equals is called
                // on the literal, opens WeiboDetailsActivity.
                if("service".equals(lstData.getType())){
                    Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
                    intent.putExtra("app_row_id", lstData.getApp_row_id());
                    startActivity(intent);
                }else if("works".equals(lstData.getType())){
                    Intent intent = new Intent(getActivity(), CaseDetailsActivity.class);
                    intent.putExtra("app_row_id", lstData.getApp_row_id());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), WeiboDetailsActivity.class);
                    // Passes the whole entry, so PublicTimeLineResponseVO must be Serializable or
                    // Parcelable for this putExtra call to compile; activity_type carries this
                    // fragment's name.
                    intent.putExtra("publicTimeLineResponseVO", lstData);
                    intent.putExtra("activity_type", "CollectShareFragment");
                    startActivity(intent);
                }
            }
            @Override
            public void designerClick(PublicTimeLineResponseVO lstData) {
                // Opens the author's profile by uid, with has_store passed along unchanged.
                Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                intent.putExtra("uid", lstData.getUid());
                intent.putExtra("has_store",lstData.getHas_store());
                startActivity(intent);
            }

            @Override
            public void messageClick(PublicTimeLineResponseVO lstData) {
            }

            @Override
            public void attentionClick(PublicTimeLineResponseVO lstData) {
            }

        });
        // First load: page 1 with both flags cleared, so this request may show the progress bar
        // and, on an empty result, the empty view.
        currentPage =1;
        isrefresh = false;
        ismoreload = false;
        WeiboStatuses_favorite_feed_Request(loginedUrl,SweetApplication.oauth_token, SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,  "json");
        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Paired with onPageStart in onResume; both calls must use the same mPageName.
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
    public void onDismiss(RecyclerView listView, int[] reverseSortedPositions) {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload = true;
        // Advances the page before sending, so the reply's captured page can be matched against
        // currentPage; a failure moves it back.
        currentPage=currentPage+1;
        WeiboStatuses_favorite_feed_Request(loginedUrl,SweetApplication.oauth_token, SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,  "json");
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, so a load-more reply still in flight for a higher
        // page no longer matches currentPage and is dropped when it returns.
        currentPage=1;
        isrefresh = true;
        WeiboStatuses_favorite_feed_Request(loginedUrl,SweetApplication.oauth_token, SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,  "json");
    }

    /**
     * Posts the tokens, count, page, format and app version as form body fields, and applies the
     * reply in the callbacks below.
     */
    public void WeiboStatuses_favorite_feed_Request(String loginedUrl,String oauth_token, String oauth_token_secret, String loginedcount,
                                                       String loginedpage, String format){
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("count",loginedcount);
        params.addBodyParameter("page", loginedpage);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version",Version);
        // Captured per request because currentPage can change before the reply arrives; e.g.
        // load-more sends "3", a refresh then sets currentPage to 1, and the late page-3 reply
        // fails both checks in onSuccess.
        final String requestedPage = loginedpage;
        // Create a new HttpUtils with a default timeout
        HttpUtils http = new HttpUtils();
        // send a post request
        http.send(HttpRequest.HttpMethod.POST,getResources().getString(R.string.http_url_head)+loginedUrl,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        if(!isrefresh && !ismoreload) {
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(!isrefresh && !ismoreload) {
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        String json_chinese =  UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        List<PublicTimeLineResponseVO> requestListDataVOList = null;
                        // A parse failure or a reply without a list leaves requestListDataVOList
                        // null, which is treated as an empty page below.
                        try{
                            PublicTimeLineResponseSVO requestListDataSVO =  JSON.parseObject(json_chinese, PublicTimeLineResponseSVO.class);
                            requestListDataVOList = requestListDataSVO.getList();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if(requestListDataVOList != null){
                            // Page 1 always replaces the whole list, even when it arrives late; a
                            // later page is appended only while it still equals currentPage.
                            if ("1".equals(requestedPage)){
                                itemList.clear();
                                itemList.addAll(requestListDataVOList);
                                adapter.notifyDataSetChanged();
                            }else if ((""+currentPage).equals(requestedPage)) {
                                adapter.addAll(requestListDataVOList);
                            }
                        }

                        // An empty or failed page shows the empty view only on a load with neither
                        // flag set, while any non-empty page hides it.
                        if (requestListDataVOList == null || requestListDataVOList.size() <=0)
                        {
                            if(!ismoreload && !isrefresh) {
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            if(linear_no_data.getVisibility() == View.VISIBLE) {
                                linear_no_data.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if(!isrefresh && !ismoreload) {
                            cp_progressbar.setVisibility(View.GONE);
                            linear_no_data.setVisibility(View.GONE);
                        }
                        // Steps back a failed load-more that is still the current page, so the
                        // next scroll to the end asks for the same page; e.g. page 3 fails,
                        // currentPage returns to 2, and the next onMoreAsked sends 3 again. Page 1
                        // is never stepped back.
                        if (!"1".equals(requestedPage) && (""+currentPage).equals(requestedPage)) {
                            currentPage = currentPage - 1;
                        }
                        msg =  UnicodeToUTFUtil.decodeUnicode(msg);
                        // Skips the toast once the fragment is detached, when getActivity()
                        // returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Runs on the thread that created this fragment's fields. Both cases pass the change on to
     * mCandyHandler when the feed tab has set it through setCandyRefreshHandler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 removes an entry and what 2 raises its comment count; both match on feed id,
            // act on the first match only, then relay the id as what 3 or what 4.
            switch (msg.what)
            {
                case 1:
                    // handler接收到消息后就会执行此方法
                    //更新界面
                    String share_id= msg.getData().getString("cancledianzan");
                    for(int i=0;i<itemList.size();i++){
                        if(share_id.equals(itemList.get(i).getFeed_id())){
                            itemList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A fresh Message carries the relay, because the one being handled is still in
                    // use and cannot be sent again.
                    Message messages = new Message();
                    messages.what = 3;
                    Bundle bundles = new Bundle();
                    bundles.putString("cancledianzan", share_id);
                    messages.setData(bundles);

                    if (mCandyHandler != null) mCandyHandler.sendMessage(messages);

                    break;
                case 2:
                    String pinglun_id= msg.getData().getString("pinglun");
                    for(int i=0;i<itemList.size();i++){
                        if(pinglun_id.equals(itemList.get(i).getFeed_id())){
                            // comment_count is a decimal string that is parsed, raised by one and
                            // stored back, e.g. "4" becomes "5"; a non-numeric count throws
                            // NumberFormatException.
                            itemList.get(i).setComment_count("" + (Integer.parseInt(itemList.get(i).getComment_count()) + 1));
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    Message message = new Message();
                    message.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString("pinglun", pinglun_id);
                    message.setData(bundle);

                    if (mCandyHandler != null) mCandyHandler.sendMessage(message);

                    break;
                default:
                    break;
            }
        }
    };
}
