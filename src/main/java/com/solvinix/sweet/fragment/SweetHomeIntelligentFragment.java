/*
 * Shows a home screen with three sections filled from a single POST request: a looping magazine
 * carousel, a horizontal row of people, and a list of hotels. A successful, status "1" reply
 * replaces each in-memory list and its database table; a failed request reloads the lists from
 * those tables. The carousel list is padded with a copy of the last item in front and the first
 * item at the end, and a background thread, the main handler and a page listener all rely on that
 * padding to wrap around. Taps on items or section links open other screens only when an oauth
 * token is present; otherwise a login prompt dialog is shown. A second handler is handed to three
 * other classes so that they can post hotel collect-count changes back into this list.
 */
package com.solvinix.sweet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.GrogShopActivity;
import com.solvinix.sweet.activity.GrogShopDetailsActivity;
import com.solvinix.sweet.activity.IntelligentActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.adapter.IntelligentPagerAdapter;
import com.solvinix.sweet.adapter.SweetHomeGrogshopAdapter;
import com.solvinix.sweet.adapter.SweetHomeGrogshopIntelligentAdatepter;
import com.solvinix.sweet.custom.CircleIndicatorForIntelligent;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.ListViewForScrollView;
import com.solvinix.sweet.custom.ScrollviewForRecyclerView;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.dialogplus.DialogPlus;
import com.solvinix.sweet.custom.dialogplus.Holder;
import com.solvinix.sweet.custom.dialogplus.ViewHolder;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.IntelligentVO;
import com.solvinix.sweet.vo.MerChanSVO;
import com.solvinix.sweet.vo.MerChantForHotelVO;
import com.solvinix.sweet.vo.MerChantForIntelligentVO;
import com.solvinix.sweet.vo.MerChantForZaZhiVO;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SweetHomeIntelligentFragment extends Fragment {
	/**
	 * Page name passed to the MobclickAgent start and end calls in onResume and onPause.
	 */
	private final String mPageName="SweetHomeIntelligentFragment";
	/**
	 * Filled in onCreateView and sent as the "version" body parameter of the home request.
	 */
	private String Version = "";
	
	/** 数据库操作类 */
	private DbUtils db;

	/** 获取焦点滚动条 */
	private ScrollviewForRecyclerView scrol_sweet_home_intelligent_content;
	/** 杂志轮播模块 */
	private ViewPager rela_sweet_home_grogshop_viewpager;
	/** 杂志轮播模块 无数据显示滚动条*/
	private CircularProgressBar sweet_home_grogshop_viewpager_progressbar;
	/** 杂志轮播模块 */
	private CircleIndicatorForIntelligent sweet_home_grogshop_viewpager_indicator;

	/** 聊骚达人 */
	private SuperRecyclerView mRecycler;
	/** 聊骚达人适配器 */
	private SweetHomeGrogshopIntelligentAdatepter adapter;

	/** 聊骚达人数据 */
	private List<MerChantForIntelligentVO> intelligentVOsList;

	/** 酒店模块 */
	private ListViewForScrollView sweet_home_grogshop_grogshop_list;
	
	/** 酒店数据 */
	private List<MerChantForHotelVO> hotelVOList;

	/** 酒店适配器 */
	private SweetHomeGrogshopAdapter grogshopAdapter;

	// 滚动界面的集合
	private ArrayList<IntelligentVO> intelligentVOList;
	/** 杂志数据 */
	private ArrayList<MerChantForZaZhiVO> zaZhiVOList;

	// 滚动界面的适配器
	private IntelligentPagerAdapter intelligentPagerAdapter;
	// 图片
	private ImageView iv;
	/**
	 * Shown when the home request starts and hidden on both success and failure.
	 */
	private CircularProgressBar cp_progressbar;
	// 图片资源的数组,小圈圈的数组
	private ImageView[] imageViews;
	
	/**
	 * Container that receives one dot ImageView per real carousel page when message 1 is handled.
	 */
	private ViewGroup viewpager_indicator_grop;
	
	/**上下滚动*/
	private float x;
	/**
	 * Start point of the current touch, recorded on ACTION_DOWN.
	 */
	private float y;
	/**
	 * Horizontal and vertical distance moved since the recorded start point, updated on
	 * ACTION_MOVE.
	 */
	private float deltax;
	private float deltay;
	
	/**
	 * Volatile because the carousel thread reads it while the UI thread clears it in
	 * onDestroyView.
	 */
	private volatile boolean isLoop =true;
	
	/**
	 * Created in onCreateView but started only once carousel data has been loaded; its loop also
	 * checks that this field still refers to the running thread.
	 */
	private Thread thread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching, because the fragment manager adds the returned view to the
		// container.
		View rootView = inflater.inflate(
				R.layout.fragment_sweet_home_intelligent, container, false);
		// Binds the @OnClick methods below to their views inside rootView, so those views must
		// exist in this layout.
		ViewUtils.inject(this, rootView);
		
		//获取版本号
		Version = SweetApplication.getVersionName(getActivity());

				
		// 初始化数据库操作类
		db = DbUtils.create(getActivity());
		
		// The same handler is given to all three classes, so a message with what 3 or 4 from any
		// of them updates the hotel list shown here.
		GrogShopDetailsActivity.setRefreshIntelligentFragmentHandler(refreshGrogShopHandler);
		
		CollectGrogShopFragment.setRefreshCollectGrogShopHandler(refreshGrogShopHandler);
		
		GrogShopActivity.setRefreshHandler(refreshGrogShopHandler);
		
		// 杂志轮播模块
		sweet_home_grogshop_viewpager_progressbar = (CircularProgressBar) rootView
				.findViewById(R.id.sweet_home_grogshop_viewpager_progressbar);

		rela_sweet_home_grogshop_viewpager = (ViewPager) rootView
				.findViewById(R.id.rela_sweet_home_grogshop_viewpager);
	
		sweet_home_grogshop_viewpager_indicator = (CircleIndicatorForIntelligent) rootView
				.findViewById(R.id.sweet_home_grogshop_viewpager_indicator);

		// 聊骚达人
		mRecycler = (SuperRecyclerView) rootView
				.findViewById(R.id.sweet_home_grogshop_intelligent_superrecyclerview);

		// 聊骚酒店
		sweet_home_grogshop_grogshop_list = (ListViewForScrollView) rootView
				.findViewById(R.id.sweet_home_grogshop_grogshop_list);

		//模拟进度条
				cp_progressbar = (CircularProgressBar) rootView
						.findViewById(R.id.cp_progressbar);
				
		scrol_sweet_home_intelligent_content = (ScrollviewForRecyclerView) rootView.findViewById(R.id.scrol_sweet_home_intelligent_content);
		//指示器布局
		viewpager_indicator_grop=(ViewGroup) rootView.findViewById(R.id.sweet_home_intlligent_viewpager_indicator_grop);
		// The field is declared near the end of the class; it is the image behind the carousel
		// that onPageScrolled swaps.
		sweet_home_intelligent_iv_viewpager_bg=(ImageView) rootView.findViewById(R.id.sweet_home_intelligent_iv_viewpager_bg);
		// 初始化集合
		zaZhiVOList = new ArrayList<MerChantForZaZhiVO>();
		// The adapter is given the zaZhiVOList instance itself, so the request callbacks only need
		// to refill that list and call notifyDataSetChanged.
		intelligentPagerAdapter = new IntelligentPagerAdapter(
				zaZhiVOList,
				getActivity().getSupportFragmentManager());
		rela_sweet_home_grogshop_viewpager.setAdapter(intelligentPagerAdapter);

		//轮播图启动的线程
		thread=new Thread(new Runnable() {
			@Override
			public void run() {
				// Ends when isLoop is cleared or when the field points to a different thread, and
				// checks again after sleeping so that no tick is posted after onDestroyView.
				while(isLoop && thread == Thread.currentThread())
				{
					// One auto-advance tick every five seconds; message 0 moves the pager on the
					// main handler, not on this thread.
					SystemClock.sleep(5000);
					if (isLoop && thread == Thread.currentThread())
						handler.sendEmptyMessage(0);
				}
			}
		});
		// Set again on every view creation, because onDestroyView clears it.
		isLoop = true;
		
		// 布局管理器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		// The people row scrolls sideways inside the vertical scroll view; the touch listener
		// below decides which of the two gets focus.
		linearLayoutManager
				.setOrientation(LinearLayoutManager.HORIZONTAL);

		mRecycler.setLayoutManager(linearLayoutManager);

		// Item之间的横向分割线
		mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(),
				0));

		// 加载(聊骚达人)数据
		intelligentVOsList = new ArrayList<MerChantForIntelligentVO>();
		// 初始化适配器
		adapter = new SweetHomeGrogshopIntelligentAdatepter(getActivity(), intelligentVOsList);
		// 连接适配器
		mRecycler.setAdapter(adapter);

		// 达人Item点击事件
		adapter.setOnRecyclerViewListener(new SweetHomeGrogshopIntelligentAdatepter.OnRecyclerViewListener() {

			@Override
			public void onItemClick(MerChantForIntelligentVO merChantForIntelligentVO) {
				// 跳转到个人主页
				if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
					// Logged-in check used by every click path here: the token must be non-null
					// and non-empty.
					Intent intent = new Intent(getActivity(),
							PersonalHomePageActivity.class);
					// The person's uid is the only extra that the profile screen receives.
					intent.putExtra("uid", merChantForIntelligentVO.getUid());
					startActivity(intent);
				} else {
					// dialogPlus is assigned later in this method, but item clicks can only arrive
					// after onCreateView has returned.
					dialogPlus.show();
				}
			}
		});
		
		
		// 加载(聊骚酒店)数据
		hotelVOList = new ArrayList<MerChantForHotelVO>();
		// 初始化酒店的适配器
		grogshopAdapter = new SweetHomeGrogshopAdapter(
				getActivity(),
				hotelVOList);
		sweet_home_grogshop_grogshop_list.setAdapter(grogshopAdapter);
		
		grogshopAdapter.setOnSweetHomeGrogshopAdapterListener(new SweetHomeGrogshopAdapter.OnSweetHomeGrogshopAdapterListener() {
			
			@Override
			/**
			 * 酒店Item点击事件
			 */
			public void itemClick(MerChantForHotelVO merChantForHotelVO) {
				
				// 跳转到酒店详情界面
				if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
					// activity_type tells the details screen which caller opened it; hotel_id
					// selects the hotel.
					Intent intent = new Intent(getActivity(),GrogShopDetailsActivity.class);	
					intent.putExtra("activity_type", "SweetHomeIntelligentFragment");
					intent.putExtra("hotel_id", merChantForHotelVO.getHotel_id());
					startActivity(intent);
				
				} else {
					dialogPlus.show();
				}
			}
		});

		
		// 未登录时显示的提示对话框
		Holder holder = new ViewHolder(R.layout.toast_sweet_home_candy_dialog);
	    // Not cancelable, so the prompt closes only through its cancel button, wired below.
	    dialogPlus = new DialogPlus.Builder(getActivity())
	            .setContentHolder(holder)
	            .setCancelable(false)
	            .setGravity(DialogPlus.Gravity.CENTER)
	            .create();
	    
		// 取消事件
		LinearLayout ll_toast_sweet_home_candy_grid=(LinearLayout) dialogPlus.getHolderView();
		// The holder view is cast to LinearLayout, so the dialog layout's root must be a
		// LinearLayout.
		ll_toast_sweet_home_candy_grid.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
	    
		// 请求首页数据
		Hotel_index_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
		
		
		// The home request was sent just above; its callbacks fill the three lists and show the
		// scroll view.
		scrol_sweet_home_intelligent_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The start point is set on ACTION_DOWN and the deltas on ACTION_MOVE; other
				// actions keep the last stored values.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				}
				if (MotionEvent.ACTION_MOVE == event.getAction()) {
					deltax = event.getX() - x;
					deltay = event.getY() - y;
				}
				// A mostly vertical drag (for example deltax 5, deltay 40) makes the outer scroll
				// view focusable; otherwise focus moves to the horizontal people row.
				if (Math.abs(deltay) > Math.abs(deltax)) {
					scrol_sweet_home_intelligent_content.setFocusableInTouchMode(true);
					scrol_sweet_home_intelligent_content.setFocusable(true);
				}else {
					mRecycler.setFocusableInTouchMode(true);
					mRecycler.setFocusable(true);
					
					scrol_sweet_home_intelligent_content.setFocusableInTouchMode(false);
					scrol_sweet_home_intelligent_content.setFocusable(false);
					scrol_sweet_home_intelligent_content.setFocusableInTouchMode(false);
				}
				
				// Returning false leaves the event unconsumed, so both the scroll view and its
				// children still handle it.
				return false;
			}
		});
		
		return rootView;
	}

	/** 酒店 */
	@OnClick(R.id.rela_sweet_home_grogshop_list)
	private void rela_sweet_home_gropshop_gropshop(View v) {
		// Opens the full hotel list; the "more" link below does the same.
		if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
			Intent intent = new Intent(getActivity(), GrogShopActivity.class);
			startActivity(intent);
		} else {
			dialogPlus.show();
		}
	}

	/** 聊骚达人 */
	@OnClick(R.id.rela_sweet_home_grogshop_intelligent)
	private void rela_sweet_home_grogshop_intelligent(View v) {
		// Opens the full people list; the "more" link below does the same.
		if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
			Intent intent = new Intent(getActivity(), IntelligentActivity.class);
			startActivity(intent);
		} else {
			dialogPlus.show();
		}
	}

	/** 聊骚达人更多 */
	@OnClick(R.id.sweet_home_grogshop_intelligent_more)
	private void rela_sweet_home_grogshop_intelligent_more(View v) {
		if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
			Intent intent = new Intent(getActivity(), IntelligentActivity.class);
			startActivity(intent);
		} else {
			dialogPlus.show();
		}
	}

	/** 酒店更多 */
	@OnClick(R.id.sweet_home_grogshop_grogshop_more)
	private void rela_sweet_home_grogshop_grogshop_more(View v) {
		if (SweetApplication.oauth_token != null && SweetApplication.oauth_token.length() > 0) {
			Intent intent = new Intent(getActivity(), GrogShopActivity.class);
			startActivity(intent);
		} else {
			dialogPlus.show();
		}
	}
	/**
	 * onPause and onResume pair the analytics page end and start for this page name.
	 */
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
	public void onDestroyView() {
		// Stops the carousel thread at its next check and drops any tick already queued, so
		// message 0 does not reach a pager whose view is gone.
		isLoop = false;
		handler.removeMessages(0);
		super.onDestroyView();
	}
	/**
	 * Fields used by the handler and the click listeners, assigned in onCreateView.
	 */
	private ImageView sweet_home_intelligent_iv_viewpager_bg;
	private DialogPlus dialogPlus;
	
	/**
	 * 滑动线程的handler
	 */
	private Handler handler = new Handler()
	{
		// Handles messages from the carousel thread (0) and from the request callbacks (1) on this
		// handler's looper, where the views can be changed.
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			// Example with three magazines A, B, C padded to [C, A, B, C, A] (size 5): from page 3
			// it scrolls to 4; on the next tick num 4 matches size 5 minus 1, so it jumps to page
			// 1 without animation, and A is shown both times.
			case 0:
				//如果是在最后一页,就跳回第一页,否则往后滑一页
				int num=rela_sweet_home_grogshop_viewpager.getCurrentItem();
				if (zaZhiVOList.size() == num + 1)
				{
					num=1;
					rela_sweet_home_grogshop_viewpager.setCurrentItem(num,false);
				}
				else 
					rela_sweet_home_grogshop_viewpager.setCurrentItem(num+1, true);
				break;

			case 1:
				// Message 1 can arrive after the fragment has left its activity, and creating the
				// dots needs a context.
				if (getActivity() == null)
					break;
				// 初始化小圆点的数组
				imageViews = new ImageView[zaZhiVOList.size() - 2];
				// 遍历zaZhiVOList,生成对应的小圆点
				for (int i = 0; i < zaZhiVOList.size() - 2; i++) {
					iv = new ImageView(getActivity());
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins are raw pixel values, not dp.
					layoutParams.setMargins(12, 0, 12, 0);
					iv.setLayoutParams(layoutParams);
					// 将生成好的小点作为数组成员进行保存
					imageViews[i] = iv;
					// 添加默认显示的状态
					if (i == 0) {
						imageViews[i].setBackgroundResource(R.drawable.red_point);
					} else {
						imageViews[i].setBackgroundResource(R.drawable.point);
					}
					// 添加到viewpager_indicator_grop布局中
					viewpager_indicator_grop.addView(iv);
				}
				// The listener is set each time message 1 is handled and replaces any earlier one.
				rela_sweet_home_grogshop_viewpager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							//切换到第一页的时候,小圆点找第二个
							if(position==zaZhiVOList.size()-1)
								position=1;
							//切换到最后一页的时候,小圆点找倒数第二个
							else if(position==0)
								position=zaZhiVOList.size()-2;
							// 切换完当前选中内容后,其对应的位置默认应该是1（从0开始计数的）
							int tem = position - 1;
							// Every pass sets dot tem red and every other dot gray, so exactly one
							// dot is red when the loop ends.
							for (int i = 0; i < imageViews.length; i++) {
								// 添加红色状态
								imageViews[tem]
										.setBackgroundResource(R.drawable.red_point);
								// 除了红色状态之外,添加普通的灰色状态
								if (tem != i) {
									imageViews[i]
											.setBackgroundResource(R.drawable.point);
								}
							}
						}
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
							//切换到第一页的时候,小圆点找第二个
							if(arg0==zaZhiVOList.size()-1&&arg1==0)
								rela_sweet_home_grogshop_viewpager.setCurrentItem(1,false);
							//切换到最后一页的时候,小圆点找倒数第二个
							else if(arg0==0&&arg1==0)
								rela_sweet_home_grogshop_viewpager.setCurrentItem(zaZhiVOList.size()-2,false);
							// The background shows the copy's neighbour while the pager leaves an
							// edge. From the last real page (size minus 2) it shows item 1's
							// image; from page 1 it shows the last real item's image. Any
							// exception here, such as a detached activity, is ignored.
							try {
								if(arg0==zaZhiVOList.size()-2)//当前在最后一页,显示第二页的图
								{
									BitmapUtils bitmapUtil = new BitmapUtils(
											getActivity());
									bitmapUtil.display(
											sweet_home_intelligent_iv_viewpager_bg,
											zaZhiVOList.get(1).getAttach_url());
								}
								else if(arg0==1)
								{//当前在第一页,显示的是倒数第二页的图
									BitmapUtils bitmapUtil = new BitmapUtils(
											getActivity());
									bitmapUtil.display(
											sweet_home_intelligent_iv_viewpager_bg,
											zaZhiVOList.get(zaZhiVOList.size()-2).getAttach_url());
								}
							} catch (Exception e) {
							}
							
						}
						@Override
						public void onPageScrollStateChanged(int arg0) {
							
						}
					});
				break;
			}
		};
	};
	
	
	/**
	 * 酒店收藏数变化时刷新列表
	 */
	private Handler refreshGrogShopHandler = new Handler() {

		// Collect-count updates posted by the screens that received this handler; the Bundle key
		// is "hotel_id_details".
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Collected: the first hotel with a matching id gets its string count incremented, for
			// example "7" becomes "8", and the list is redrawn even when no id matched.
			case 3:
				String hotel_id_details_collect = msg.getData().getString("hotel_id_details");
				for (int i = 0; i < hotelVOList.size(); i++) {
					//判断
					if (hotel_id_details_collect.equals(hotelVOList.get(i).getHotel_id())) {
						hotelVOList.get(i).setCollect_count(Integer.parseInt(hotelVOList.get(i).getCollect_count())+1+"");
						break;
					}
				}
				grogshopAdapter.notifyDataSetChanged();
				break;

			// Uncollected: the same lookup, decrementing the count instead, for example "8"
			// becomes "7".
			case 4:
				String hotel_id_details_collect_no = msg.getData().getString("hotel_id_details");
				for (int i = 0; i < hotelVOList.size(); i++) {
					if (hotel_id_details_collect_no.equals(hotelVOList.get(i).getHotel_id())) {
						hotelVOList.get(i).setCollect_count(Integer.parseInt(hotelVOList.get(i).getCollect_count())-1+"");
						break;
					}
				}
				grogshopAdapter.notifyDataSetChanged();
				break;

			}
		}
	};
	
	/**
	 * 请求首页数据,失败时读取本地数据库
	 */
	private void Hotel_index_Request(String oauth_token,String oauth_token_secret) {
		// Token, secret and app version are sent as POST body parameters; the tokens are passed in
		// from the static fields on SweetApplication.
		RequestParams requestParams = new RequestParams();

		
		requestParams.addBodyParameter("oauth_token", oauth_token);
		requestParams.addBodyParameter("oauth_token_secret", oauth_token_secret);
		//网络版本号
		requestParams.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		// The URL is the host prefix resource joined to the home-index path resource.
		httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(
				R.string.http_url_head)
				+ getResources().getString(R.string.Hotel_index),
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						cp_progressbar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						// The scroll view is made visible on both success and failure, so the page
						// shows even when the reply cannot be parsed.
						scrol_sweet_home_intelligent_content.setVisibility(View.VISIBLE);
						
						
						cp_progressbar.setVisibility(View.GONE);
						
						// Unicode escape sequences in the reply are decoded before the JSON is
						// parsed.
						String decodeString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result );//得到UTF-8的字符串
						
						try {
							// A parse failure, or a null list block that makes getHotel throw,
							// goes to the catch at the end and leaves the lists unchanged.
							MerChanSVO merChanSVO = JSON.parseObject(decodeString, MerChanSVO.class);
							List<MerChantForHotelVO> merChantForHotelVOs =	merChanSVO.getList().getHotel();
							List<MerChantForIntelligentVO> merChantForIntelligentVOs = merChanSVO.getList()	.getDaren();
							
							
							List<MerChantForZaZhiVO> merChantForZaZhiVOs =merChanSVO.getList().getZazhi();
							// Only status "1" replaces the lists; any other status leaves the
							// current content and database as they are.
							if ("1".equals(merChanSVO.getStatus())) {
								
								//首页酒店
								if (merChantForHotelVOs != null) {
									
									// Cleared and refilled in place, because the adapter holds
									// this same list.
									hotelVOList.clear();
									hotelVOList.addAll(merChantForHotelVOs);
									grogshopAdapter.notifyDataSetChanged();
									
									//存到数据库中
									try {
										// The table is emptied and then refilled one row at a
										// time, so it mirrors the last successful reply; a
										// DbException is printed after the list has already been
										// updated.
										db.deleteAll(MerChantForHotelVO.class);
										for (int i = 0; i < merChantForHotelVOs.size(); i++) {
											db.save(merChantForHotelVOs.get(i));
										}
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								//首页聊骚达人
								if (merChantForIntelligentVOs != null) {
									intelligentVOsList.clear();
									intelligentVOsList.addAll(merChantForIntelligentVOs);
									adapter.notifyDataSetChanged();
									
									//存到数据库中
									try {
										// Same delete-then-save cache for the people row, read
										// back in onFailure.
										db.deleteAll(MerChantForIntelligentVO.class);
										for (int i = 0; i < merChantForIntelligentVOs.size(); i++) {
											db.save(merChantForIntelligentVOs.get(i));
										}
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								
								
								
								
								
								// Padding for the loop: [A, B, C] becomes [C, A, B, C, A]. An
								// empty reply list fails at get(-1) and ends in the outer catch.
								if(merChantForZaZhiVOs!=null){
									zaZhiVOList.clear();
									
									//首尾各多放一页,实现循环轮播
										zaZhiVOList.add(0, merChantForZaZhiVOs.get(merChantForZaZhiVOs.size()-1));
										zaZhiVOList.addAll(1, merChantForZaZhiVOs);
										zaZhiVOList.add(zaZhiVOList.size(), merChantForZaZhiVOs.get(0));
										// After the refresh the pager starts at page 1 (the first
										// real item), message 1 builds the dots, and the
										// five-second thread is started before the magazines are
										// saved.
										intelligentPagerAdapter.notifyDataSetChanged();
										
										//轮播图刚初始化的时候,让他从第1个开始播
										rela_sweet_home_grogshop_viewpager.setCurrentItem(1);
										//初始化小圆点
										handler.sendEmptyMessage(1);
										//启动线程,轮播图开始自己滚动
										thread.start();
										//存到数据库
										try {
											// Only the unpadded reply list is saved, so onFailure
											// pads it again when reading it back.
											db.deleteAll(MerChantForZaZhiVO.class);
											for (int i = 0; i < merChantForZaZhiVOs.size(); i++) {
												db.save(merChantForZaZhiVOs.get(i));
											}
										} catch (DbException e) {
											e.printStackTrace();
										}
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Fallback path: loads whatever the last successful reply saved and builds
						// the same views from it.
						cp_progressbar.setVisibility(View.GONE);
						
						scrol_sweet_home_intelligent_content.setVisibility(View.VISIBLE);
						
						
						//去查找本地数据库
						try {
							// Each result is null-checked before use; any exception while reading
							// skips the remaining lists and still reaches the toast below.
							List<MerChantForHotelVO> merChantForHotelVOs = db.findAll(MerChantForHotelVO.class);
							List<MerChantForIntelligentVO> merChantForIntelligentVOs = db.findAll(MerChantForIntelligentVO.class);
							List<MerChantForZaZhiVO> merChantForZaZhiVOList = db.findAll(MerChantForZaZhiVO.class);
							
							//首页酒店
							if (merChantForHotelVOs != null) {
								
								hotelVOList.clear();
								hotelVOList.addAll(merChantForHotelVOs);
								grogshopAdapter.notifyDataSetChanged();
								
							}
							//首页聊骚达人
							if (merChantForIntelligentVOs != null) {
								intelligentVOsList.clear();
								intelligentVOsList.addAll(merChantForIntelligentVOs);
								adapter.notifyDataSetChanged();
							}
							
							
							//首页杂志
							if (merChantForZaZhiVOList != null) {
								// Same padding, page reset, dot setup and thread start as on
								// success; an empty table fails at get(-1) and ends in the catch.
								zaZhiVOList.clear();
								
								//首尾各多放一页,实现循环轮播
								zaZhiVOList.add(0, merChantForZaZhiVOList.get(merChantForZaZhiVOList.size()-1));
									
									zaZhiVOList.addAll(1, merChantForZaZhiVOList);
									zaZhiVOList.add(zaZhiVOList.size(), merChantForZaZhiVOList.get(0));
									intelligentPagerAdapter.notifyDataSetChanged();
									rela_sweet_home_grogshop_viewpager.setCurrentItem(1);
									handler.sendEmptyMessage(1);
									thread.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						
						
						
						
						// The toast needs a context, so it is shown only while the fragment is
						// attached.
						if (getActivity() != null)
						Toast.makeText(
								getActivity(),
								"\u7f51\u7edc\u9519\u8bef\uff01\u8bf7\u8fde\u63a5\u7f51\u7edc\uff01",
								Toast.LENGTH_LONG).show();
					}
				});
	}
	
}
