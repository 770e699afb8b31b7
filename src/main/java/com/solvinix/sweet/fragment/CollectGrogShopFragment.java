/*
 * Shows the user's collected hotels as a paged list with pull-to-refresh and load-more.
 * onCreateView builds the list, registers its handler with GrogShopDetailsActivity and loads page
 * 1. onRefresh reloads page 1, and onMoreAsked asks for the next page. Hotel_collectList_Request
 * posts the query, and its callback replaces the list for page 1 or appends later pages; isrefresh
 * and ismoreload decide whether the central progress bar and the empty view are touched. The inner
 * handler drops a hotel that the details screen reports and forwards the same id to the static
 * mHandler.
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
import com.solvinix.sweet.activity.GrogShopDetailsActivity;
import com.solvinix.sweet.adapter.GrogShopDetailsAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopVO;
import com.solvinix.sweet.vo.MerChantForHotelVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectGrogShopFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Page name reported to MobclickAgent, starting in onResume and ending in onPause.
     */
    private final String mPageName = "CollectGrogShopFragment";
    private SuperRecyclerView mRecycler;
    private SparseItemRemoveAnimator mSparseAnimator;
    /**
     * Backing list handed to the adapter in onCreateView; page 1 responses clear and refill it in
     * place, then notify the adapter.
     */
    private List<MerChantForHotelVO> merChantForHotelVOList;
    private GrogShopDetailsAdapter grogShopDetailsAdapter;
    /**
     * Static, so every instance shares one receiver and the last call to
     * setRefreshCollectGrogShopHandler wins; the inner handler sends what=4 messages to it without
     * a null check, so it must be set before a hotel is removed.
     */
    public  static Handler  mHandler;
    public static void  setRefreshCollectGrogShopHandler(Handler handler){
        mHandler=handler;
    }
    private LinearLayout linear_no_data;
    /**
     * Page size, sent as the "count" parameter.
     */
    private int requestCount=20;
    /**
     * One-based page number: reset to 1 on first load and refresh, incremented by load-more, and
     * stepped back when a later page fails.
     */
    private int currentPage=0;
    private CircularProgressBar cp_progressbar;
    /**
     * isrefresh and ismoreload mark a pull-refresh or load-more request; while either is true the
     * callbacks leave the central progress bar alone and never show the empty view.
     */
    private boolean isrefresh=false;
    private boolean ismoreload=false;
    /**
     * App version name, filled in onCreateView and sent with every list request.
     */
    private String Version="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect_grog_shop, container, false);
        Version= SweetApplication.getSweetApplication().getVersionName(getActivity());
        // Lets the details activity send this fragment's handler a message when a hotel is no
        // longer collected.
        GrogShopDetailsActivity.setRefreshCollectFragmentHandler(handler);
        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.fragment_collect_grog_shop_list);
        cp_progressbar = (CircularProgressBar) rootView.findViewById(R.id.cp_progressbar);
        linear_no_data=(LinearLayout) rootView.findViewById(R.id.linear_no_data);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        boolean swipeToDismissEnabled=false;
        if(swipeToDismissEnabled){
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }
        merChantForHotelVOList=new ArrayList<MerChantForHotelVO>();
         grogShopDetailsAdapter=new GrogShopDetailsAdapter(getActivity(),merChantForHotelVOList);
        // The adapter shares merChantForHotelVOList, so changes to that list show after a notify
        // call.
        mRecycler.setAdapter(grogShopDetailsAdapter);
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecycler.setupMoreListener(this, 10);

        grogShopDetailsAdapter.setOnRecyclerViewListener(new GrogShopDetailsAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(MerChantForHotelVO merChantForHotelVO) {
                // The details screen receives the hotel id plus this fragment's name as
                // activity_type.
                final Intent intent=new Intent(getActivity(), GrogShopDetailsActivity.class);
                intent.putExtra("activity_type","CollectGrogShopFragment");
                intent.putExtra("hotel_id", merChantForHotelVO.getHotel_id());
                startActivity(intent);
            }
        });
        // First load: page 1 with both flags cleared, so onStart shows the central progress bar.
        currentPage=1;
        isrefresh=false;
        ismoreload=false;
        Hotel_collectList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,""+requestCount,""+currentPage);
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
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
        // Hides the list's own load-more indicator; ismoreload is set before the request so the
        // callbacks skip the central bar and the empty view.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload=true;
        // The page advances before the request is sent; if page 2 then fails, the callbacks move
        // currentPage from 2 back to 1, so the next scroll asks for page 2 again.
        currentPage++;
        Hotel_collectList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,""+requestCount,""+currentPage);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess replace the list rather than append to it.
        currentPage=1;
        isrefresh=true;
        Hotel_collectList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,""+requestCount,""+currentPage);
    }

    /**
     * 请求收藏的酒店列表
     */

    private void Hotel_collectList_Request(final String oauth_token, final String oauth_token_secret, final String count, final String page) {
        // Sends tokens, page, count and version as a POST form to http_url_head plus
        // Hotel_collectList. page is captured final, so the callbacks compare the page this
        // response answers with currentPage, which may have changed since.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("page",page);
        params.addBodyParameter("count",count);
        params.addBodyParameter("version",Version);
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Hotel_collectList),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                       // Only the first load shows the central bar; refresh and load-more have
                       // their own indicators.
                       if(!isrefresh&&!ismoreload){
                           cp_progressbar.setVisibility(View.VISIBLE);
                       }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(!ismoreload&&!isrefresh) {
                            cp_progressbar.setVisibility(View.GONE);
                        }

                        // Unicode escapes in the raw body are decoded before the JSON is parsed.
                        String dataJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);

                        GrogShopVO grogShopVO = null;
                        // A malformed body or a missing wrapper object throws inside this block.
                        // The catch logs and steps back a failed later page, so the list stays as
                        // it was while the progress bar has already been hidden.
                        try {
                            grogShopVO = JSON.parseObject(dataJson,GrogShopVO.class);
                            List<MerChantForHotelVO> grogShopVOList=grogShopVO.getList();
                            // size() >= 0 holds for any list, so every non-null list enters here,
                            // even an empty one.
                            if (grogShopVOList!=null&&grogShopVOList.size() >= 0) {
                                // Page "1" replaces everything: a refresh returning 5 hotels
                                // leaves exactly those 5. Later pages go through the adapter's
                                // addAll and append.
                                if("1".equals(page)){
                                    merChantForHotelVOList.clear();
                                    merChantForHotelVOList.addAll(grogShopVOList);
                                    grogShopDetailsAdapter.notifyDataSetChanged();
                                }else{
                                    grogShopDetailsAdapter.addAll(grogShopVOList);
                                }

                            }else {
                                // A null list clears the shown hotels only on the first load; a
                                // refresh or load-more keeps what is there.
                                if(!ismoreload&&!isrefresh){
                                    merChantForHotelVOList.clear();
                                    grogShopDetailsAdapter.notifyDataSetChanged();
                                }
                            }

                            // Any returned hotel hides the empty view, whatever kind of request
                            // brought it.
                            if(grogShopVOList!=null&&grogShopVOList.size()>0&&linear_no_data.getVisibility()== View.VISIBLE){
                                linear_no_data.setVisibility(View.GONE);
                            }
                            // The empty view appears only on the first load when nothing came
                            // back.
                            if(!ismoreload&&!isrefresh&&(grogShopVOList==null||grogShopVOList.size()<=0)){
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Steps back only if this response is for the current page and it is
                            // past 1: a failed page 3 with currentPage 3 gives 2, but after a
                            // refresh has reset currentPage to 1 nothing changes.
                            if(currentPage>1&&page.equals(""+currentPage)){
                                currentPage--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a failed first load the empty view replaces the progress bar.
                        if(!ismoreload&&!isrefresh){
                            cp_progressbar.setVisibility(View.GONE);
                            linear_no_data.setVisibility(View.VISIBLE);
                        }
                        if(currentPage>1&&page.equals(""+currentPage)){
                            currentPage--;
                        }
                        msg=UnicodeToUTFUtil.decodeUnicode(msg);
                        // The fragment may be detached by the time the callback runs, so the toast
                        // needs an activity.
                        if(getActivity()!=null){
                            Toast.makeText(getActivity(),"网络错误！请连接网络！",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }



 //刷新状态
     private Handler handler =new Handler(){
         // Message what=1 carries a hotel id under "hotel_id_details", and that key must be
         // present. The first matching hotel is removed, the adapter refreshed, and the id
         // forwarded to mHandler as what=4; other what values are ignored.
         public void handleMessage(android.os.Message msg) {
             super.handleMessage(msg);
             switch (msg.what){
                 case 1:
                      String hotel_id=msg.getData().getString("hotel_id_details");
                     for (int i=0;i<merChantForHotelVOList.size();i++){
                         if(hotel_id.equals(merChantForHotelVOList.get(i).getHotel_id())){
                             // The break stops after the first match, so only one entry is removed
                             // even if the id appears twice.
                             merChantForHotelVOList.remove(i);
                             break;
                         }
                     }
                     grogShopDetailsAdapter.notifyDataSetChanged();
                     //发送handler消息
                     Message message=new Message();
                     message.what=4;
                     Bundle bundle=new Bundle();
                     bundle.putString("hotel_id_details",hotel_id);
                     message.setData(bundle);
                     mHandler.sendMessage(message);
                     break;

             }
         };
     };

}
