/*
 * Shows user search results for a keyword sent by the hosting SearchActivity, loads them from the
 * server page by page, and lets the user follow or unfollow each result. onAttach hands mHandler
 * to the activity, and a message with what = 1 stores the keyword, resets to page 1 and starts
 * User_search_by_unmae_Request. Pull-to-refresh (onRefresh) and load-more (onMoreAsked) call the
 * same request with page 1 or the next page. The shared fields currentPage, key and the two
 * progress flags decide, inside the request callbacks, whether the central progress bar shows,
 * whether results replace or extend the list, and whether the page number is rolled back. Follow
 * and unfollow taps swap the buttons at once and post to separate endpoints whose answers are only
 * shown in a Toast.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SearchActivity;
import com.solvinix.sweet.adapter.SearchContentsAdapter;
import com.solvinix.sweet.adapter.SearchIntelligentAdapter;
import com.solvinix.sweet.custom.AttentionDividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.SearchContentKeyWordVO;
import com.solvinix.sweet.vo.SearchContentKeyWordsVO;
import com.solvinix.sweet.vo.SearchIntelligentSVO;
import com.solvinix.sweet.vo.SearchIntelligentVO;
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
 * Acts as the refresh listener, load-more listener and swipe-dismiss callback for its own
 * SuperRecyclerView, and is registered in setup in onCreateView.
 */
public class SearchIntelligentPageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {


    /**
     * Keyword grid, backed by `list`, which WeiboStatuses_weiboKeywords_Request fills.
     */
    private GridView search_content_gv;
    private SearchActivity mActivity;
    private LinearLayout search_intelligent_keywords_linear;
    /**
     * Keyword strings shown by searchContentsAdapter; they are changed in place and then
     * notifyDataSetChanged is called, so the grid redraws.
     */
    private List<String> list;
    private SearchContentsAdapter searchContentsAdapter;
    private CircularProgressBar cp_progressbar;
    private TextView search_intelligent_nodate;
    private SuperRecyclerView mRecycler;
    /**
     * Rows shown by the result recycler: replaced when currentPage is 1, appended through the
     * adapter on later pages.
     */
    private List<SearchIntelligentVO> intelligentlist;
    private SearchIntelligentAdapter searchIntelligentAdapter;
    private final String mPageName = "SearchIntelligentPageFragment";
    //每次加载数量
    private int requestCount = 20;
    //默认加载的页面
    private int currentPage = 0;
    /**
     * Last keyword received with message 1; onRefresh and onMoreAsked reuse it, so they repeat the
     * same search with a different page.
     */
    private String key;
    /**
     * Both true only for a search started by message 1: then the central bar shows and an empty
     * answer clears the list and shows the no-data text. onMoreAsked clears ismoreforstartprogress
     * and onRefresh clears isrefreshforstartprogress, and both stay false until the next message
     * 1, so later refreshes and load-mores skip the central bar.
     */
    private boolean ismoreforstartprogress = true, isrefreshforstartprogress = true;
    /**
     * Sent as the "version" body parameter of every request; filled in onCreateView.
     */
    private String Version = "";

    //handle
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 starts a new keyword search; what 2 hides the keyword area, the no-data text
            // and the result list together.
            switch (msg.what) {
                case 1:
                    // The keyword travels in the message's data Bundle under "key".
                    key = msg.getData().getString("key");
                    // Page 1 makes onSuccess take the replace branch, so rows from an earlier
                    // keyword are dropped rather than extended.
                    currentPage = 1;
                    // Swap the keyword area for the result list before the request starts.
                    search_intelligent_keywords_linear.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                    // Restore both flags, because an earlier refresh or load-more may have cleared
                    // them; this search then shows the central progress bar.
                    ismoreforstartprogress = true;
                    isrefreshforstartprogress = true;
                    User_search_by_unmae_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, key, "" + requestCount, "" + currentPage);
                    break;
                case 2:
                    search_intelligent_keywords_linear.setVisibility(View.GONE);
                    search_intelligent_nodate.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SearchActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (SearchActivity) activity;
        // The activity needs this handler before it can post messages 1 and 2, which is why it is
        // handed over at attach time, before the view exists.
        mActivity.setIntelligentHandler(mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_intelligent_pager, container, false);
        // Read once per view creation and reused by every request this fragment sends.
        Version = SweetApplication.getVersionName(getActivity());
        search_intelligent_keywords_linear = (LinearLayout) rootView.findViewById(R.id.search_intelligent_keywords_linear);
        search_content_gv = (GridView) rootView.findViewById(R.id.search_intelligent_gv);
        mRecycler = (SuperRecyclerView) rootView.findViewById(R.id.search_list);
        cp_progressbar = (CircularProgressBar) rootView.findViewById(R.id.cp_progressbar);
        search_intelligent_nodate = (TextView) rootView.findViewById(R.id.search_intelligent_nodate);
        // The keyword grid starts empty until a keyword request fills `list`.
        list = new ArrayList<String>();
        searchContentsAdapter = new SearchContentsAdapter(getActivity(), list);
        search_content_gv.setAdapter(searchContentsAdapter);
        search_content_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });


        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new AttentionDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter gets intelligentlist, which onSuccess clears and refills before notifying.
        intelligentlist = new ArrayList<SearchIntelligentVO>();
        searchIntelligentAdapter = new SearchIntelligentAdapter(intelligentlist, getActivity());
        mRecycler.setAdapter(searchIntelligentAdapter);

        // Pull-to-refresh calls onRefresh below, which reloads page 1 of the current key.
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        //设置加载更多监听
        mRecycler.setupMoreListener(this, 10);
        // Tapping a row opens that user's PersonalHomePageActivity with uid and has_store as
        // extras.
        searchIntelligentAdapter.setOnRecyclerViewListener(new SearchIntelligentAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(SearchIntelligentVO searchIntelligentVO) {
                Intent myhome_intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                myhome_intent.putExtra("uid", searchIntelligentVO.getUid());
                myhome_intent.putExtra("has_store", searchIntelligentVO.getHas_store());
                startActivity(myhome_intent);
            }

            @Override
            public void onAttention(SearchIntelligentVO searchIntelligentVO, RelativeLayout attention, RelativeLayout cancleattention) {
                // The visible button decides the action: a visible follow button sends a follow
                // request, otherwise an unfollow request is sent. The two layouts are swapped
                // right away, without waiting for the server, and the reply is only reported in a
                // Toast.
                if (attention.getVisibility() == View.VISIBLE) {
                    User_follow_create_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, searchIntelligentVO.getUid(), "json");
                    attention.setVisibility(View.GONE);
                    cancleattention.setVisibility(View.VISIBLE);
                } else {
                    User_follow_destroy_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, searchIntelligentVO.getUid(), "json");
                    attention.setVisibility(View.VISIBLE);
                    cancleattention.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page time for mPageName covers only
        // the time the page is visible.
        MobclickAgent.onPageEnd(mPageName);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    //关键词搜索接口
    private void User_search_by_unmae_Request(String oauth_token, String oauth_token_secret, String key, String count, String page) {
        //1、创建参数对象
        RequestParams params = new RequestParams();
        //2、设置参数键值对
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("key", key);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("version", Version);
        //3、获取xUtils的核心工具类
        HttpUtils httpUtils = new HttpUtils();
        // Posts the form to http_url_head plus the search endpoint, with count 20 and the page as
        // strings, for example count "20", page "1".
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_search_by_unmae), params, new RequestCallBack<String>() {
            // The central bar shows only for a search from message 1; refresh and load-more leave
            // it hidden.
            @Override
            public void onStart() {
                //加载
                if (isrefreshforstartprogress && ismoreforstartprogress)
                    cp_progressbar.setVisibility(View.VISIBLE);
            }

            //请求成功后回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //隐藏加载动画
                if (isrefreshforstartprogress && ismoreforstartprogress)
                    cp_progressbar.setVisibility(View.GONE);
                // The raw response passes through UnicodeToUTFUtil.decodeUnicode before JSON
                // parsing.
                String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                List<SearchIntelligentVO> list = null;
                // A parse failure leaves list null, so it takes the same path as an empty result.
                try {
                    SearchIntelligentSVO searchIntelligentSVO = JSON.parseObject(info, SearchIntelligentSVO.class);
                    list = searchIntelligentSVO.getList();
                } catch (Exception e) {

                }
                // An empty page gives back the page number it used, so the next load-more asks for
                // it again; for example, an empty page 3 sets currentPage to 2, and the next
                // onMoreAsked requests 3 again. Page 1 is never lowered. Only a search from
                // message 1 clears the rows and shows the no-data text; an empty refresh or
                // load-more keeps the rows already shown.
                if (null == list || list.size() == 0) {
                    if (currentPage > 1)
                        currentPage--;
                    if (isrefreshforstartprogress && ismoreforstartprogress) {
                        intelligentlist.clear();
                        searchIntelligentAdapter.notifyDataSetChanged();
                        search_intelligent_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-empty answer hides the no-data text.
                    search_intelligent_nodate.setVisibility(View.GONE);
                    // Page 1 comes from message 1 or onRefresh, so it replaces all rows; any
                    // higher page comes from onMoreAsked and is appended.
                    if (currentPage == 1) {
                        //下拉刷新
                        intelligentlist.clear();
                        intelligentlist.addAll(list);
                        //刷新适配器
                        searchIntelligentAdapter.notifyDataSetChanged();
                    } else {
                        //上拉加载
                        searchIntelligentAdapter.addAll(list);
                    }
                }


            }

            //请求失败后回调
            @Override
            public void onFailure(HttpException error, String msg) {
                //隐藏加载动画
                if (isrefreshforstartprogress && ismoreforstartprogress)
                    cp_progressbar.setVisibility(View.GONE);
                // On failure the page is rolled back as in the empty case, and the no-data text
                // appears only when no rows are shown.
                if (currentPage > 1)
                    currentPage--;
                //请求失败
                if (intelligentlist.isEmpty())
                    search_intelligent_nodate.setVisibility(View.VISIBLE);
            }
        });
    }

    //微博关键字列表接口
    private void WeiboStatuses_weiboKeywords_Request(String oauth_token, String oauth_token_secret) {
        //1、创建参数对象
        RequestParams params = new RequestParams();
        //2、设置参数键值对
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);
        //3、获取xUtils的核心工具类
        HttpUtils httpUtils = new HttpUtils();
        // Posts the token pair and version to the keyword endpoint; on success the returned keys
        // replace the grid contents.
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.WeiboStatuses_weiboKeywords), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                //加载
                cp_progressbar.setVisibility(View.VISIBLE);
            }

            //请求成功后回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //隐藏加载动画
                cp_progressbar.setVisibility(View.GONE);
                String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                List<String> searchContentKeyWordlist;
                try {
                    SearchContentKeyWordsVO searchContentKeyWordsVO = JSON.parseObject(info, SearchContentKeyWordsVO.class);
                    // In this response "list" is a single object that holds the key array, not an
                    // array itself.
                    SearchContentKeyWordVO searchContentKeyWordVO = searchContentKeyWordsVO.getList();
                    searchContentKeyWordlist = searchContentKeyWordVO.getKeys();
                    //1、集合添加数据
                    list.clear();
                    list.addAll(searchContentKeyWordlist);
                    //2、刷新适配器
                    searchContentsAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }

            //请求失败后回调
            @Override
            public void onFailure(HttpException error, String msg) {
                //隐藏加载动画
                cp_progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returning false for every position turns off swipe-to-dismiss, so onDismiss receives nothing
     * to remove.
     */
    @Override
    public boolean canDismiss(int position) {
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

    }

    /**
     * Asks for the next page of the current key; for example, right after a new search currentPage
     * is 1, so this requests page 2 with count 20.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        //取消更多加载动画
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        // Clearing this flag keeps the central bar hidden for this and later requests until
        // message 1 resets it.
        ismoreforstartprogress = false;
        currentPage = currentPage + 1;
        User_search_by_unmae_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, key, "" + requestCount, "" + currentPage);
    }

    /**
     * Reloads page 1 of the current key; the page-1 branch of onSuccess then replaces all rows.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        // The swipe spinner already shows progress, so the central bar is suppressed.
        isrefreshforstartprogress = false;
        User_search_by_unmae_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, key, "" + requestCount, "" + currentPage);

    }

    //关注API
    private void User_follow_create_Request(String oauth_token, String oauth_token_secret, String user_id, String format) {
        //1、创建参数对象
        RequestParams params = new RequestParams();
        //2、设置参数键值对
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);
        //3、获取xUtils的核心工具类
        HttpUtils http = new HttpUtils();
        // Posts user_id and format "json" to the follow endpoint; the reply only drives a Toast,
        // and the button swap done by the caller stays as it is.
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_follow_create), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            //请求成功后回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                // A "status" of "1" or "0" shows the server's own "msg". Only when status is
                // neither is the "following" field used to pick a fixed message. The response is
                // parsed again for every check.
                if ("1".equals(JSON.parseObject(utfString).getString("status"))) {
                    Toast.makeText(getActivity(), JSON.parseObject(utfString).getString("msg"), Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(utfString).getString("status"))) {
                    Toast.makeText(getActivity(), JSON.parseObject(utfString).getString("msg"), Toast.LENGTH_SHORT).show();
                } else if ("1".equals(JSON.parseObject(utfString).getString("following"))) {
                    //关注成功
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(utfString).getString("following"))) {
                    //取消关注成功
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                }
            }

            //请求失败后回调
            @Override
            public void onFailure(HttpException error, String msg) {
                // Shows the failure text that xUtils passes in msg.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    //取消关注API
    private void User_follow_destroy_Request(String oauth_token, String oauth_token_secret, String user_id, String format) {
        //1、创建参数对象
        RequestParams params = new RequestParams();
        //2、设置参数键值对
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);
        //3、获取xUtils的核心工具类
        HttpUtils http = new HttpUtils();
        // Posts to the unfollow endpoint; the reply handling below checks the same fields in the
        // same order as the follow request.
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_follow_destroy), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            //请求成功后回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                // Same branch order as the follow reply: the server "msg" for status "1" or "0",
                // otherwise a fixed text chosen by "following".
                if ("1".equals(JSON.parseObject(utfString).getString("status"))) {
                    Toast.makeText(getActivity(), JSON.parseObject(utfString).getString("msg"), Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(utfString).getString("status"))) {
                    Toast.makeText(getActivity(), JSON.parseObject(utfString).getString("msg"), Toast.LENGTH_SHORT).show();
                } else if ("1".equals(JSON.parseObject(utfString).getString("following"))) {
                    //关注成功
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(JSON.parseObject(utfString).getString("following"))) {
                    //取消关注成功
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                }
            }

            //请求失败后回调
            @Override
            public void onFailure(HttpException error, String msg) {
                // Shows the failure text that xUtils passes in msg.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
