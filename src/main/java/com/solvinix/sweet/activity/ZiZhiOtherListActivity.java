/*
 * A read-only variant of the qualification list: it fetches the records of the user id from the
 * intent in pages of 20, using the same paging flow as the editable list screen. The add button is
 * hidden, taps and item deletes do nothing, and there is no editor, delete request or reload
 * handler. currentPage is reset by refresh, raised by load-more, rolled back on failure and read
 * by the success callback to replace or append rows. The two progress flags control when an empty
 * reply clears the list and shows the empty view.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.ZiZhiOtherAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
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

public class ZiZhiOtherListActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
		SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
	/**
	 * 资质列表
	 */
	private ZiZhiOtherAdapter ziZhiAdapter;
	private List<ZiZhiVO> ziZhiVOs;
	@ViewInject(R.id.zizhi_recycler_list)
	SuperRecyclerView mRecycler;
    
    /**
     * 统计页面的名称
     */
    private final String mPageName = "ZiZhiOtherListActivity";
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
    private String uid;
    @ViewInject(R.id.linear_no_data)
    LinearLayout linear_no_data;
    @ViewInject(R.id.zizhi_edit)
    LinearLayout zizhi_edit;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhi_list);
		
		//获取当前版本号
		Version = SweetApplication.getVersionName(this);
        
        // Read from the intent extra "uid" and sent as user_id on each list request; it is null if
        // the extra is missing.
        uid = getIntent().getStringExtra("uid");

		// initview
		ViewUtils.inject(this);

        // Must come after ViewUtils.inject, which fills zizhi_edit; hiding it removes the only way
        // to add a record from this screen.
        zizhi_edit.setVisibility(View.GONE);
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(
            this, LinearLayoutManager.VERTICAL));
        ziZhiVOs = new ArrayList<>();
        ziZhiAdapter = new ZiZhiOtherAdapter(this, ziZhiVOs);
		mRecycler.setAdapter(ziZhiAdapter);
		mRecycler.setRefreshListener(this);
		mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
				android.R.color.holo_green_light, android.R.color.holo_red_light);
		mRecycler.setupMoreListener(this, 10);
        ziZhiAdapter.setOnRecyclerViewListener(new ZiZhiOtherAdapter.OnRecyclerViewListener() {
        	// Left empty, so tapping a row opens nothing.
        	@Override
            public void onItemClick(ZiZhiVO ziZhiVO) {

            }

            // Left empty as well: no row is removed and no delete request is sent.
            @Override
            public void onItemDelete(ZiZhiVO ziZhiVO,int position) {

            }
        });

		// Page 1 makes the first reply replace the list contents.
		currentPage = 1;
		Aptitude_dataList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret,"" + requestCount, "" + currentPage);
	}
	
    @Override
    public boolean canDismiss(int position) {
        // False for every position, so rows can never be swiped away.
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
    }

	/**
	 * 上拉加载更多
	 */
	public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
		mRecycler.getMoreProgressView().setVisibility(View.GONE);
		// This flag is never set back to true, so after the first load-more an empty reply no
		// longer clears the rows or shows the empty view.
		isstartmoreprogress = false;

		// Example: with page 2 loaded, this asks for page 3; if that fails, onFailure puts
		// currentPage back to 2.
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
			// Like the load-more flag, this one stays false for the rest of the activity once a
			// refresh has happened.
			isstartrefreshprogress = false;
            
            /**
             * 获取资质列表
             */
            Aptitude_dataList_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret, ""+ requestCount, ""+ currentPage);
	}

    /**
     * 回退，返回
     */
    @OnClick(R.id.ll_my_task_back)
    private void ll_my_task_back(View v) {
       finish();
    }
    
	/**
	 * Aptitude_dataList接口人才资质列表
	 */
	private void Aptitude_dataList_Request(String oauth_token,String oauth_token_secret,String count,String page) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("count", count);
		params.addBodyParameter("page", page);
		// The listed user comes only from the intent; the tokens authenticate the viewer.
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Aptitude_dataList), params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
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
							if ("1".equals(ziZhiSVO.getStatus())) {
								List<ZiZhiVO> ziZhiSVOs = ziZhiSVO.getData();
								if (ziZhiSVOs != null && ziZhiSVOs.size() >= 0) {
									// Page 1 clears the rows and adds the reply; later pages
									// append to what is shown.
									if (currentPage == 1) {
										ziZhiVOs.clear();
										ziZhiAdapter.addAll(ziZhiSVOs);
                                        ziZhiAdapter.notifyDataSetChanged();
									} else {
										ziZhiAdapter.addAll(ziZhiSVOs);
									}
								} else {
									// A null data list clears the rows only before any refresh or
									// load-more has happened, which here means only on the first
									// load.
									if (isstartmoreprogress&& isstartrefreshprogress) {
										ziZhiVOs.clear();
										ziZhiAdapter.notifyDataSetChanged();
									}
								}
                                
                                if(ziZhiSVO.getData().size()<=0){
                                  // The empty view is shown under the same condition, so an empty
                                  // extra page never shows it.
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
						// Rolling back keeps the next load-more on the page that failed; page 1 is
						// never decremented.
						if (currentPage > 1) {
							currentPage--;
						}
						// The notify stops the list's refresh and load-more indicators.
						ziZhiAdapter.notifyDataSetChanged();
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
