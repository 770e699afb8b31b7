/*
 * Shows a paged, pull-to-refresh list of the cases of the user whose uid arrives in the launching
 * intent, and opens a case's detail screen when its row is tapped. onCreate binds the views,
 * adapter and listeners and asks for page 1. onRefresh goes back to page 1 and onMoreAsked moves
 * to the next page; all three go through Works_worksList_Request, whose callbacks replace the list
 * for page "1" and append otherwise. After a failed or empty later page they move the counter back
 * one page. Once set, the isrefresh and ismoreload flags keep the central spinner and the no-data
 * view out of later loads.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看他人案例
 */
public class OtherCaseActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener,
		SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
	/**
	 * 案例列表
	 */
	private SuperRecyclerView mRecycler;
	/**
	 * 要请求案例人uid
	 */
	private String uid;
	/**
	 * Backing list given to the adapter; page-1 responses clear it and refill it directly.
	 */
	private List<PersonalHomepagePagerCaseTabVO> itemList;
	private CollectCaseAdapter adapter;
	/**
	 * Created only when swipe-to-dismiss is turned on, which onCreate never does, so it stays
	 * null.
	 */
	private SparseItemRemoveAnimator mSparseAnimator;
	private final String mPageName = "OtherCaseActivity";
	/**
	 * 请求数据数量
	 */
	private int requestCount = 20;
	/**
	 * 当前请求数据页数
	 */
	private int currentPage = 0;
	/**
	 * Set by onRefresh and never cleared here, so once it is true later loads skip the central
	 * spinner and the no-data view.
	 */
	private boolean isrefresh=false;
	/**
	 * Set by onMoreAsked; it has the same effect on later loads as isrefresh.
	 */
	private boolean ismoreload=false;
	/**
	 * APP版本号
	 */
	private String Version="";
	private CircularProgressBar cp_progressbar;
	/**
	 * 内容无数据时显示
	 */
	private LinearLayout linear_no_data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_case);
		ViewUtils.inject(this);
		// Sent as user_id in every list request. It is null if the launching intent has no "uid"
		// extra.
		uid=getIntent().getStringExtra("uid");
		Version= SweetApplication.getSweetApplication().getVersionName(this);
		// get the recyclerview
		mRecycler = (SuperRecyclerView) findViewById(R.id.fragment_collect_case_list);
		cp_progressbar = (CircularProgressBar) findViewById(R.id.cp_progressbar);
		linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
		// set the layout manager
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		// add a divider after each item for more clarity
		mRecycler.addItemDecoration(new DividerItemDecoration(this,
				DividerItemDecoration.VERTICAL_LIST));
		// Fixed to false, so swipe-to-dismiss is never set up; canDismiss also returns false for
		// every row.
		boolean dismissEnabled = false;
		if (dismissEnabled) {
			mRecycler.setupSwipeToDismiss(this);
			mSparseAnimator = new SparseItemRemoveAnimator();
			mRecycler.getRecyclerView().setItemAnimator(mSparseAnimator);
		}
		itemList = new ArrayList<PersonalHomepagePagerCaseTabVO>();
		adapter = new CollectCaseAdapter(this, itemList);
		mRecycler.setAdapter(adapter);
		// set the refresh listener
		mRecycler.setRefreshListener(this);
		// set the color, it will be used to draw the loading indacator
		mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_red_light);
		// we also set the scroll listener to the new recyclerview
		mRecycler.setupMoreListener(this, 10);
		// The adapter reports only row taps, and each one opens that case's detail screen.
		adapter.setOnRecyclerViewListener(new CollectCaseAdapter.OnRecyclerViewListener() {
			@Override
			public void onItemClick(PersonalHomepagePagerCaseTabVO album) {
				Intent intent=new Intent(OtherCaseActivity.this, CaseDetailsActivity.class);
				// The case's works id is sent as "app_row_id", and "activity_type" names this
				// screen as the caller.
				intent.putExtra("app_row_id",album.getWorks_id());
				intent.putExtra("activity_type","OtherCaseActivity");
				startActivity(intent);
			}
		});
		currentPage=1;
		// The first argument "1" is posted as the status filter on every list request.
		Works_worksList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,"1" ,""+requestCount,""+currentPage);
	};

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_other_case_back)
	private void ll_my_service_back(View view) {
		finish();
	}
	@Override
	public void onPause() {
		super.onPause();
		// umeng 统计
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		// umeng 统计
		MobclickAgent.onPageStart(mPageName);
	}
	@Override
	public boolean canDismiss(int position) {

		// No row can be swiped away.
		return false;
	}
	@Override
	public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
							int maxLastVisiblePosition) {
		// Hides the list's own load-more spinner before asking for the next page.
		mRecycler.getMoreProgressView().setVisibility(View.GONE);
		ismoreload=true;
		// The page advances before the request. A failed page steps the counter back, so the next
		// scroll asks for it again.
		currentPage++;
		Works_worksList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,"1" ,""+requestCount,""+currentPage);
	}

	@Override
	public void onRefresh() {
		// Back to page 1 so the response replaces the list instead of appending to it.
		currentPage=1;
		isrefresh=true;
		Works_worksList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,"1" ,""+requestCount,""+currentPage);
	}

	/**
	 * 获取案例列表信息
	 *
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param status
	 * @param count
	 * @param page
	 */
	private void Works_worksList_Request(String oauth_token,
			String oauth_token_secret, String status,
			String count, final String page) {
		// page is final because the callbacks below read it later to tell a first page from a
		// later one and to know which page to step back from.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("status",status);
		params.addBodyParameter("count",count);
		params.addBodyParameter("page",page);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.Works_worksList), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// The central spinner shows only on loads started before any refresh or
						// load-more.
						if(!ismoreload && !isrefresh){
							cp_progressbar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String string = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						if(!ismoreload && !isrefresh){
							cp_progressbar.setVisibility(View.GONE);
						}
						PersonalHomepagePagerCaseTabRespVO tabRespVO = null;
						try {
							// On a parse failure tabRespVO stays null, and the no-data branch
							// below deals with it.
							tabRespVO = JSON.parseObject(string,PersonalHomepagePagerCaseTabRespVO.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Rows change only when status is "1" and the list has at least one item.
						if (tabRespVO!=null && "1".equals(tabRespVO.getStatus()) && tabRespVO.getList() != null && tabRespVO.getList().size() > 0) {
							// Decides from the page string this request sent, not from
							// currentPage, so a late reply still lands where it was asked for.
							if ("1".equals(page)) {
								itemList.clear();
								itemList.addAll(tabRespVO.getList());
								adapter.notifyDataSetChanged();
							} else {
								adapter.addAll(tabRespVO.getList());
							}
						}
						// A parse failure, another status, null list or empty page shows the no-data
						// view only on the first load. Later empty pages keep what is already shown,
						// and a later page is asked again on the next scroll.
						if (tabRespVO == null || !"1".equals(tabRespVO.getStatus()) || tabRespVO.getList() == null || tabRespVO.getList().size() <= 0) {
							// 内容如果没有数据,刷新时不显示
							if (!ismoreload&&!isrefresh) {
								linear_no_data.setVisibility(View.VISIBLE);
							}
							// Steps back only if the counter still points at this page. Example:
							// page "3" comes back empty while currentPage is 3, so it becomes 2;
							// if a refresh has already set it to 1, it is left alone.
							if (!"1".equals(page) && String.valueOf(currentPage).equals(page)) {
								currentPage--;
							}
							// The notify stops the list's refresh and load-more indicators.
							adapter.notifyDataSetChanged();
						} else {
							if (linear_no_data.getVisibility() == View.VISIBLE) {
								linear_no_data.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed first load swaps the spinner for the no-data view; a failed
						// refresh or load-more leaves the current rows in place.
						if(!ismoreload && !isrefresh){
							cp_progressbar.setVisibility(View.GONE);
							linear_no_data.setVisibility(View.VISIBLE);
						}
						if (!"1".equals(page) && String.valueOf(currentPage).equals(page)) {
							currentPage--;
						}
						// The notify stops the refresh and load-more indicators after a failure as
						// well.
						adapter.notifyDataSetChanged();
						UnicodeToUTFUtil.decodeUnicode(msg);
						// Every network failure ends with this long toast.
						Toast.makeText(OtherCaseActivity.this, "网络错误！请连接网络！", Toast.LENGTH_LONG).show();
					}
				});
	}
}
