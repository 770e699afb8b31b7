/*
 * Shows a grid of search keywords fetched from the server and, when one is picked from the grid or
 * sent by the host SearchActivity, swaps the grid for a paged list of matching posts. The fragment
 * hands its Handler to the activity in onAttach, so the activity starts searches with message 1,
 * which carries a "key" string, and returns to the keyword grid with message 2. Every search,
 * pull-to-refresh and load-more call goes through WeiboStatuses_Weibo_search_weibo_Request, which
 * shares key, currentPage and the two progress flags with those entry points. Page 1 replaces
 * itemList, and later pages are appended to it through the adapter.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SearchActivity;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.adapter.SearchContentsAdapter;
import com.solvinix.sweet.adapter.SweetHomeCandyAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.solvinix.sweet.vo.SearchContentKeyWordVO;
import com.solvinix.sweet.vo.SearchContentKeyWordsVO;
import com.solvinix.sweet.vo.SearchWeiboSVO;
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
 * 搜索页面搜索内容的Fragment、
 */
public class SearchContentPageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Tag passed to MobclickAgent, so the page start in onResume and the page end in onPause are
     * recorded under the same name.
     */
    private final String mPageName = "SearchContentPageFragment";
    private SweetHomeCandyAdapter searchcontentadapter;
    private LinearLayout search_content_keywords_linear;
    private GridView search_content_gv;
    /**
     * Keywords shown in the grid; the list is cleared and refilled in place, then its adapter is
     * told the data changed.
     */
    private List<String> list;
    /**
     * Search results bound to the recycler adapter; page 1 clears and refills it, and later pages
     * are added through the adapter's addAll.
     */
    private List<PublicTimeLineResponseVO> itemList;
    private SearchContentsAdapter searchContentsAdapter;
    private SuperRecyclerView mRecycler;
    private CircularProgressBar cp_progressbar;
    /**
     * Page size, sent as the count parameter on every search request.
     */
    private int requestCount = 20;
    /**
     * Page number of the most recent search request: 0 until the first search, set to 1 by each
     * new search or refresh, raised by load-more, and lowered again after an empty or failed page.
     */
    private int currentPage = 0;
    private String key;
    /**
     * Both progress flags are true only for a search started from the grid or by handler message
     * 1; load-more clears this flag, and only a new search sets it back to true.
     */
    private boolean ismoreforstartprogress = true;
    /**
     * Cleared by pull-to-refresh; while either flag is false, the center progress bar stays hidden
     * and an empty result does not wipe the current list.
     */
    private boolean isrefreshforstartprogress = true;
    private SearchActivity mActivity;
    private TextView search_content_nodate;
    /**
     * App version name, sent as the version parameter; it is set in onCreateView before the first
     * request.
     */
    private String Version = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only attach to a SearchActivity; any other host makes
        // it throw ClassCastException. mHandler is set by a field initializer, so it already
        // exists here.
        mActivity = ((SearchActivity) activity);
        mActivity.setContentHandler(mHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_content_pager, container, false);
        // Read before the keyword request below, so that request carries the version.
        Version = SweetApplication.getVersionName(getActivity());
        search_content_keywords_linear = (LinearLayout) rootView.findViewById(R.id.search_content_keywords_linear);
        search_content_gv = (GridView) rootView.findViewById(R.id.search_content_gv);
        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.search_list);
        cp_progressbar = (CircularProgressBar) rootView.findViewById(R.id.cp_progressbar);
        search_content_nodate = (TextView) rootView.findViewById(R.id.search_content_nodate);
        // The request is asynchronous; its success callback fills list and searchContentsAdapter,
        // which are created just after this call.
        WeiboStatuses_weiboKeywords_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
        list = new ArrayList<>();
        searchContentsAdapter = new SearchContentsAdapter(getActivity(), list);
        search_content_gv.setAdapter(searchContentsAdapter);
        search_content_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a keyword starts a fresh search: page 1 with both progress flags true,
                // so the center spinner shows and an empty result clears the old items.
                key = searchContentsAdapter.getItem(position);
                currentPage = 1;
                search_content_keywords_linear.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
                ismoreforstartprogress = true;
                isrefreshforstartprogress = true;

                //根据 动态关键字 搜索 微博列表
                WeiboStatuses_Weibo_search_weibo_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, key,
                        "" + requestCount, "" + currentPage);
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        //给mRecycler设置Item分割线
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        itemList = new ArrayList<>();
        searchcontentadapter = new SweetHomeCandyAdapter(getActivity(), itemList);
        mRecycler.setAdapter(searchcontentadapter);

        mRecycler.setRefreshListener(this);

        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        // Registers this fragment to receive onMoreAsked when the list scrolls near its end.
        mRecycler.setupMoreListener(this, 10);

        searchcontentadapter.setOnRecyclerViewListener(new SweetHomeCandyAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                String type = publicTimeLineResponseVO.getType();
                String uid = publicTimeLineResponseVO.getUid();
                // The type picks the detail screen: "service" and "works" also pass app_row_id,
                // while any other type, including null, opens the post details with only the VO.
                if ("service".equals(publicTimeLineResponseVO.getType())) {
                    Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
                    intent.putExtra("publicTimeLineResponseVO", publicTimeLineResponseVO);
                    intent.putExtra("app_row_id", publicTimeLineResponseVO.getApp_row_id());
                    startActivity(intent);
                } else if ("works".equals(publicTimeLineResponseVO.getType())) {
                    //进入案例详情页面
                    Intent intent = new Intent(getActivity(), CaseDetailsActivity.class);
                    intent.putExtra("publicTimeLineResponseVO", publicTimeLineResponseVO);
                    intent.putExtra("app_row_id", publicTimeLineResponseVO.getApp_row_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeiboDetailsActivity.class);
                    intent.putExtra("publicTimeLineResponseVO", publicTimeLineResponseVO);
                    startActivity(intent);
                }
            }

            @Override
            public void designerClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {
                // Opens the author's home page, keyed by uid and has_store.
                Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                intent.putExtra("uid", publicTimeLineResponseVO.getUid());
                intent.putExtra("has_store", publicTimeLineResponseVO.getHas_store());
                startActivity(intent);
            }

            @Override
            public void messageClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {

            }

            @Override
            public void attentionClick(PublicTimeLineResponseVO publicTimeLineResponseVO) {

            }

        });
        return rootView;
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both branches do the same thing, so hiding or showing the fragment always brings back
        // the keyword grid and hides the results list; the no-data text is left as it was.
        if (hidden) {
            search_content_keywords_linear.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            search_content_keywords_linear.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Public so that onAttach can give it to SearchActivity; it is bound to the Looper of the
     * thread that constructs the fragment.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = null;
            switch (msg.what) {
                // Message 1 carries the search text under "key" in its data Bundle; like a grid
                // click, it restarts at page 1, and it also hides any no-data text left by an
                // earlier search.
                case 1:
                    bundle = msg.getData();
                    key = bundle.getString("key");
                    currentPage = 1;
                    search_content_keywords_linear.setVisibility(View.GONE);
                    search_content_nodate.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    ismoreforstartprogress = true;
                    isrefreshforstartprogress = true;
                    //根据 动态关键字 搜索 微博列表
                    WeiboStatuses_Weibo_search_weibo_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, key,
                            "" + requestCount, "" + currentPage);
                    break;
                case 2:
                    //显示关键字列表，隐藏搜索结果
                    search_content_keywords_linear.setVisibility(View.VISIBLE);
                    search_content_nodate.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 获取动态搜索的关键字
     */
    private void WeiboStatuses_weiboKeywords_Request(String oauth_token, String oauth_token_secret) {
        // Sends the credentials and version as POST body fields to http_url_head joined with the
        // keyword endpoint string resource.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.WeiboStatuses_weiboKeywords), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                cp_progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp_progressbar.setVisibility(View.GONE);
                // The raw body goes through decodeUnicode before fastjson parses it into the
                // keyword VO.
                String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                // A parse failure or a missing field is caught here with no message or retry.
                try {
                    SearchContentKeyWordsVO searchContentKeyWordsVO = JSON.parseObject(info, SearchContentKeyWordsVO.class);
                    SearchContentKeyWordVO searchContentKeyWordVO = searchContentKeyWordsVO.getList();
                    List<String> searchContentKeyWordlist = searchContentKeyWordVO.getKeys();
                    list.clear();
                    list.addAll(searchContentKeyWordlist);
                    searchContentsAdapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only the spinner is hidden; the grid keeps whatever it already
                // showed.
                cp_progressbar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 根据关键字搜索动态列表
     */
    private void WeiboStatuses_Weibo_search_weibo_Request(String oauth_token, String oauth_token_secret, String key,
                                                          String count, String page) {
        // The count and page values are strings that callers build from requestCount and
        // currentPage.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("key", key);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("version", Version);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.WeiboStatuses_Weibo_search_weibo), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The spinner shows only for fresh searches; refresh and load-more requests leave
                // it hidden.
                if (isrefreshforstartprogress && ismoreforstartprogress) {
                    cp_progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (isrefreshforstartprogress && ismoreforstartprogress) {
                    cp_progressbar.setVisibility(View.GONE);
                }
                String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                List<PublicTimeLineResponseVO> publicTimeLineResponseVOList = null;
                try {
                    SearchWeiboSVO searchWeiboSVO = JSON.parseObject(info, SearchWeiboSVO.class);
                    publicTimeLineResponseVOList = searchWeiboSVO.getList();
                } catch (Exception ex) {

                }
                // Covers both an empty page and an unparsable one. For example, with pages 1 and 2
                // shown, currentPage is 2; load-more asks for page 3, gets nothing, and
                // currentPage falls back to 2, so the next load-more asks for page 3 again. An
                // empty page 1 keeps currentPage at 1.
                if (publicTimeLineResponseVOList == null || publicTimeLineResponseVOList.size() == 0) {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    // The list is cleared and the no-data text shown only for a fresh search; an
                    // empty refresh or load-more keeps the rows already listed.
                    if (isrefreshforstartprogress && ismoreforstartprogress) {
                        itemList.clear();
                        searchcontentadapter.notifyDataSetChanged();
                        search_content_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    search_content_nodate.setVisibility(View.GONE);
                    // currentPage 1 means a new search or a refresh, so the results replace the
                    // list instead of being added to it.
                    if (currentPage == 1) {
                        itemList.clear();
                        itemList.addAll(publicTimeLineResponseVOList);
                        searchcontentadapter.notifyDataSetChanged();
                    } else {
                        searchcontentadapter.addAll(publicTimeLineResponseVOList);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (isrefreshforstartprogress && ismoreforstartprogress) {
                    cp_progressbar.setVisibility(View.GONE);
                }
                // A failed request shows the no-data text only when no results are listed.
                if (currentPage > 1) {
                    // This is the same rollback as for an empty page, so the failed page is
                    // requested again on the next load-more.
                    currentPage--;
                }
                if (itemList.isEmpty()) {
                    search_content_nodate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean canDismiss(int position) {
        // Returning false for every position means no row can be swiped away, so onDismiss never
        // has work to do.
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Hides the footer progress view and clears ismoreforstartprogress, so this request shows
        // no center spinner. The page is advanced before the request and rolled back if the page
        // fails or comes back empty. The search uses the key of the last search.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreforstartprogress = false;
        currentPage++;
        //根据 动态关键字 搜索 微博列表
        WeiboStatuses_Weibo_search_weibo_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, key,
                "" + requestCount, "" + currentPage);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of the current key. Clearing isrefreshforstartprogress keeps the spinner
        // hidden and keeps the list if the refresh returns nothing. The flag is not set back here,
        // so later requests also skip the spinner until a new search sets both flags true.
        currentPage = 1;
        isrefreshforstartprogress = false;
        WeiboStatuses_Weibo_search_weibo_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, key,
                "" + requestCount, "" + currentPage);
    }
}
