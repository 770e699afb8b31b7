/*
 * Shows the signed-in user's followers in a paged, pull-to-refresh list and lets the user search
 * them by name. onCreate, onRefresh and onMoreAsked all call My_Fans_Request with the shared
 * currentPage counter, and the reply handler compares its own page against that counter so that
 * out-of-date replies are ignored. mGoodFriendList is the list the adapter displays, while
 * copyGoodFriendList keeps every page loaded so far, so clearing the search box can restore the
 * results that search_MyFans_Request replaced. isSearchShown records which of the two the display
 * holds, and isrefresh and ismoreload keep the central progress bar and empty-state view away from
 * refresh and load-more requests.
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
import com.velrora.adapter.MyFansAdapter;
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

public class MyFansActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks{
	@ViewInject(R.id.my_fans_recyclerview_list)
	SuperRecyclerView mRecycler;
	@ViewInject(R.id.query)
	EditText mQuery;
	@ViewInject(R.id.linear_no_data)
	LinearLayout linear_no_data;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;
	private List<GoodFriend> mGoodFriendList;
	/**
	 * Page size, sent as the "count" parameter of every fans request.
	 */
	private int requestCount = 20;
	/**
	 * Set to 1 by onCreate and onRefresh, and raised by onMoreAsked. It is the page requested next
	 * and the value each reply is checked against.
	 */
	private int currentPage = 0;
	private MyFansAdapter adapter=null; 
	/**
	 * Holds every fans page loaded so far and is never changed by search. An emptied query box
	 * copies it back into the display list.
	 */
	private List<GoodFriend> copyGoodFriendList;
	private final String mPageName = "MyFansActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fans);
		// Must follow setContentView so that the @ViewInject fields and the @OnClick handler bind
		// to the inflated layout.
		ViewUtils.inject(this);	
		
		mQuery.addTextChangedListener(new TextWatcher() {  
		            @Override  
		            public void onTextChanged(CharSequence s, int start, int before, int count) {  
		                // Only an emptied box acts here: it restores the full loaded list and
		                // clears the search state. Typing text does not search by itself.
		                if (s.length() > 0) {
		                } else {
		                	mGoodFriendList.clear();
		                	mGoodFriendList.addAll(copyGoodFriendList);
		                	isSearchShown = false;
		                	adapter.notifyDataSetChanged();
		                }
		            }  
		            @Override  
		            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		            }  
		            @Override  
		            public void afterTextChanged(Editable s) {  
		            }  
		}); 		
		// Sent as the "version" parameter by both request methods.
		Version = SweetApplication.getVersionName(MyFansActivity.this);
		mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				InputMethodManager inputmanger;
				View view;
				// Searching starts only on the keyboard's search action. The soft keyboard is
				// hidden first when the window's decor view exists, the trimmed query is sent, and
				// returning true marks the action as consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	                view = MyFansActivity.this.getWindow().peekDecorView();
	                if (view != null) {
	                    inputmanger = 
	                    		(InputMethodManager)MyFansActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);  
	                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
	                }
	                
    				search_MyFans_Request(SweetApplication.oauth_token, 
    								SweetApplication.oauth_token_secret, mQuery.getText().toString().trim());
					handled = true;
				}
				return handled;
			}
		});
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		mRecycler.addItemDecoration(new AttentionDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		mGoodFriendList = new ArrayList<GoodFriend>();
		copyGoodFriendList = new ArrayList<GoodFriend>();
		// The adapter wraps mGoodFriendList itself, so changes to that list appear once
		// notifyDataSetChanged is called.
		adapter = new MyFansAdapter(mGoodFriendList, this);  
		mRecycler.setAdapter(adapter);	
		
		mRecycler.setRefreshListener(this);
		mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
				android.R.color.holo_green_light, android.R.color.holo_red_light);
		mRecycler.setupMoreListener(this, 10);
		adapter.setOnRecyclerViewListener(new MyFansAdapter.OnRecyclerViewListener() {
		    @Override
		    public void onItemClick(GoodFriend goodFriend) {
		    	Intent intent = new Intent(MyFansActivity.this, PersonalHomePageActivity.class);
				intent.putExtra("uid", goodFriend.getUid());
				intent.putExtra("has_store", goodFriend.getHas_store());
				startActivity(intent);
				// The screen closes after opening the fan's home page, so going back from that
				// page does not return here.
				MyFansActivity.this.finish();

		    }
		});	
		//获取我的粉丝列表
		currentPage = 1;
		// Without a non-empty token no request is sent and the list stays empty.
		if(SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0){
			My_Fans_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, 
								"" + requestCount, "" + currentPage, "json");
		}
	}
	/*
	 * @Title: onRefresh  
	 * @Description: 刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the reply replace both lists instead of appending to them.
		currentPage = 1;
		isrefresh = true;
		if(SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0){
			My_Fans_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, 
								""+requestCount, ""+currentPage, "json");
		}
	}
	/*
	 * @Title: onMoreAsked  
	 * @Description: 加载更多
	 */
	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) { 	
		// The page number is raised before the request. For example, if page 2 fails after page 1
		// loaded, onFailure steps currentPage back to 1 so the next scroll asks for page 2 again.
		mRecycler.getMoreProgressView().setVisibility(View.GONE);
		ismoreload = true;
		currentPage ++;		
		if(SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0){
			My_Fans_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, 
								""+requestCount, ""+currentPage, "json");
		}
	}
	/**
	 * 返回UTF-8编码 JSON串
	 * 
	 * My_Fans_Request:  <br/>
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param count
	 * @param page
	 * @param format
	 *            json
	 */
	private String Version="";
	/**
	 * Set by onRefresh and onMoreAsked. While either flag is set, replies leave the central
	 * progress bar and the empty-state view alone.
	 */
	private boolean isrefresh =false;
	private boolean ismoreload =false;
	/**
	 * True while the display list holds search results rather than the paged fans list.
	 */
	private boolean isSearchShown =false;
	/**
	 * Posts the fans-list request; the reply is a JSON array of GoodFriend. A reply for another
	 * page than currentPage is dropped; page 1 replaces the lists, later pages are appended.
	 */
	public void My_Fans_Request(String oauth_token, String oauth_token_secret,
			String count, final String page, String format) {		
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("count", count);
		params.addBodyParameter("page", page);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);
		
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, getResources().getString(
				R.string.http_url_head)
				+ getResources().getString(R.string.User_user_followers),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {	
						// The central progress bar appears only for the first load, not for a
						// refresh or a load-more.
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
						if(!ismoreload && !isrefresh){
							cp_progressbar.setVisibility(View.GONE);
						}						
						// Unicode escapes are decoded before parsing. A parse failure leaves the
						// list null and is only printed, so the reply counts as empty.
						String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);						
						List<GoodFriend> myattentionlist = null;						
						try {
							
							myattentionlist = JSON.parseArray(utfString,
								GoodFriend.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A reply is used only if its page still equals currentPage. For example,
						// if a refresh sets currentPage to 1 while page 3 is in flight, the page
						// "3" reply is dropped.
						if (myattentionlist != null && page.equals("" + currentPage)) {
							if(linear_no_data.getVisibility() == View.VISIBLE){
								linear_no_data.setVisibility(View.GONE);
							}
							// Page 1 replaces both the display list and the saved copy, and ends
							// any search display.
							if(currentPage == 1){
								mGoodFriendList.clear();
								mGoodFriendList.addAll(myattentionlist);
								isSearchShown = false;
								copyGoodFriendList.clear();
								copyGoodFriendList.addAll(myattentionlist);
								adapter.notifyDataSetChanged();
							}else{
								// Later pages are always appended to the saved copy, but they
								// reach the display only when it is not showing search results.
								// This keeps search hits unmixed with paged data. startIndex
								// equals the copy's size, so the insert is an append.
								if(!isSearchShown){
									adapter.addAll(myattentionlist);
								}
								int startIndex = copyGoodFriendList.size();
								copyGoodFriendList.addAll(startIndex, myattentionlist);
							}
						}if(!ismoreload && !isrefresh){
							if (myattentionlist == null || myattentionlist.size() <= 0) {
								linear_no_data.setVisibility(View.VISIBLE);
							}
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) { 
						if(!ismoreload && !isrefresh){
							cp_progressbar.setVisibility(View.GONE);
							linear_no_data.setVisibility(View.VISIBLE);
						}	
						// The page number is stepped back only when the failed request is the
						// current one and is past page 1, so the next load-more retries that page.
						if (currentPage > 1 && page.equals("" + currentPage)) {
							currentPage--;
						}
						UnicodeToUTFUtil.decodeUnicode(msg);
						// Every failure, including refresh and load-more, shows a long
						// network-error toast.
						Toast.makeText(MyFansActivity.this, "网络错误！请连接网络！",
								Toast.LENGTH_LONG).show();
					}
				});
	}
	/**
	 * 
	 * search_MyFans_Request:搜索我的粉丝（更新数据）  <br/>
	 */
	private void search_MyFans_Request(String oauth_token, String oauth_token_secret, String uname) {		
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		// The trimmed query text is sent as "key".
		params.addBodyParameter("key", uname);
		params.addBodyParameter("version", Version);
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(
				R.string.http_url_head)
				+ getResources().getString(R.string.User_searchUserFollower),
				params, new RequestCallBack<String>() { 
					
					@Override
					public void onStart() {	
						// Unlike the fans request, a search always shows the central progress bar.
						cp_progressbar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {						
						String info = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
						GoodFriendsVO goodFriendsVO = null;
						try {
							goodFriendsVO = JSON.parseObject(info, GoodFriendsVO.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The search flag is set even when the result is empty or unparsable.
						// Later fans pages then go only to the saved copy until the query box is
						// emptied.
						isSearchShown = true;
						// A non-empty result replaces the display list, and anything else clears
						// it. The saved copy is untouched in both cases.
						if (goodFriendsVO != null && goodFriendsVO.getList() != null && !goodFriendsVO.getList().isEmpty()) {
							mGoodFriendList.clear();
							cp_progressbar.setVisibility(View.GONE);
							mGoodFriendList.addAll(goodFriendsVO.getList());
							adapter.notifyDataSetChanged();
								
						} else {
							cp_progressbar.setVisibility(View.GONE);
							mGoodFriendList.clear();
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// On failure the current display stays as it is; only the progress bar is
						// hidden and a toast is shown.
						cp_progressbar.setVisibility(View.GONE);
						Toast.makeText(MyFansActivity.this, "搜索失败,请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
	@Override
	public boolean canDismiss(int position) {
		// Returning false for every position turns off swipe-to-dismiss, which leaves onDismiss
		// with nothing to do.
		return false;
	}
	@Override
	public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
	}
	/**
	 * 
	 * my_fans_linear_top_back:返回上一页. <br/>
	 * @param view
	 */
	@OnClick(R.id.my_fans_linear_top_back)
	private void my_fans_linear_top_back(View view){
		// Handler for the top back control, bound by ViewUtils.inject.
		finish();
	}

	public void onResume() {
		super.onResume();
		// Starts page tracking for the analytics agent under mPageName, paired with onPageEnd in
		// onPause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
