/*
 * Lists the signed-in user's works with status "1" in a paged, pull-to-refresh RecyclerView
 * through CollectCaseAdapter. onCreateView resolves the user id from the local login table, sets
 * up the list and clears both trigger flags before requesting page 1; onRefresh goes back to page
 * 1 and onMoreAsked moves one page on, each calling Works_worksList_Request to POST the paging
 * parameters. The asynchronous callbacks read the shared currentPage, isrefresh and ismoreload:
 * the flags gate the centre progress bar and the empty view, and the page captured per request
 * decides whether rows replace, append or are dropped, and whether currentPage is stepped back.
 * Tapping a row opens CaseDetailsActivity.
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
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.adapter.CollectCaseAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabRespVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabVO;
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

public class MyCaseYesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Name used for Umeng page timing; onResume and onPause pass the same value so the start and
     * end calls pair up.
     */
    private final String mPageName = "MyCaseYesFragment";

    private SuperRecyclerView mRecycler;
    private CircularProgressBar cp_progressbar;
    private LinearLayout linear_no_data;

    private SparseItemRemoveAnimator mSparseAnimator;

    private List<PersonalHomepagePagerCaseTabVO> itemList;
    private CollectCaseAdapter adapter;

    /**
     * Sent as count with every request, so each page asks for 20 works.
     */
    private int requestCount = 20; // item数量
    /**
     * One-based page of the latest request. onCreateView and onRefresh set it to 1, onMoreAsked
     * adds one before sending, and an empty or failed later page subtracts that one again.
     */
    private int currentPage = 0;
    /**
     * isrefresh and ismoreload are set to true by onRefresh and onMoreAsked, and to false in
     * onCreateView before the first load; while either is true the callbacks skip the centre
     * progress bar and the empty view.
     */
    private boolean isrefresh = false;
    private boolean ismoreload = false;
    private String Version = "";

    /**
     * Sent as user_id; left empty unless exactly one login record is stored.
     */
    private String uid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect_case, container, false);

        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());

        // The stored login is read synchronously while the view is created; a DbException is
        // printed and leaves the list null.
        DbUtils db = DbUtils.create(getActivity());
        List<LoginResponseVO> loginResponseVOs = null;
        try {
            loginResponseVOs = db.findAll(LoginResponseVO.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Only an exactly-one-row result sets uid; with no rows or several rows the request
        // carries an empty user_id.
        if (loginResponseVOs != null && !loginResponseVOs.isEmpty() && loginResponseVOs.size() == 1) {
            LoginResponseVO loginResponseVO = loginResponseVOs.get(0);
            uid = loginResponseVO.getUid();
        }
        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.fragment_collect_case_list);
        cp_progressbar = (CircularProgressBar) rootView.findViewById(R.id.cp_progressbar);

        linear_no_data = (LinearLayout) rootView.findViewById(R.id.linear_no_data);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        boolean isDismissable = false;
        if (isDismissable) {
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }

        // The adapter holds this list instance, so a page-1 reply replaces the content by clearing
        // and refilling itemList and then notifying the adapter.
        itemList = new ArrayList<PersonalHomepagePagerCaseTabVO>();
        adapter = new CollectCaseAdapter(getActivity(), itemList);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Registers this fragment's onMoreAsked as the callback for when the list asks for more
        // rows.
        mRecycler.setupMoreListener(this, 10);
        adapter.setOnRecyclerViewListener(new CollectCaseAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PersonalHomepagePagerCaseTabVO personVO) {

                // Opens the detail screen with the tapped work's id as app_row_id.
                Intent intent = new Intent(getActivity(), CaseDetailsActivity.class);
                intent.putExtra("app_row_id", personVO.getWorks_id()); // 作品ID
                intent.putExtra("activity_type", "MyCaseYesFragment");//种类
                startActivity(intent);
            }

        });

        // Clearing both flags makes this first request a plain load, so it shows the centre
        // progress bar and, if no rows come back, the empty view.
        isrefresh = false;
        ismoreload = false;
        currentPage = 1;
        Works_worksList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "1", requestCount + "", currentPage + "");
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
        // Starts Umeng page timing; onPause ends it under the same name.
        MobclickAgent.onPageStart(mPageName);
    }


    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The bottom loading view is hidden immediately, so load-more shows no indicator of its
        // own.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload = true;
        // Advanced before sending; e.g. with pages 1 and 2 loaded this requests page 3, and if
        // page 3 is empty or fails the callback sets currentPage back to 2.
        currentPage = currentPage + 1;
        Works_worksList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "1", requestCount + "", currentPage + "");
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes any load-more reply still in flight stale, because its
        // captured page no longer matches currentPage.
        currentPage = 1;
        isrefresh = true;
        Works_worksList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "1", requestCount + "", currentPage + "");
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
    }

    @Override
    public boolean canDismiss(int position) {
        return false;
    }

    /**
     * 我的作品
     *
     * @param oauth_token
     * @param oauth_token_secret
     * @param status             0:待审 1：上架
     * @param count
     * @param page
     */
    private void Works_worksList_Request(String oauth_token, String oauth_token_secret, String status, String count, String page) {
        // All values go in the POST body; status "1" here selects which works are listed, and page
        // with count picks the slice.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("status", status);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("version", Version);
        params.addBodyParameter("user_id", uid);

        // Page this request is for, captured now because refresh or load-more may change
        // currentPage before the reply arrives.
        final int requestPage = currentPage;
        // send returns at once; the callbacks run later and use the fragment's fields and views as
        // they are then.
        HttpUtils http = new HttpUtils();
        http.send(
                HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Works_worksList),
                params, new RequestCallBack<String>() {


                    @Override
                    public void onStart() {
                        // Only a plain load shows the centre progress bar; refresh and load-more
                        // leave it hidden.
                        if (!(ismoreload || isrefresh)) {
                            //显示进度条
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String content = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        if (!(ismoreload || isrefresh)) {
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        PersonalHomepagePagerCaseTabRespVO personRespVO = null;
                        try {
                            // A parse failure is printed and leaves personRespVO null, which is
                            // then handled the same as an empty reply.
                            personRespVO = JSON.parseObject(content, PersonalHomepagePagerCaseTabRespVO.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (personRespVO != null) {
                            // Rows are used only when the server status is "1" and the list has at
                            // least one entry.
                            if ("1".equals(personRespVO.getStatus()) && personRespVO.getList() != null && personRespVO.getList().size() > 0) {
                                // 获取数据
                                if (requestPage == 1) {
                                    // Page 1 replaces all rows: the shared list is cleared and
                                    // refilled, then the whole adapter is redrawn.
                                    itemList.clear();
                                    itemList.addAll(personRespVO.getList());
                                    adapter.notifyDataSetChanged();
                                } else if (currentPage == requestPage) {
                                    // Later pages are appended only if currentPage still equals
                                    // the requested page; a page-3 reply that arrives after a
                                    // refresh reset currentPage to 1 is dropped.
                                    adapter.addAll(personRespVO.getList());
                                }
                            }
                        }

                        // This test ignores the status, so a non-empty list with another status
                        // takes the else branch and hides the empty view without adding rows.
                        if (personRespVO == null || personRespVO.getList() == null || personRespVO.getList().size() <= 0) {
                            //无数据
                            if (requestPage > 1 && currentPage == requestPage) {
                                // Reverts the increment from onMoreAsked so the next scroll asks
                                // for the same page; page 1 and replies for a page that is no
                                // longer current leave currentPage unchanged.
                                currentPage = requestPage - 1;
                            }
                            adapter.notifyDataSetChanged();

                            // Only a plain load shows the empty view; an empty refresh or
                            // load-more keeps whatever the list already shows.
                            if (!(ismoreload || isrefresh)) {
                                // 正常请求，无数据
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-empty reply from any trigger hides an empty view left over
                            // from an earlier plain load.
                            if (linear_no_data.getVisibility() == View.VISIBLE) {
                                linear_no_data.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The empty view is shown on failure only for a plain load. The toast is
                        // shown whenever the fragment is still attached.
                        if (!(ismoreload || isrefresh)) {
                            cp_progressbar.setVisibility(View.GONE);
                            linear_no_data.setVisibility(View.VISIBLE);
                        }
                        // Same rollback as for an empty reply: a failed page-4 request returns
                        // currentPage to 3.
                        if (requestPage > 1 && currentPage == requestPage) {
                            currentPage = requestPage - 1;
                        }
                        adapter.notifyDataSetChanged();
                        UnicodeToUTFUtil.decodeUnicode(msg);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
                        }
                    }

                });

    }
}
