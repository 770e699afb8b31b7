/*
 * Shows a paged feed of timeline items in a pull-to-refresh list. It POSTs requests for pages of
 * 20 to one of two endpoints, chosen by whether SweetApplication.oauth_token is non-empty, and
 * caches the latest first page in a local database. onCreateView sets up the list, the login
 * dialog and the click routing, then requests page 1. onRefresh restarts at page 1 and onMoreAsked
 * asks for the next page, both through Weibo_list_Request, whose callbacks share currentPage,
 * itemList and the isrefresh/ismore flags with those listeners and fall back to the cached rows
 * when a request fails. mHandler takes messages from the host activity, three detail activities
 * and CollectShareFragment, and removes an item or changes its digg or comment count in place.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SearchActivity;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.adapter.SweetHomeCandyAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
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

/**
 * 甜蜜之家--糖果
 */
public class SweetHomeCandyFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
        SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Reported to MobclickAgent in onResume and onPause, so each page start is paired with a page
     * end.
     */
    private final String mPageName = "SweetHomeCandyFragment";
    /**
     * Page size, sent as the "count" body parameter on every request.
     */
    private int requestCount = 20;
    /**
     * The 1-based page most recently asked for. It is set to 1 before the first request, raised by
     * onMoreAsked, lowered again by the failure callback and reset to 1 by a first-page response
     * or a cache reload.
     */
    private int currentPage = 0;
    /**
     * Endpoint paths read in onCreate and appended to http_url_head; loginedUrl is used only when
     * a token is present.
     */
    private String loginedUrl, unLoginUrl;
    private SweetHomeCandyAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here and then
     * notifying changes what is shown; mHandler also edits these objects in place.
     */
    private List<PublicTimeLineResponseVO> itemList;
    private SuperRecyclerView mRecycler;
    /**
     * Shown instead of opening a screen whenever no token is present.
     */
    private DialogPlus dialogPlus;
    private SweetHomeActivity mActivity;


    private SparseItemRemoveAnimator mSparseAnimator;
    private static final int REQUEST_DELETE_WEIBO = 1;
    private CircularProgressBar sweet_home_candy_progressbar;
    /**
     * App version name, posted as the "version" body parameter; it stays empty until onCreateView
     * runs.
     */
    private String Version = "";
    /**
     * Local cache holding the rows of the last successful first page; it is read back when a
     * request fails.
     */
    private DbUtils db;
    private boolean isnetwork;
    /**
     * Set to true by onRefresh and onMoreAsked so that onStart skips the full-screen spinner; the
     * shown code never sets them back to false.
     */
    private boolean isrefresh = false;
    private boolean ismore = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SweetHomeActivity, or this cast throws ClassCastException. mHandler
        // is a field initializer, so it already exists when it is handed to the activity here.
        mActivity = (SweetHomeActivity) activity;
        mActivity.setHandler(mHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both paths are resolved before onCreateView, which sends the first request with one of
        // them.
        loginedUrl = getResources().getString(R.string.WeiboStatuses_public_timeline);
        unLoginUrl = getResources().getString(R.string.Public_public_timeline);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_sweet_home_candy, container, false);

        // Version and db must be set before the first request at the end of this method.
        Version = SweetApplication.getSweetApplication().getVersionName(getActivity());
        db = DbUtils.create(getActivity());
        // Network state is sampled only here and in onRefresh; onMoreAsked relies on this stored
        // value.
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(getActivity());
        TextView fragment_sweet_home_candy_search = (TextView) rootView.findViewById(R.id.fragment_sweet_home_candy_search);
        sweet_home_candy_progressbar = (CircularProgressBar) rootView.findViewById(R.id.sweet_home_candy_progressbar);

        fragment_sweet_home_candy_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in means the token is non-null and non-empty; the same test is repeated
                // at every action below.
                if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
                    Intent in = new Intent(getActivity(), SearchActivity.class);
                    in.putExtra("intelligent_in_search", 1);
                    startActivity(in);
                } else {
                    dialogPlus.show();
                }
            }
        });
        // These static setters give mHandler to other screens, so that what the user does there
        // updates this list through the message codes handled in mHandler.
        WeiboDetailsActivity.setWeiboRefreshHandler(mHandler);

        CaseDetailsActivity.setCaseRefreshHandler(mHandler);

        ServiceDetailsActivity.setServiceRefreshHandler(mHandler);

        CollectShareFragment.setCandyRefreshHandler(mHandler);


        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.fragment_sweet_home_candy_list);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        final boolean supportSwipeToDismiss = false;
        if (supportSwipeToDismiss) {
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }

        Holder holder = new ViewHolder(R.layout.toast_sweet_home_candy_dialog);
        // Not cancelable, so only the dialog_cancel click handler below closes it.
        dialogPlus = new DialogPlus.Builder(getActivity())
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(DialogPlus.Gravity.CENTER)
                .create();
        LinearLayout mLayout = ((LinearLayout) dialogPlus.getHolderView());
        mLayout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogPlus.dismiss();
            }
        });

        itemList = new ArrayList<>();
        // The adapter shares itemList, so later changes only need a notify call.
        adapter = new SweetHomeCandyAdapter(getActivity(), itemList);
        mRecycler.setAdapter(adapter);

        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Makes the recycler call onMoreAsked when more rows are wanted.
        mRecycler.setupMoreListener(this, 10);
        adapter.setOnRecyclerViewListener(new SweetHomeCandyAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
                    // Items are routed by type: "service" and "works" open their detail screens,
                    // and anything else opens the weibo details. The literal is on the left of
                    // equals, so a null type also takes the last branch.
                    if ("service".equals(publicTimeLineResponseVO.getType())) {
                        Intent in = new Intent(getActivity(), ServiceDetailsActivity.class);
                        in.putExtra("activity_type", "SweetHomeCandyFragment");
                        in.putExtra("app_row_id", publicTimeLineResponseVO.getApp_row_id());
                        startActivity(in);
                    } else if ("works".equals(publicTimeLineResponseVO.getType())) {
                        Intent intent1 = new Intent(getActivity(), CaseDetailsActivity.class);
                        intent1.putExtra("app_row_id", publicTimeLineResponseVO.getApp_row_id());
                        intent1.putExtra("activity_type", "SweetHomeCandyFragment");
                        startActivity(intent1);
                    } else {
                        Intent in = new Intent(getActivity(), WeiboDetailsActivity.class);
                        in.putExtra("publicTimeLineResponseVO", publicTimeLineResponseVO);
                        in.putExtra("activity_type", "SweetHomeCandyFragment");
                        // Started for a result with REQUEST_DELETE_WEIBO, the same value as the
                        // delete case in mHandler.
                        startActivityForResult(in, REQUEST_DELETE_WEIBO);
                    }
                } else {
                    dialogPlus.show();
                }

            }

            @Override
            public void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
                    Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                    intent.putExtra("uid", publicTimeLineResponseVO.getUid());
                    // uid and has_store are passed straight from the clicked item.
                    intent.putExtra("has_store", publicTimeLineResponseVO.getHas_store());
                    startActivity(intent);
                } else {
                    dialogPlus.show();
                }

            }

            @Override
            public void messageClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {

            }

            @Override
            public void attentionClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {

            }
        });
        // Must be set before the call, because Weibo_list_Request captures currentPage as the page
        // it answers, and a page-1 response replaces both the list and the cache.
        currentPage = 1;

        if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
            Weibo_list_Request(loginedUrl, SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "" + requestCount, "" + currentPage, "json");
        } else {
            // Logged-out requests post empty strings for the token and secret.
            Weibo_list_Request(unLoginUrl, "", "", "" + requestCount, "" + currentPage, "json");
        }
        return rootView;
    }

    @Override
    public boolean canDismiss(int position) {
        // Always false, so no row can be swiped away.
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The library's more-progress view is hidden at once; ismore also keeps onStart from
        // showing the spinner, so a load-more shows no progress.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        // isnetwork was read when the view was created or at the last refresh. When it is false, no
        // request is sent and the page number stays the same.
        if (isnetwork) {
            ismore = true;
            // The page number is raised before the request is sent. onFailure lowers it again.
            currentPage++;
            if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
                Weibo_list_Request(loginedUrl, SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "" + requestCount, "" + currentPage, "json");
            } else {
                Weibo_list_Request(unLoginUrl, "", "", "" + requestCount, "" + currentPage, "json");
            }
        }
    }

    @Override
    public void onRefresh() {
        // The network state is sampled again here; when it is unavailable, nothing is sent and
        // currentPage is unchanged.
        isnetwork = SweetApplication.getSweetApplication().isNetworkAvailable(getActivity());
        if (isnetwork) {
            currentPage = 1;
            isrefresh = true;
            if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
                Weibo_list_Request(loginedUrl, SweetApplication.oauth_token, SweetApplication.oauth_token_secret, "" + requestCount, "" + currentPage, "json");
            } else {
                Weibo_list_Request(unLoginUrl, "", "", "" + requestCount, "" + currentPage, "json");
            }
        }
    }

    /**
     * 添加 热门微博 关注微博 的请求
     */
    public void Weibo_list_Request(String url, String oauth_token, String oauth_token_secret, String count, String page, String format) {
        // Records the page this request stands for from currentPage, not from the page argument,
        // so the callbacks can tell whether the response is still wanted after currentPage has
        // moved.
        final int requestPage = currentPage;
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                getResources().getString(R.string.http_url_head)
                        + url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The spinner appears only while neither flag is set, which in the shown
                        // code is the initial load.
                        if (!isrefresh && !ismore) {
                            sweet_home_candy_progressbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (sweet_home_candy_progressbar.getVisibility() == View.VISIBLE) {
                            sweet_home_candy_progressbar.setVisibility(View.GONE);
                        }
                        List<PublicTimeLineResponseVO> publicTimeLineResponseVOList = null;

                        // Escape sequences in the body are turned into characters before the JSON
                        // is parsed.
                        String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);

                        try {
                            // A parse error, or a null result (toString then throws), is caught
                            // and leaves the list null, so the display stays unchanged.
                            publicTimeLineResponseVOList = JSON.parseArray(utfString, PublicTimeLineResponseVO.class);
                            Log.e("list", publicTimeLineResponseVOList.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (publicTimeLineResponseVOList != null) {
                            // A first-page response replaces the whole list and the cache,
                            // whichever path sent it.
                            if (requestPage == 1) {
                                currentPage = 1;
                                itemList.clear();
                                itemList.addAll(publicTimeLineResponseVOList);
                                adapter.notifyDataSetChanged();
                                try {
                                    // The cache is rewritten whole: deleteAll, then one save per
                                    // row. A DbException partway stops the loop and leaves only
                                    // the rows saved so far.
                                    db.deleteAll(PublicTimeLineResponseVO.class);
                                    for (int i = 0; i < publicTimeLineResponseVOList.size(); i++) {
                                        db.save(publicTimeLineResponseVOList.get(i));
                                    }

                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            } else if (requestPage == currentPage) {
                                adapter.addAll(publicTimeLineResponseVOList);
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (sweet_home_candy_progressbar.getVisibility() == View.VISIBLE) {
                            sweet_home_candy_progressbar.setVisibility(View.GONE);
                        }
                        // Undoes the raise made by onMoreAsked. For example, a request for page 3
                        // fails while currentPage is still 3, so it drops to 2 and the next
                        // load-more asks for page 3 again. Page 1 and a page overtaken by a
                        // refresh are left alone.
                        if (requestPage > 1 && currentPage == requestPage) {
                            currentPage--;
                        }
                        try {
                            // After any failure, including a load-more, non-empty cached rows
                            // replace the list and the page is set to 1, so the next load-more
                            // asks for page 2. Errors while reading the cache are ignored.
                            List<PublicTimeLineResponseVO> weiboDetailVOList = db.findAll(PublicTimeLineResponseVO.class);
                            if (weiboDetailVOList != null && weiboDetailVOList.size() > 0) {
                                itemList.clear();
                                itemList.addAll(weiboDetailVOList);
                                adapter.notifyDataSetChanged();
                                currentPage = 1;
                            }
                        } catch (Exception e) {

                        }
                        // getActivity returns null once the fragment is detached; the toast is
                        // then skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Built with the no-argument Handler, so it runs on the Looper of the thread that constructs
     * the fragment. Each case finds the first item whose id matches the Bundle value, changes it
     * and notifies the adapter, even when nothing matched.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Removes the first item whose feed_id equals the "weiboid" string.
                case REQUEST_DELETE_WEIBO:
                    String weiboid = msg.getData().getString("weiboid");
                    for (int i = 0; i < itemList.size(); i++) {
                        if (weiboid.equals(itemList.get(i).getFeed_id())) {
                            itemList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;

                // Counts are stored as strings, so each update parses, adjusts and writes back
                // text: "7" becomes "8". A non-numeric count throws NumberFormatException.
                case 2:
                    String id = msg.getData().getString("dianzan");
                    for (int i = 0; i < itemList.size(); i++) {
                        if (id.equals(itemList.get(i).getFeed_id())) {
                            itemList.get(i).setDigg_count(Integer.parseInt(itemList.get(i).getDigg_count()) + 1 + "");
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;

                // Subtracts one with no lower bound, so "0" becomes "-1".
                case 3:
                    String cancle_id = msg.getData().getString("cancledianzan");
                    for (int i = 0; i < itemList.size(); i++) {
                        if (cancle_id.equals(itemList.get(i).getFeed_id())) {
                            itemList.get(i).setDigg_count(Integer.parseInt(itemList.get(i).getDigg_count()) - 1 + "");
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;

                // Raises the comment count of the item whose feed_id equals the "pinglun" string.
                case 4:
                    String pinglun_id = msg.getData().getString("pinglun");
                    for (int i = 0; i < itemList.size(); i++) {
                        if (pinglun_id.equals(itemList.get(i).getFeed_id())) {
                            itemList.get(i).setComment_count(Integer.parseInt(itemList.get(i).getComment_count()) + 1 + "");
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // Cases 5 and 6 match on app_row_id instead of feed_id and read the same "case"
                // key; 5 adds one to the digg count and 6 subtracts one.
                case 5:
                    String app_row_id = msg.getData().getString("case");
                    for (int i = 0; i < itemList.size(); i++) {
                        if (app_row_id.equals(itemList.get(i).getApp_row_id())) {
                            itemList.get(i).setDigg_count(Integer.parseInt(itemList.get(i).getDigg_count()) + 1 + "");
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;

                case 6:
                    String app_row_id_cancle = msg.getData().getString("case");
                    for (int i = 0; i < itemList.size(); i++) {
                        if (app_row_id_cancle.equals(itemList.get(i).getApp_row_id())) {
                            itemList.get(i).setDigg_count(Integer.parseInt(itemList.get(i).getDigg_count()) - 1 + "");
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;


                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };
}
