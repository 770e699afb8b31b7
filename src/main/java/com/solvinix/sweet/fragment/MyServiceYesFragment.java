/*
 * Shows the paged list of the user's service entries requested with status "1", refreshed by pull
 * and extended page by page as the user scrolls. onCreateView loads the user id from the stored
 * login row, wires the list, adapter and item clicks to the details screen, and asks for page 1.
 * onRefresh and onMoreAsked each set their flag, adjust currentPage and call the same request
 * method. The asynchronous callback replaces the rows for page 1, appends a later page only while
 * it is still current, and rolls currentPage back on an empty or failed later page. It then clears
 * both flags, so each new request starts with neither flag set.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabRespVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerServiceTabVO;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyServiceYesFragment
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Key under which the analytics agent records this page; onResume and onPause both use it.
     */
    private final String mPageName = "MyServiceYesFragment";
    /**
     * Shared with the adapter; page-1 results clear and refill this same list rather than
     * replacing it.
     */
    private List<PersonalHomepagePagerServiceTabVO> itemList;
    private SparseItemRemoveAnimator mSparseAnimator;
    private CollectServiceAdapter adapter;
    private SuperRecyclerView mRecycler;
    /**
     * Number of rows asked for per page, sent as count.
     */
    private int requestCount = 20;
    /**
     * One-based page last asked for; onCreateView sets it to 1, load-more raises it, and an empty
     * or failed later page lowers it again.
     */
    private int currentPage = 0;
    /**
     * isrefresh and ismoreload hold only while a refresh or load-more request is in flight; each
     * callback clears both once it has read them.
     */
    private boolean isrefresh = false;
    private boolean ismoreload = false;
    private CircularProgressBar    cp_progressbar;
    private String Version = "";
    /**
     * Filled from the stored login row in onCreateView and sent as user_id.
     */
    private String uid = "";
    private LinearLayout linear_no_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_collect_service, container, false);
        Version = SweetApplication.getVersionName(getActivity());
        //获得DbUtils对象
        DbUtils db = DbUtils.create(getActivity());
        List<LoginResponseVO> loginResponseVOs = null;
        try {
            // On a database error the stack trace is printed and the list stays null, so uid is
            // not set.
            loginResponseVOs = db.findAll(LoginResponseVO.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The id is taken only when the table holds exactly one login row.
        if (loginResponseVOs != null && !loginResponseVOs.isEmpty() && loginResponseVOs.size() == 1) {
            LoginResponseVO loginResponseVO = loginResponseVOs.get(0);
            uid = loginResponseVO.getUid();
        }


        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.fragment_collect_service_list);
        linear_no_data = (LinearLayout) rootView.findViewById(R.id.linear_no_data);
        cp_progressbar = (CircularProgressBar) rootView.findViewById(R.id.cp_progressbar);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(
                new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        final boolean toSwipeRight = false;
        if(toSwipeRight){
            mRecycler.setupSwipeToDismiss(this);//add for swipe to dismiss
            mSparseAnimator = new SparseItemRemoveAnimator();//add for swipe to dismiss
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator); //add for swipe to dismiss
        }
        itemList = new ArrayList<PersonalHomepagePagerServiceTabVO>();
        adapter = new CollectServiceAdapter(getActivity(),itemList);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(this); //implements OnRefreshListener
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light); //add colors to refresh indicator
        mRecycler.setupMoreListener(this, 10);//implements OnMoreListener
        adapter.setOnRecyclerViewListener(new CollectServiceAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PersonalHomepagePagerServiceTabVO personalHomepagePagerServiceTabVO) {

                Intent intent=new Intent(getActivity(), ServiceDetailsActivity.class);
                intent.putExtra("app_row_id",personalHomepagePagerServiceTabVO.getService_id());
                // Tells the details screen which list opened it, using this fragment's own name.
                intent.putExtra("activity_type","MyServiceYesFragment");
                startActivity(intent);

            }

        });
        /**
         * 获取列表数据
         */
        currentPage = 1;
        // Status "1" selects this list's entries. The flags are not reset here, but they start
        // false and every callback clears them, so this runs as an initial load.
        Service_serviceList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "1", "" + requestCount, "" + currentPage);
        return rootView;
    }
    @Override public boolean canDismiss(int position) {
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {}

    @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Hides the list's more-progress footer straight away; this list shows no spinner while a
        // further page loads.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload = true;
        // Raised before the call because the request reads currentPage: after page 3 it asks for
        // page 4.
        currentPage = currentPage + 1;
        Service_serviceList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "1", "" + requestCount, "" + currentPage);

    }
    @Override
    public void onRefresh() {
        // Going back to page 1 makes the callback replace the rows. A load-more reply still
        // pending for a higher page is discarded, since currentPage no longer matches it.
        currentPage = 1;
        isrefresh = true;
        Service_serviceList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "1", "" + requestCount, "" + currentPage);
    }
    /**
     * 发起网络请求，传送用户信息，请求用户的服务信息,
     *
     */
    private void Service_serviceList_Request(String oauth_token, String oauth_token_secret, String status, String count, String page) {
        // Request fields are posted in the body, with the app version and user id added to those
        // passed in.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("status", status);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("version", Version);
        params.addBodyParameter("user_id", uid);
        // Captured so the callback can compare the page it asked for with the page current when
        // the reply arrives.
        final int requestPage = currentPage;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Service_serviceList),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The full-screen progress bar belongs only to an initial load.
                        if(!ismoreload && !isrefresh){
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The body is run through decodeUnicode before fastjson parses it.
                        String decode = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        if(!ismoreload && !isrefresh){
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        PersonalHomepagePagerServiceTabRespVO personalHomepagePagerServiceTabRespVO = null;
                        try {
                            // A parse failure is logged and leaves the response null, which is
                            // then handled as an empty page.
                            personalHomepagePagerServiceTabRespVO = JSON.parseObject(decode, PersonalHomepagePagerServiceTabRespVO.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Rows are used only when status is "1" and the list holds at least one
                        // entry.
                        if (personalHomepagePagerServiceTabRespVO != null && personalHomepagePagerServiceTabRespVO.getStatus().equals("1") && personalHomepagePagerServiceTabRespVO.getList()!=null
                                && personalHomepagePagerServiceTabRespVO.getList().size()>0){
                            // Page 1 swaps in the new rows wholesale: 40 rows on screen followed
                            // by a refresh returning 20 leaves 20.
                            if(requestPage == 1){
                                itemList.clear();
                                itemList.addAll(personalHomepagePagerServiceTabRespVO.getList());
                                adapter.notifyDataSetChanged();
                            }else if(currentPage == requestPage){
                                // A later page is appended only if currentPage still equals it; a
                                // page-2 reply landing after a refresh reset currentPage to 1 is
                                // ignored.
                                adapter.addAll(personalHomepagePagerServiceTabRespVO.getList());
                            }
                        }
                        // A null response or empty list means nothing to show; otherwise a
                        // non-empty list hides the no-data view if it is showing.
                        if(personalHomepagePagerServiceTabRespVO == null || personalHomepagePagerServiceTabRespVO.getList() == null
                                || personalHomepagePagerServiceTabRespVO.getList().size() <= 0){
                            if(!ismoreload && !isrefresh){
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                            // An empty later page is given back so the next scroll asks for it
                            // again: currentPage 5 with page 5 empty drops to 4, and the next
                            // load-more requests 5.
                            if(requestPage > 1 && currentPage == requestPage){
                                currentPage = requestPage - 1;
                            }
                            adapter.notifyDataSetChanged();
                        }else if(linear_no_data.getVisibility() == View.VISIBLE){
                            linear_no_data.setVisibility(View.GONE);
                        }
                        // Cleared only after the visibility checks above have read the flags, so
                        // the next request starts as an initial load unless its trigger sets one
                        // again.
                        ismoreload = false;
                        isrefresh = false;
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed first load shows the no-data view in place of the list. Failed
                        // refresh and load-more calls leave the rows as they are and raise the toast.
                        if(!ismoreload && !isrefresh){
                            cp_progressbar.setVisibility(View.GONE);
                            linear_no_data.setVisibility(View.VISIBLE);
                        }
                        // A failed later page is rolled back in the same way: page 6 failing sets
                        // currentPage back to 5.
                        if(requestPage > 1 && currentPage == requestPage){
                            currentPage = requestPage - 1;
                        }
                        adapter.notifyDataSetChanged();
                        // Reset here too, so a network error does not leave later initial loads
                        // without the progress bar and no-data view.
                        ismoreload = false;
                        isrefresh = false;
                        UnicodeToUTFUtil.decodeUnicode(msg);
                        // The reply may come after the fragment is detached, so the toast is
                        // raised only while an activity is attached.
                        if(getActivity() != null){
                            Toast.makeText(getActivity(), "网络错误！请连接网络！",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page record started in onResume.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page record that onPause ends.
        MobclickAgent.onPageStart(mPageName);
    }
}
