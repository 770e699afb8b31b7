/*
 * Shows the user's collected services as a paged list with pull-to-refresh and load-more. The
 * request path is read in onCreate, and onCreateView wires the list, registers the handler with
 * ServiceDetailsActivity and loads page 1. onRefresh reloads page 1 and onMoreAsked advances the
 * page. Service_collectList_Request posts the query; the callback ignores replies once the
 * fragment has no view, needs status "1", and replaces or appends items by page. rollBackPage
 * undoes a failed load-more. The handler removes a service by id when the details screen sends
 * one.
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
import com.solvinix.sweet.activity.ServiceDetailsActivity;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectServiceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Relative request path read in onCreate and appended to http_url_head on each request.
     */
    private String loginedUrl;
    private final String mPageName = "CollectServiceFragment";
    private SuperRecyclerView mRecycler;
    private SparseItemRemoveAnimator mSparseAnimator;
    private LinearLayout linear_no_data;
    /**
     * Backing list shared with the adapter; page 1 clears and refills it in place.
     */
    private List<PersonalHomepagePagerServiceTabVO> itemList;
    private int requestCount=20;
    /**
     * One-based page number: 1 on first load and refresh, incremented by load-more, stepped back
     * by rollBackPage.
     */
    private int currentPage=0;
    private    CircularProgressBar cp_progressbar;
    private CollectServiceAdapter adapter;
    /**
     * isrefresh and ismoreload mark a pull-refresh or load-more; while either is true the
     * callbacks skip the central progress bar and never show the empty view.
     */
    private boolean isrefresh=false;
    private boolean ismoreload=false;
    private  String Version="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginedUrl = getResources().getString(R.string.Service_collectList);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect_service, container, false);
        Version= SweetApplication.getSweetApplication().getVersionName(getActivity());
        // Lets the details activity tell this fragment which service to drop from the list.
        ServiceDetailsActivity.setCollectRefreshHandler(handler);
        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.fragment_collect_service_list);
        linear_no_data=(LinearLayout) rootView.findViewById(R.id.linear_no_data);
        cp_progressbar = (CircularProgressBar) rootView.findViewById(R.id.cp_progressbar);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        boolean swipeToDismissEnabled=false;
        if(swipeToDismissEnabled){
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }
        itemList=new ArrayList<>();
        adapter=new CollectServiceAdapter(getActivity(), itemList);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecycler.setupMoreListener(this, 10);

        adapter.setOnRecyclerViewListener(new CollectServiceAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO) {
                Intent intent=new Intent(getActivity(), ServiceDetailsActivity.class);
                // The service id travels as app_row_id, with this fragment's name as
                // activity_type.
                intent.putExtra("app_row_id",personalHomepagePagerServiceTabVO.getService_id());
                intent.putExtra("activity_type","CollectServiceFragment");
                startActivity(intent);
            }
        });
        // First load: page 1 with both flags cleared, so onStart shows the central progress bar.
        currentPage=1;
        isrefresh=false;
        ismoreload=false;
        Service_collectList_Request(loginedUrl,SweetApplication.oauth_token,SweetApplication.oauth_token_secret,requestCount+"",currentPage+"","json");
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
        // Hides the list's own load-more view; the flag is set before the request so the callbacks
        // skip the central bar.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload=true;
        // The page advances before sending; rollBackPage undoes this if that page fails.
        currentPage++;
        Service_collectList_Request(loginedUrl,SweetApplication.oauth_token,SweetApplication.oauth_token_secret,requestCount+"",currentPage+"","json");
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onSuccess replace the list instead of appending.
        currentPage=1;
        isrefresh=true;
        Service_collectList_Request(loginedUrl,SweetApplication.oauth_token,SweetApplication.oauth_token_secret,requestCount+"",currentPage+"","json");
    }

    /**
     * 请求关注的服务列表
     * @param url
     */
    public  void Service_collectList_Request(final String url, String oauth_token, String oauth_token_secret, String count, final String page, String format){
        // Sends tokens, count, page, format and version as a POST form. page is final, so the
        // callbacks can tell which page a reply answers.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("count",count);
        params.addBodyParameter("page",page);
        params.addBodyParameter("format",format);
        params.addBodyParameter("version",Version);
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head)+url,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        if(!ismoreload&&!isrefresh){
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // After the view is gone the reply is dropped before any view is touched,
                        // so the progress bar is left as it was.
                        if(getActivity()==null||getView()==null){
                            return;
                        }
                        String dataJson = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        if(!ismoreload&&!isrefresh){
                            cp_progressbar.setVisibility(View.GONE);
                        }

                        PersonalHomepagePagerServiceTabRespVO pagerServiceTabRespVO=null;
                        // A parse failure leaves the result null, which then counts as a failed
                        // page and as an empty result.
                        try {
                            pagerServiceTabRespVO=JSON.parseObject(dataJson,PersonalHomepagePagerServiceTabRespVO.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only status "1" is applied; any other status or a null parse rolls the
                        // page back, so a failed page 2 returns currentPage to 1.
                        if(pagerServiceTabRespVO!=null&&"1".equals(pagerServiceTabRespVO.getStatus())){
                            // size() >= 0 holds for any list, so every non-null list is applied,
                            // even an empty one.
                            if(pagerServiceTabRespVO.getList()!=null&&pagerServiceTabRespVO.getList().size() >= 0){
                                // Page "1" replaces all items; later pages are appended through
                                // the adapter's addAll.
                                if("1".equals(page)){
                                    itemList.clear();
                                    itemList.addAll(pagerServiceTabRespVO.getList());
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter.addAll(pagerServiceTabRespVO.getList());
                                }
                            }

                        }else{
                            rollBackPage(page);
                        }
                        // With no items the empty view appears only on the first load; any items
                        // hide it whatever kind of request brought them.
                        if(pagerServiceTabRespVO==null||pagerServiceTabRespVO.getList()==null||pagerServiceTabRespVO.getList().size()<=0){
                            if(!ismoreload&&!isrefresh){
                                linear_no_data.setVisibility(View.VISIBLE);
                            }

                        }else {
                            if(linear_no_data.getVisibility()== View.VISIBLE){
                                linear_no_data.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if(getActivity()==null||getView()==null){
                            return;
                        }
                        // The page is rolled back before any view change; on a failed first load
                        // the empty view replaces the progress bar.
                        rollBackPage(page);
                        if(!ismoreload&&!isrefresh){
                            cp_progressbar.setVisibility(View.GONE);
                            linear_no_data.setVisibility(View.VISIBLE);
                        }
                        msg= UnicodeToUTFUtil.decodeUnicode(msg);
                        Toast.makeText(getActivity(),"网络错误！请连接网络！",Toast.LENGTH_LONG).show();

                    }
                });
    }
    /**
     * Steps back only when page is not "1" and still equals currentPage: a failed "3" with
     * currentPage 3 gives 2, while "3" after a refresh reset currentPage to 1 leaves it at 1.
     */
    private void rollBackPage(String page){
        if(!"1".equals(page)&&String.valueOf(currentPage).equals(page)){
            currentPage--;
        }
    }
    //刷新状态
    private Handler handler =new Handler(){
        // Message what=1 carries a service id under the key "case", and that key must be present.
        // The first item with that service id is removed and the adapter refreshed; other what
        // values are ignored.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String app_row_id_cancle=msg.getData().getString("case");
                    for (int i=0;i<itemList.size();i++){
                        if(app_row_id_cancle.equals(itemList.get(i).getService_id())){
                            itemList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;

            }
        };
    };
}
