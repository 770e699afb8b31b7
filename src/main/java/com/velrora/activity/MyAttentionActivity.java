/*
 * Shows the list of users the signed-in account follows, loaded page by page over POST requests,
 * with pull-to-refresh, load-more and a server-side nickname search. mGoodFriendList is the list
 * the adapter displays, and copyGoodFriendList caches every page loaded since the last page-1
 * load. A search swaps the displayed list for its results, and emptying the search box copies the
 * cache back. The flags isrefresh and ismoreload mark background loads so the centre progress bar
 * and the no-data view are left alone. Each request also posts Version, which onCreate reads
 * before its first request.
 */
package com.velrora.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.adapter.MyAttentionAdapter;
import com.velrora.bean.GoodFriend;
import com.velrora.bean.GoodFriendsVO;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.custom.AttentionDividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Also takes the swipe-to-dismiss callbacks, but canDismiss always answers false, so no row is
 * ever dismissed.
 */
public class MyAttentionActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks{

    @ViewInject(R.id.my_attention_recyclerview_list)
    SuperRecyclerView mRecycler;

    /**
     * This exact list is handed to the adapter, so it is refilled in place and
     * notifyDataSetChanged() is called rather than replacing the reference.
     */
    private List<GoodFriend> mGoodFriendList;//好友信息集合
    /**
     * Cache of all pages fetched since the last page-1 response, kept in load order; search
     * results never go into it, so the box can restore the full list.
     */
    private List<GoodFriend> copyGoodFriendList;

    @ViewInject(R.id.query)
    EditText mQuery;
    // 加载数据时候的提示框
    @ViewInject(R.id.cp_progressbar)
    CircularProgressBar cp_progressbar;
    @ViewInject(R.id.linear_no_data)
    LinearLayout linear_no_data;//无内容

    /**
     * Sent as the page size with every list request.
     */
    private int requestCount = 20;
    /**
     * Set to 1 in onCreate and onRefresh, raised by onMoreAsked and lowered by a failed page;
     * responses carry their own page string and are compared with this value.
     */
    private int currentPage = 0;
    private MyAttentionAdapter adapter = null;

    private final String mPageName = "MyAttentionActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ViewUtils.inject(this);

        //搜索框监听,当搜索框内容为空时，刷新mGoodFriendList，重现所有的good friend
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is only restored when the box becomes empty; typing does not filter
                // locally. For example, deleting the last character copies the cache back and ends
                // search mode.
                if (s.length() <= 0) {
                    mGoodFriendList.clear();
                    mGoodFriendList.addAll(copyGoodFriendList);
                    isSearchShown = false;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Read before any request goes out, because both request methods post this value.
        Version = SweetApplication.getVersionName(MyAttentionActivity.this);
        //点击搜索
        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; any other action returns
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // peekDecorView() can return null when no window view exists yet, and then the
                    // keyboard is simply left open.
                    View view = getWindow().peekDecorView();//隐藏键盘
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The trimmed text is sent as is, so an empty box still sends a search with an
                    // empty key.
                    search_MyAttention_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,mQuery.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new AttentionDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mGoodFriendList = new ArrayList<GoodFriend>();
        copyGoodFriendList = new ArrayList<GoodFriend>();
        adapter = new MyAttentionAdapter(mGoodFriendList,this);
        mRecycler.setAdapter(adapter);
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecycler.setupMoreListener(this, 10);
        adapter.setOnRecyclerViewListener(new MyAttentionAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(GoodFriend talkVO) {//item点击准备进入好友个人信息界面
                // Passes the followed user's uid and store flag, then finishes this screen, so
                // pressing back from the profile does not return here.
                Intent intent = new Intent(MyAttentionActivity.this, PersonalHomePageActivity.class);
                intent.putExtra("uid", talkVO.getUid());
                intent.putExtra("has_store",talkVO.getHas_store());
                startActivity(intent);
                finish();
            }
        });
        //请求数据，获取列表
         currentPage = 1;
        // Without a non-empty token no request is made, and the list and no-data view stay as the
        // layout left them.
        if(SweetApplication.oauth_token!=null&&SweetApplication.oauth_token.length()>0)
           My_Attention_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,"json");
    }




    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, so its response replaces both the displayed list and the
        // cache.
        currentPage = 1;
        isrefresh = true;
        if(SweetApplication.oauth_token!=null&&SweetApplication.oauth_token.length()>0)
           My_Attention_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,"json");
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Hides the library's load-more spinner straight away, so more pages load with no visible
        // indicator.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload = true;
        // The page is advanced before the request; if it fails, onFailure steps it back so the
        // next scroll asks for the same page, e.g. 3 fails and currentPage returns to 2.
        currentPage ++;
        if(SweetApplication.oauth_token!=null&&SweetApplication.oauth_token.length()>0)
            My_Attention_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,""+requestCount,""+currentPage,"json");
    }



    /**
     * isrefresh and ismoreload mark a load as background, which keeps the centre progress bar and
     * the no-data view unchanged.
     */
    private boolean isrefresh = false;
    private boolean ismoreload = false;
    /**
     * True while mGoodFriendList holds search results; later pages then go only into the cache.
     */
    private boolean isSearchShown = false;
    private String Version = "";
    /**
     * 请求获取我关注的人
     * @param oauth_token
     * @param oauth_token_secret
     * @param format
     */
    public void My_Attention_Request(String oauth_token,String oauth_token_secret,String count,final String page, String format) {
        // All values go as form fields in a POST body, including the token secret.
        RequestParams params = new RequestParams();
        //请求参数
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        // The endpoint is built from two string resources: the server prefix and the path.
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_user_following), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        //开始
                        if(!ismoreload&&!isrefresh){
                            cp_progressbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,boolean isUploading) {
                        //网络请求中

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //请求成功
                        if(!ismoreload&&!isrefresh){
                            cp_progressbar.setVisibility(View.GONE);
                        }
                        // Escaped Unicode in the reply is decoded before JSON parsing.
                        String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                        //返回数据转换为GoodFriend集合
                        List<GoodFriend>  myattentionlist = null;
                        try {
                            // A parse error leaves the list null, which is treated like an empty
                            // reply below.
                            myattentionlist=  JSON.parseArray(utfString, GoodFriend.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // page is the string sent with this request, so a reply for a page that is
                        // no longer current is dropped. For example, a refresh sets currentPage to
                        // 1 while page 3 is in flight, and that "3" reply no longer matches "1".
                        if(myattentionlist!=null && page.equals(""+currentPage)) {
                            if(linear_no_data.getVisibility()==View.VISIBLE){
                                linear_no_data.setVisibility(View.GONE);
                            }
                            // Page 1 (first load or pull-to-refresh) replaces both the visible
                            // list and the cache. Later pages are appended to the cache, and to the
                            // visible list while no search result is shown, so the cache
                            // always holds every page loaded so far.
                            if (currentPage == 1) {//清空原始数据，更新新数据
                                //加载更新数据
                                mGoodFriendList.clear();
                                mGoodFriendList.addAll(myattentionlist);
                                isSearchShown = false;
                                //缓存数据
                                copyGoodFriendList.clear();
                                copyGoodFriendList.addAll(myattentionlist);
                                adapter.notifyDataSetChanged();
                            } else {//加载更多数据
                                // While search results are shown, the new page is not given to the
                                // adapter, but it is still cached below.
                                if (!isSearchShown) {
                                    adapter.addAll(myattentionlist);
                                }
                                int i = copyGoodFriendList.size();
                                // Inserting at the current size appends the page after those
                                // already cached.
                                copyGoodFriendList.addAll(i, myattentionlist);
                            }
                        }
                        if(!ismoreload&&!isrefresh){
                            // The no-data view appears only for a first load whose reply was
                            // unparsable or empty; this check runs even when the page test above
                            // dropped the reply.
                            if (myattentionlist==null||myattentionlist.size() <= 0) {//数据为空
                                linear_no_data.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //请求失败
                        if(!ismoreload&&!isrefresh) {
                            // A failed first load hides the spinner and shows the no-data view,
                            // whatever was displayed before.
                            cp_progressbar.setVisibility(View.GONE);
                            linear_no_data.setVisibility(View.VISIBLE);
                        }
                        // The page is only rolled back when the failed request is still the
                        // current one and past page 1, so currentPage never drops below 1.
                        if (currentPage > 1 && page.equals(""+currentPage)) {
                            currentPage--;
                        }
                        UnicodeToUTFUtil.decodeUnicode(msg);
                        Toast.makeText(MyAttentionActivity.this,"网络错误！请连接网络！",Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * 搜索我关注的用户昵称
     */
    private void search_MyAttention_Request(String oauth_token,String oauth_token_secret,String uname){
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("key",uname);
        params.addBodyParameter("version", Version);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.User_searchUserFollowing), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        //开始
                       cp_progressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //请求成功
                        String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);

                        // The search reply is one object wrapping the list, unlike the plain array
                        // returned by the paged list request.
                        GoodFriendsVO goodFriendsVO = null;
                        try {
                            goodFriendsVO = JSON.parseObject(info, GoodFriendsVO.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Search mode is entered even for an empty or unparsable reply, so
                        // load-more pages stay out of the display until the box is emptied.
                        isSearchShown = true;
                        // No match clears the display without showing the no-data view; the cache
                        // is untouched, so emptying the box brings everything back.
                        if(goodFriendsVO == null || goodFriendsVO.getList() == null || goodFriendsVO.getList().isEmpty()){
                            cp_progressbar.setVisibility(View.GONE);
                            mGoodFriendList.clear();
                            adapter.notifyDataSetChanged();
                        }else {
                            mGoodFriendList.clear();
                            cp_progressbar.setVisibility(View.GONE);
                            mGoodFriendList.addAll(goodFriendsVO.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the list already on screen stays, and isSearchShown is not
                        // changed.
                        cp_progressbar.setVisibility(View.GONE);
                        Toast.makeText(MyAttentionActivity.this,"搜索失败,请检查网络！",Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public boolean canDismiss(int position) {
        // Returning false blocks every swipe, so onDismiss has nothing to handle.
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

    }

    /**
     * 返回事件
     *
     * @param view
     */
    @OnClick(R.id.my_attention_top_linear_back)
    private void my_attention_top_linear_back(View view) {
        // Bound by the annotation to the header's back area; it only closes this screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics are started here and ended in onPause under the same constant name, so
        // the two calls stay paired.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
