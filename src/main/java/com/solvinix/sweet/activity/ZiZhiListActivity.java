/*
 * Shows a paged list of qualification records for the user id passed in the launching intent,
 * fetching pages of 20 by POST and letting the user add, edit and delete records. onCreate wires
 * the list view with pull-to-refresh and load-more, loads page 1, and registers this activity's
 * handler with UserInfoEditZizhiActivity so that screen can ask for a reload. currentPage is the
 * shared paging state: refresh and the handler reset it to 1, load-more increments it, a failed
 * fetch rolls it back, and the success callback reads it to choose between replacing and appending
 * rows. Deleting removes the row locally first, then calls the server and reloads page 1 if the
 * delete does not succeed.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.ZiZhiAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.ZiZhiSVO;
import com.solvinix.sweet.vo.ZiZhiVO;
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

public class ZiZhiListActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
		SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
	
	/**
	 * Set from outside through setRefreshHandler; after a delete the server accepts (status "1"),
	 * message 1 is sent here when it is not null. Being static, it holds the last handler given
	 * and is shared by every instance.
	 */
	public static Handler mHandler;
	public static void setRefreshHandler(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * 资质列表
	 */
	private ZiZhiAdapter ziZhiAdapter;
	/**
	 * Given to the adapter's constructor; the code clears and removes from it alongside adapter
	 * calls, then notifies the adapter so the rows are redrawn.
	 */
	private List<ZiZhiVO> ziZhiVOs;
	@ViewInject(R.id.zizhi_recycler_list)
	SuperRecyclerView mRecycler;
    
    /**
     * 统计页面的名称
     */
    private final String mPageName = "ZiZhiListActivity";
	/**
	 * 总共请求的条数
	 */
	private int requestCount = 20;
	/**
	 * 当前页数
	 */
	private int currentPage = 0;
	/**
	 * 是否是开始下拉请求
	 */
	private boolean isstartrefreshprogress = true;
	/**
	 * 是否是开始加载更多请求
	 */
	private boolean isstartmoreprogress = true;
	/**
	 * 当前版本号
	 */
	private String Version;
    /**
     * Read from the intent extra "uid" and sent as user_id on every list request; stays null if
     * the extra is absent.
     */
    private String uid;
    @ViewInject(R.id.linear_no_data)
    LinearLayout linear_no_data;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhi_list);
		
		//获取当前版本号
		// Sent as "version" with every request.
		Version = SweetApplication.getVersionName(this);
        
        uid = getIntent().getStringExtra("uid");

		// initview
		ViewUtils.inject(this);

        // Lets the editor trigger a reload of page 1 by sending message 1 to this activity's
        // handler, which is already built because fields initialize before onCreate runs.
        UserInfoEditZizhiActivity.setRefreshHandler(handler);

		mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(
            this, LinearLayoutManager.VERTICAL));
        ziZhiVOs = new ArrayList<>();
        ziZhiAdapter = new ZiZhiAdapter(this, ziZhiVOs);
		mRecycler.setAdapter(ziZhiAdapter);
		mRecycler.setRefreshListener(this);
		mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
				android.R.color.holo_green_light, android.R.color.holo_red_light);
		mRecycler.setupMoreListener(this, 10);
        ziZhiAdapter.setOnRecyclerViewListener(new ZiZhiAdapter.OnRecyclerViewListener() {
        	@Override
            public void onItemClick(ZiZhiVO ziZhiVO) {
    			// The editor gets the record's intro and id plus edit_type "edit"; its result
    			// comes back through onActivityResult under request code 1000.
    			Intent intent = new Intent(ZiZhiListActivity.this,UserInfoEditZizhiActivity.class);
    			intent.putExtra("zizhi_content",ziZhiVO.getIntro());
    			intent.putExtra("zizhi_id",ziZhiVO.getAptitude_id());
    			intent.putExtra("edit_type","edit");
    			startActivityForResult(intent,1000);
            }

            @Override
            public void onItemDelete(ZiZhiVO ziZhiVO,int position) {
            	// The row is removed locally before the server answers. The list is reloaded when the
            	// server refuses the delete (status not "1") or the request fails.
            	ziZhiAdapter.remove(position);
            	ziZhiVOs.remove(ziZhiVO);
            	ziZhiAdapter.notifyDataSetChanged();
            	Aptitude_del_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret ,ziZhiVO.getAptitude_id());
            }
        });

		// Page 1 makes the success callback clear the list before adding rows instead of
		// appending.
		currentPage = 1;
		Aptitude_dataList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,"" + requestCount, "" + currentPage);
	}
	
    @Override
    public boolean canDismiss(int position) {
        // False for every position, so swipe-to-dismiss never removes a row and onDismiss has
        // nothing to do.
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
    }
    
    /**
     * Only what == 1 is handled; other values are ignored. The reload starts again at page 1, so
     * the reply replaces the list.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					currentPage = 1;
					Aptitude_dataList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret, ""+ requestCount, "" + currentPage);
					break;
			}
		}
	};

	/**
	 * 上拉加载更多
	 */
	public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
		// Clearing isstartmoreprogress is permanent: nothing sets it back to true, so from now on
		// an empty or null reply no longer clears the list or shows the empty view.
		mRecycler.getMoreProgressView().setVisibility(View.GONE);
		isstartmoreprogress = false;

		// Example: after the first load currentPage is 1, so the first load-more asks for page 2;
		// if that request fails, onFailure puts it back to 1.
		currentPage++;

		/**
		 * 获取资质列表
		 */
		Aptitude_dataList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret, ""+ requestCount, ""+ currentPage);
	}

	/**
	 * 下拉刷新
	 */
	public void onRefresh() {
			currentPage = 1;
			// Like the load-more flag, this one is never set back to true, so after the first
			// pull-to-refresh an empty reply keeps the current rows and hides the empty view.
			isstartrefreshprogress = false;
            
            /**
             * 获取资质列表
             */
            Aptitude_dataList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret, ""+ requestCount, ""+ currentPage);
	}
	
	/**
	 * 返回时更新
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);  
        // Only request code 1000 with RESULT_OK is handled, and data must then be non-null; the
        // list is redrawn here, not fetched again.
        if(resultCode==RESULT_OK && requestCode==1000){
            data.getStringExtra("back_zazhi");
            data.getStringExtra("zizhi_uid");
            
            ziZhiAdapter.notifyDataSetChanged();
		} 	
	}
    
    /**
     * 添加资质
     */
    @OnClick(R.id.zizhi_edit)
    private void zizhi_edit(View v) {
        Intent intent = new Intent(ZiZhiListActivity.this,UserInfoEditZizhiActivity.class);
        // Unlike the edit path, no content or id is passed, only edit_type "add".
        intent.putExtra("edit_type","add");
        startActivityForResult(intent,1000);
    }
    /**
     * 回退，返回
     */
    @OnClick(R.id.ll_my_task_back)
    private void ll_my_task_back(View v) {
       finish();
    }
    
    /**
     * 删除资质
     */
    private void Aptitude_del_Request(String oauth_token,String oauth_token_secret,String aptitude_id){
        // The body carries the tokens, the record's id and the version; the URL is the
        // http_url_head string resource joined with the Aptitude_del one.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("aptitude_id", aptitude_id);
        params.addBodyParameter("version", Version);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,getResources().getString(R.string.http_url_head)+getResources().getString(R.string.Aptitude_del),params,new RequestCallBack<String>() {

            @Override
            public void onStart() {
                
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                 String utf = responseInfo.result;
                 // Unicode escapes in the reply are decoded before fastjson parses it into a
                 // BackVO.
                 utf = UnicodeToUTFUtil.decodeUnicode(utf);
                 try {
                    BackVO backVO = JSON.parseObject(utf,BackVO.class);
                     // Status "1" means the server accepted the delete; the local removal stands
                     // and the outside handler, if one is set, is told.
                     if("1".equals(backVO.getStatus()) && mHandler != null){
                     	 mHandler.sendEmptyMessage(1);
                     }
                     // Any other status reloads page 1, which brings back the row that was removed
                     // before the request.
                     if(!"1".equals(backVO.getStatus())){
                         ZiZhiListActivity.this.handler.sendEmptyMessage(1);
                     }
                     // Shows the server's own message whatever the status; if parsing throws, the
                     // catch swallows it, so there is no toast and no reload.
                     Toast.makeText(ZiZhiListActivity.this, backVO.getMsg(),Toast.LENGTH_SHORT).show();
                 } catch (Exception e) {
                  
                 }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network or HTTP failure the list is reloaded from page 1 to restore the
                // removed row, and the library's message is shown.
                ZiZhiListActivity.this.handler.sendEmptyMessage(1);
                Toast.makeText(ZiZhiListActivity.this, msg, Toast.LENGTH_SHORT).show();
                
            }
        });
    }

	/**
	 * Aptitude_dataList接口人才资质列表
	 */
	private void Aptitude_dataList_Request(String oauth_token,String oauth_token_secret,String count,String page) {
		// The body holds the tokens, the page size and number as strings, the listed user's id and
		// the app version.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("count", count);
		params.addBodyParameter("page", page);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Aptitude_dataList), params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
                        // Hides the empty view at the start of each request, so it only reappears
                        // if this reply qualifies.
                        if(linear_no_data.getVisibility()==View.VISIBLE){
                            linear_no_data.setVisibility(View.GONE);
                        }
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String utf = responseInfo.result;
						utf = UnicodeToUTFUtil.decodeUnicode(utf);
						try {
                            ZiZhiSVO ziZhiSVO = JSON.parseObject(utf,ZiZhiSVO.class);
							// A status other than "1" leaves the rows, the empty view and
							// currentPage as they are.
							if ("1".equals(ziZhiSVO.getStatus())) {
								List<ZiZhiVO> ziZhiSVOs = ziZhiSVO.getData();
								if (ziZhiSVOs != null && ziZhiSVOs.size() >= 0) {
									// Example: with 40 rows loaded, a refresh sets currentPage to
									// 1, so the 40 rows are cleared and replaced by the first 20;
									// on page 3 the new rows are appended.
									if (currentPage == 1) {
										ziZhiVOs.clear();
										ziZhiAdapter.addAll(ziZhiSVOs);
                                        ziZhiAdapter.notifyDataSetChanged();
									} else {
										ziZhiAdapter.addAll(ziZhiSVOs);
									}
								} else {
									// A null data list clears the rows only while neither refresh
									// nor load-more has ever been triggered, which covers the
									// first load and handler reloads.
									if (isstartmoreprogress&& isstartrefreshprogress) {
										ziZhiVOs.clear();
										ziZhiAdapter.notifyDataSetChanged();
									}
								}
                                
                                if(ziZhiSVO.getData().size()<=0){
                                  // The empty view is shown under the same condition, so an empty
                                  // later page never shows it.
                                  if(isstartmoreprogress&& isstartrefreshprogress){
                                    linear_no_data.setVisibility(View.VISIBLE);
                                  }
                                }else{
                                	if(linear_no_data.getVisibility()==View.VISIBLE){
                                        linear_no_data.setVisibility(View.GONE);
                                    }
                                }
							} 
						} catch (Exception e) {
							
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Rolls the page back so the next load-more asks for the same page again;
						// page 1 is never decremented.
						if (currentPage > 1) {
							currentPage--;
						}
						
					}
				});
	}
    
    /**
	 * 设置页面的名称了
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//统计时长
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息。
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//（仅有Activity的应用中SDK自动调用，不需要单独写）保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息。
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
