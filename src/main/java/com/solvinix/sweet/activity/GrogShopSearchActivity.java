/*
 * Runs a paged hotel search and shows the results in a list. Pressing the keyboard's search action
 * takes the trimmed text as the key and asks for page 1. Pull-to-refresh asks for page 1 again
 * with the same key, and scrolling near the end asks for the next page. Each request posts the
 * token pair, key, page size, page and app version, and its callback either replaces the list
 * (page 1) or appends to it through the shared adapter. currentPage, req_key and the two progress
 * flags are shared by the triggers and the callbacks, which use them to drop stale pages and step
 * the page back after empty or failed loads. Tapping a row opens the details screen for that row's
 * hotel_id.
 */
package com.solvinix.sweet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.GrogShopSearchAdapter;
import com.solvinix.sweet.custom.AttentionDividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.GrogShopSearchSVO;
import com.solvinix.sweet.vo.GrogShopSearchVO;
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
 * Class description : 搜索酒店
 */
public class GrogShopSearchActivity extends FragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
		SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
	private final String mPageName = "GrogShopSearchActivity";
	@ViewInject(R.id.grogshop_search_et)
	EditText grogshop_search_et;
	@ViewInject(R.id.grogshop_search_list)
	SuperRecyclerView mRecycler;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;

	private GrogShopSearchAdapter adapter;
	private List<GrogShopSearchVO> grogshoplist;
	// 版本号
	private String Version;

	/**
	 * Sent as the count parameter on every request, whether it comes from a search, a refresh or a
	 * load-more.
	 */
	private int requestCount = 20;// 单次请求数量
	private int currentPage = 0;// 请求的当前页刷新

	/**
	 * Set false by onMoreAsked, true again by a new search. While this and the refresh flag are
	 * both true, cp_progressbar is shown and hidden around each request, and an empty result
	 * clears the list.
	 */
	private boolean ismoreforstartprogress = true;
	/**
	 * Set false by onRefresh, true again by a new search, with the same effect on cp_progressbar
	 * and empty results as the load-more flag.
	 */
	private boolean isrefreshforstartprogress = true;

	/**
	 * Stays empty until the first search, so a refresh or load-more before then posts an empty
	 * key.
	 */
	private String req_key = ""; // 请求的关键字或关键词

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grogshopsearch_details);
		ViewUtils.inject(this);

		Version = SweetApplication.getSweetApplication().getVersionName(this);// 获取版本号

		grogshop_search_et
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Returning true only for the search action marks that event as handled;
						// other editor actions fall through to default handling.
						boolean ret = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// 隐藏输入框
							View view = GrogShopSearchActivity.this
									.getWindow().peekDecorView();
							if (view != null) {
								InputMethodManager inputmanger = (InputMethodManager) GrogShopSearchActivity.this
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputmanger.hideSoftInputFromWindow(
										view.getWindowToken(), 0);
							}

							req_key = grogshop_search_et.getText().toString()
									.trim();
							// A new search always restarts at page 1 and re-arms both flags, so
							// the progress bar shows again and an empty result clears the old
							// rows.
							currentPage = 1;
							ismoreforstartprogress = true;
							isrefreshforstartprogress = true;
							Hotel_hotelListBar_Request(SweetApplication.oauth_token,
									SweetApplication.oauth_token_secret, req_key,
									requestCount + "", currentPage + "");
							ret = true;
						}

						return ret;
					}
				});

		// 为mRecycler设置一个数组适配器
		// 设置LayoutManager 线性管理
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		// 添加条目分割线
		mRecycler.addItemDecoration(new AttentionDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		grogshoplist = new ArrayList<GrogShopSearchVO>();
		adapter = new GrogShopSearchAdapter(grogshoplist, this);
		mRecycler.setAdapter(adapter);

		mRecycler.setRefreshListener(this);
		mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light,
				android.R.color.holo_blue_light, android.R.color.holo_green_light,
				android.R.color.holo_red_light);

		mRecycler.setupMoreListener(this, 10);

		adapter.setOnRecyclerViewListener(new GrogShopSearchAdapter.OnRecyclerViewListener() {
			@Override
			public void onItemClick(GrogShopSearchVO grogShopSearchVO) {
				Intent intent = new Intent(GrogShopSearchActivity.this, GrogShopDetailsActivity.class);
				intent.putExtra("hotel_id", grogShopSearchVO.getHotel_id());
				startActivity(intent);
			}
		});

		// No request is sent here; the list stays empty until the first search.
		currentPage = 1;

	}

	/**
	 * Returning false for every position means no row can be swiped away, so onDismiss has nothing
	 * to do.
	 */
	@Override
	public boolean canDismiss(int position) {
		// 判断是否可以删除
		return false;
	}

	@Override
	public void onDismiss(RecyclerView recyclerView,
						  int[] reverseSortedPositions) {
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
							int maxLastVisiblePosition) {

		// Hides the list's own load-more indicator, since appended pages show no progress here.
		mRecycler.getMoreProgressView().setVisibility(View.GONE);

		// Clearing this flag keeps the central bar hidden and stops empty pages from clearing the
		// list until the next search. Example: with currentPage at 2 it becomes 3 and page "3" is
		// requested.
		ismoreforstartprogress = false;
		currentPage++;

		Hotel_hotelListBar_Request(SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret, req_key, requestCount + "",
				currentPage + "");
	}

	@Override
	public void onRefresh() {
		// Reloads from page 1 with the last key; with its flag cleared, an empty answer leaves the
		// current rows in place.
		currentPage = 1;
		isrefreshforstartprogress = false;

		Hotel_hotelListBar_Request(SweetApplication.oauth_token,
				SweetApplication.oauth_token_secret, req_key, requestCount + "",
				currentPage + "");
	}

	@OnClick(R.id.grogshopsearch_top)
	private void grogshopsearch_top(View view) {
		finish();
	}

	/**
	 * Steps the page counter back when a later page brought no results, unless a new page was
	 * requested since.
	 */
	private void restorePage(String page) {
		// Example: load-more moves currentPage from 2 to 3 and page "3" comes back empty, so
		// currentPage returns to 2 and the next load-more asks for page 3 again. If a refresh has
		// since set currentPage to 1, the strings differ and nothing changes. Page "1" is never
		// stepped back, so the counter does not drop below 1 here.
		if (!"1".equals(page) && String.valueOf(currentPage).equals(page)) {
			currentPage--;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 酒吧搜索请求
	 */
	private void Hotel_hotelListBar_Request(String oauth_token,
			String oauth_token_secret, String key, String count, String page) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);

		params.addBodyParameter("key", key);
		params.addBodyParameter("count", count);
		params.addBodyParameter("page", page);
		params.addBodyParameter("version", Version);// 版本号

		// Held in a final local so each callback knows which page it asked for, even after
		// currentPage has moved on.
		final String reqPage = page;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				getResources().getString(R.string.http_url_head)
						+ getResources().getString(R.string.Hotel_searchHotel),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// 加载进度条
						if (isrefreshforstartprogress && ismoreforstartprogress) {
							cp_progressbar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 去掉进度条
						if (isrefreshforstartprogress && ismoreforstartprogress) {
							cp_progressbar.setVisibility(View.GONE);
						}
						// A later page whose number no longer matches currentPage is dropped, e.g.
						// page "3" arriving after a refresh reset currentPage to 1; page "1"
						// responses are always used. The bar is hidden before this check, so a
						// dropped response still clears it.
						if (!"1".equals(reqPage) && !String.valueOf(currentPage).equals(reqPage)) {
							return;
						}

						String info = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						try {
							// Any exception while decoding, parsing or updating is caught and
							// ignored, leaving the list and page counter as they were.
							GrogShopSearchSVO grogShopSearchSVO = JSON
									.parseObject(info,
											GrogShopSearchSVO.class);
							List<GrogShopSearchVO> grogShopSearchSVOList = grogShopSearchSVO
									.getList();

							if (null != grogShopSearchSVOList
									&& grogShopSearchSVOList.size() != 0) {
									// Page 1 clears and refills grogshoplist, the list handed to
									// the adapter, then notifies it; later pages go through
									// adapter.addAll instead.
									if ("1".equals(reqPage)) {
										grogshoplist.clear();
										grogshoplist.addAll(grogShopSearchSVOList);
										adapter.notifyDataSetChanged();
									} else {
										adapter.addAll(grogShopSearchSVOList);
									}
							} else {
								// A null or empty list counts as no results: the page counter is
								// stepped back, and the rows are cleared only for a plain search,
								// so a refresh or load-more that finds nothing keeps what is
								// shown.
								restorePage(reqPage);
								// 没有搜索到结果
								if (isrefreshforstartprogress
										&& ismoreforstartprogress) {
									// 非刷新、非加载更多时清空列表
									grogshoplist.clear();
									adapter.notifyDataSetChanged();

								}
							}
						} catch (Exception e) {
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request steps the counter back like an empty one, so the next
						// load-more asks for the same page again.
						restorePage(reqPage);
						adapter.notifyDataSetChanged();

						// 去掉进度条
						if (isrefreshforstartprogress && ismoreforstartprogress) {
							cp_progressbar.setVisibility(View.GONE);
						}
						
					}
				});

	}

}
