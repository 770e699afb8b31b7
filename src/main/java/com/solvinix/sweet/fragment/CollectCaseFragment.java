/*
 * Shows the signed-in user's collected cases as a paged list fetched by POST from a server
 * endpoint. onCreateView builds the list and requests page 1. Pull-to-refresh reloads page 1, and
 * reaching the end of the list asks for the next page; both go through Works_collectList_Request.
 * The callback of that method parses the JSON reply, replaces the list for page 1 or appends for
 * later pages, and rolls currentPage back when the requested page fails. The isrefresh and
 * ismoreload flags decide whether the full-screen progress circle and the no-data layout are used,
 * and a Handler drops a case from the list by its id.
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
import com.solvinix.sweet.adapter.CollectCaseAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabRespVO;
import com.solvinix.sweet.vo.PersonalHomepagePagerCaseTabVO;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectCaseFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Fragments must keep a public no-argument constructor so the framework can re-create them.
     */
    public CollectCaseFragment() {

    }

    /**
     * Page name reported to MobclickAgent, with page start in onResume and page end in onPause.
     */
    private final String mPageName = "CollectCaseFragment";

    private SuperRecyclerView mRecycler;
    private CircularProgressBar cp_progressbar; // 圆形进度条
    private LinearLayout linear_no_data; // 无数据显示的布局
    private List<PersonalHomepagePagerCaseTabVO> itemList;
    private CollectCaseAdapter adapter;
    /**
     * Sent as the "count" body field, so each page asks for 20 items.
     */
    private int requestCount = 20; // 请求条数
    /**
     * Pages start at 1. Page "1" replaces the list contents, while higher pages are appended to
     * it.
     */
    private int currentPage = 0; // 当前页码
    /**
     * When either flag is true, the request callbacks leave the progress circle and the no-data
     * layout alone.
     */
    private boolean isrefresh = false;// 用来区分是否刷新,用来方便隐藏进度圈
    private boolean ismoreload = false; // 用来区分是否正在加载更多,用来隐藏进度圈

    private SparseItemRemoveAnimator mSparseAnimator;

    private String loginedUrl;// 请求网址
    private String Version = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView sends the first request that uses this endpoint path.
        loginedUrl = getResources().getString(R.string.Works_collectList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_collect_case, container,
                false);

        // Sent with every request as the "version" body field.
        Version  = SweetApplication.getSweetApplication().getVersionName(getActivity());

        CaseDetailsActivity cdActivity = new CaseDetailsActivity();
        // Hands over the handler whose what-1 messages remove an uncollected case from this list;
        // see handleMessage below.
        cdActivity.setCollectRefreshHandler(handler); // 设置刷新

        mRecycler = (SuperRecyclerView) rootView
                .findViewById(R.id.fragment_collect_case_list);
        cp_progressbar = (CircularProgressBar) rootView
                .findViewById(R.id.cp_progressbar);
        linear_no_data = (LinearLayout) rootView
                .findViewById(R.id.linear_no_data);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL)); // 竖直列表分割线

        // With the flag false, neither the dismiss listener nor the sparse remove animator is
        // installed, and mSparseAnimator stays null.
        boolean dismissEnabled = false;
        if (dismissEnabled) {
            mRecycler.setupSwipeToDismiss(this);
            mSparseAnimator = new SparseItemRemoveAnimator();
            mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
        }

        // The adapter is built on this same list object, so the handler and onSuccess change the
        // list in place and then notify the adapter.
        itemList = new ArrayList<PersonalHomepagePagerCaseTabVO>();
        adapter = new CollectCaseAdapter(getActivity(), itemList);
        mRecycler.setAdapter(adapter);

        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light,android.R.color.holo_blue_light,
                android.R.color.holo_green_light,android.R.color.holo_red_light);
        // Registers onMoreAsked as the load-more callback.
        mRecycler.setupMoreListener(this, 10);

        adapter.setOnRecyclerViewListener(new CollectCaseAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(PersonalHomepagePagerCaseTabVO personalHomepagePagerCaseTabVO) {
                Intent intent = new Intent(getActivity(), CaseDetailsActivity.class);
                // The works id identifies the case to open, and "activity_type" tells the details
                // screen which page opened it.
                intent.putExtra("app_row_id",personalHomepagePagerCaseTabVO.getWorks_id()); // 案例ID
                intent.putExtra("activity_type","CollectCaseFragment"); // 某Activity页面进入
                startActivity(intent);
            }
        });

        // The first load clears both flags, so the progress circle is shown and an empty result
        // shows the no-data layout.
        currentPage = 1;
        isrefresh = false;
        ismoreload = false;
        Works_collectList_Request(loginedUrl,SweetApplication.oauth_token,SweetApplication.oauth_token_secret,
                "" + requestCount,"" + currentPage,"json");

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
        // Returns false for every position, so no row can be swiped away.
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Hides the list's own bottom progress view right away.
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        ismoreload = true;
        // The page is advanced before the request. The callbacks step it back if that page fails,
        // so the next scroll asks for the same page again.
        currentPage++;
        Works_collectList_Request(loginedUrl,SweetApplication.oauth_token,SweetApplication.oauth_token_secret,
                "" + requestCount,"" + currentPage,"json");
    }

    @Override
    public void onRefresh() {

        // Going back to page 1 makes the reply replace the whole list instead of appending to it.
        currentPage = 1;
        isrefresh = true;
        Works_collectList_Request(loginedUrl,SweetApplication.oauth_token,SweetApplication.oauth_token_secret,
                "" + requestCount,"" + currentPage,"json");
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. Its data key "case" carries the works id of the case that
            // was collected or uncollected.
            switch (msg.what) {
                case 1: // 收藏和取消收藏 刷新
                    String app_row_id_cancle = msg.getData().getString("case");
                    for (int i=0;i<itemList.size();i++){
                        if (app_row_id_cancle.equals(itemList.get(i).getWorks_id())){
                            // Removes only the first matching item, then stops. If no id matches,
                            // the list is unchanged but the adapter is still notified.
                            itemList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 我的收藏案例 请求数据
     *
     * @param url
     * @param oauth_token
     * @param oauth_token_secret
     * @param count   	     每页条数
     * @param page      当前页码
     * @param format 	      返回数据
     */
    public void Works_collectList_Request(String url,String oauth_token, String oauth_token_secret,
                                          String count, String page, String format) {

        // All values travel as POST body fields, with numbers already turned into strings by the
        // callers.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("format", format);
        params.addBodyParameter("version", Version);

        HttpUtils http = new HttpUtils();
        // Keeps the page this request asked for, because currentPage can change while the request
        // is in flight. For example, if a refresh resets currentPage to 1 while page 3 is still
        // loading, a later failure for "3" does not lower it.
        final String requestedPage = page;
        // The full address is the http_url_head string resource followed by the given path.
        http.send(HttpRequest.HttpMethod.POST,getResources()
                .getString(R.string.http_url_head) + url,params,new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Only the first load, with neither refreshing nor loading more, shows the
                // full-screen progress circle.
                if (!isrefresh && !ismoreload){
                    cp_progressbar.setVisibility(View.VISIBLE); // 显示进度圈
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String result = responseInfo.result;
                String uni_Str = null; // 解析后的字符串
                // Unicode escapes in the reply are decoded before the JSON is parsed.
                uni_Str = UnicodeToUTFUtil.decodeUnicode(result);

                if (!ismoreload && !isrefresh){
                    cp_progressbar.setVisibility(View.GONE); // 关闭进度圈
                }

                PersonalHomepagePagerCaseTabRespVO personalHomepagePagerCaseTabRespVO = null; // 作品收藏列表数据响应对象
                // A parse error is only printed and leaves the response object null, which the
                // code below treats the same as an empty result.
                try{
                    personalHomepagePagerCaseTabRespVO = JSON.parseObject(uni_Str, PersonalHomepagePagerCaseTabRespVO.class);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (personalHomepagePagerCaseTabRespVO!=null){
                    // A status of "1" marks a successful reply. Any other status is handled as a
                    // failed page.
                    if("1".equals(personalHomepagePagerCaseTabRespVO.getStatus())){

                        if (personalHomepagePagerCaseTabRespVO.getList()!=null && personalHomepagePagerCaseTabRespVO.getList().size() >=0){
                            // Compares against the requested page rather than currentPage. Page
                            // "1" clears the list and refills it, while other pages are appended
                            // through the adapter.
                            if ("1".equals(requestedPage)){
                                itemList.clear();
                                // 添加数据
                                itemList.addAll(personalHomepagePagerCaseTabRespVO.getList());
                                adapter.notifyDataSetChanged();
                            }else{
                                adapter.addAll(personalHomepagePagerCaseTabRespVO.getList());
                            }
                        }
                    }else if (currentPage > 1 && String.valueOf(currentPage).equals(requestedPage)){
                        // Steps back only when this reply is for the current page and that page is
                        // above 1. For example, if page "4" fails, currentPage goes from 4 to 3,
                        // and the next onMoreAsked asks for 4 again.
                        currentPage--;
                    }
                }

                // A null or empty list shows the no-data layout, but only on the first load. Any
                // non-empty list hides that layout if it is showing.
                if (personalHomepagePagerCaseTabRespVO == null || personalHomepagePagerCaseTabRespVO.getList() == null
                        || personalHomepagePagerCaseTabRespVO.getList().size() <= 0){
                    if (!ismoreload && !isrefresh){
                        linear_no_data.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (linear_no_data.getVisibility() == View.VISIBLE){
                        linear_no_data.setVisibility(View.GONE);
                    }
                }

            }
            @Override
            public void onFailure(HttpException error, String msg) {

                // A failed first load swaps the progress circle for the no-data layout.
                if (!ismoreload && !isrefresh){
                    cp_progressbar.setVisibility(View.GONE);
                    linear_no_data.setVisibility(View.VISIBLE);
                }
                // Uses the same rollback rule as a non-"1" status in onSuccess.
                if (currentPage > 1 && String.valueOf(currentPage).equals(requestedPage)){
                    currentPage--;
                }
                UnicodeToUTFUtil.decodeUnicode(msg);
                // The fragment may be detached by the time the reply arrives, and then there is no
                // context for the Toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
