/*
 * Shows the signed-in user's own published tasks in a paged, pull-to-refresh list and lets the
 * user switch each task's status or delete it on the server. onCreate binds the views, adapter
 * callbacks and listeners, then asks for page 1. onRefresh goes back to page 1 and onMoreAsked
 * asks for the next page; all of them, and a failed delete, go through Mission_myTask_Request,
 * which replaces the list on page 1 and appends on later pages. Status changes and deletes post to
 * their own endpoints and, when the server accepts them, send message 4 to the static mHandler.
 * The private handler takes message 1 to put a new task at the top and pass a copy on to mHandler.
 */
package com.solvinix.sweet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.MyTaskAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.BackVO;
import com.solvinix.sweet.vo.TaskSVO;
import com.solvinix.sweet.vo.TaskVO;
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
 * 我已发布的任务
 *
 */
public class MyTaskActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
	/**
	 * Filled by ViewUtils.inject in onCreate, so it is null until that call.
	 */
	@ViewInject(R.id.my_task_recycler_list)
	SuperRecyclerView mRecycler;
	/**
	 * Backing list that the adapter is built around; page-1 responses and the handler change it
	 * directly and then notify the adapter.
	 */
	private List<TaskVO> taskVOs;
	@ViewInject(R.id.my_task_progressbar)
	CircularProgressBar my_task_progressbar;
	/**
	 * 内容无数据时显示
	 */
	@ViewInject(R.id.linear_no_data)
	LinearLayout linear_no_data;
	/**
	 * Page name reported to Umeng in onResume and onPause.
	 */
	private final String mPageName = "MyTaskActivity";
	/**
	 * 请求数据数量
	 */
	private int requestCount = 20;
	/**
	 * 当前请求数据页数
	 */
	private int currentPage = 0;
	private MyTaskAdapter taskAdapter;
	/**
	 * Static, so it is shared by every instance of this screen. It is set only through
	 * setRefreshTaskList and gets message 4 after an accepted status change or delete, plus a copy
	 * of each message 1 this screen handles.
	 */
	public static Handler mHandler;
	public static void setRefreshTaskList(Handler handler) {
		mHandler = handler;
	}
	/**
	 * APP版本号
	 */
	private String Version;
	private List<TaskVO> copyTaskVOs;

	/**
	 * 是否开始下拉刷新
	 */
	private boolean isstartrefreshprogress = true;
	/**
	 * 是否开始上拉刷新
	 */
	private boolean isstartmoreprogress = true;

	/**
	 * Version is read before the first request because every request posts it as the version
	 * parameter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		Version = SweetApplication.getSweetApplication().getVersionName(this);
		// Must come after setContentView, because the annotated fields are looked up in the
		// inflated layout; the @OnClick methods are bound here as well.
		ViewUtils.inject(this);
		// A PublicTaskActivity object is made here only to pass this screen's handler to its
		// setRefreshTask.
		PublicTaskActivity publicTaskActivity=new PublicTaskActivity();
		publicTaskActivity.setRefreshTask(handler);
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		mRecycler.addItemDecoration(new DividerItemDecoration(this,
				DividerItemDecoration.VERTICAL_LIST));
		// The list is created before the adapter, so the adapter and the response code work on the
		// same list object.
		taskVOs = new ArrayList<TaskVO>();
		copyTaskVOs = new ArrayList<TaskVO>();
		taskAdapter = new MyTaskAdapter(this, taskVOs);
		mRecycler.setAdapter(taskAdapter);
		// set the refresh listener
		mRecycler.setRefreshListener(this);
		// set the color, it will be used to draw the loading indacator
		mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_red_light);
		// we also set the scroll listener to the new recyclerview
		mRecycler.setupMoreListener(this, 10);
		// The adapter reports three row events: the status icon, a plain row tap (ignored) and
		// delete.
		taskAdapter
				.setOnRecyclerViewListener(new MyTaskAdapter.OnRecyclerViewListener() {
					@Override
					public void taskClick(TaskVO taskVO, ImageView close,
							ImageView open) {
						// A visible close icon means the task goes to status "1": the icons swap,
						// the model's status changes and the same value is posted. Otherwise
						// everything goes to "2". The view and model change before the server
						// answers.
						if (close.getVisibility()==View.VISIBLE) {
							close.setVisibility(View.GONE);
							open.setVisibility(View.VISIBLE);
							taskVO.setStatus("1");
							Mission_releaseTask_update_state_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, taskVO.getMission_id(), "1");
						} else {
							close.setVisibility(View.VISIBLE);
							open.setVisibility(View.GONE);
							taskVO.setStatus("2");
							Mission_releaseTask_update_state_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, taskVO.getMission_id(), "2");
							
						}
					}

					@Override
					public void onItemClick(TaskVO taskVO) {
						
					}

					@Override
					public void onItemDelete(TaskVO taskVO, int position) {
						// The row is dropped locally before the delete request goes out. A refused
						// or failed delete reloads page 1, which shows the row again.
						taskAdapter.remove(position);
						taskVOs.remove(taskVO);
						taskAdapter.notifyDataSetChanged();
						Mission_delMission_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, taskVO.getMission_id());
					}

				});
		// Page 1 makes the first response replace the list rather than append to it.
		currentPage=1;
		Mission_myTask_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, ""+requestCount, ""+currentPage);
	}

	@Override
	public void onDismiss(RecyclerView recyclerView,
			final int[] reverseSortedPositions) {
	}

	@Override
	public boolean canDismiss(int position) {
		return false;
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// Hides the list's own load-more spinner. Clearing isstartmoreprogress keeps the central
		// spinner and the no-data view out of every later request, because both need the two flags
		// to be true.
		mRecycler.getMoreProgressView().setVisibility(View.GONE);
		isstartmoreprogress=false;
		// The page advances before the request is sent. A failed page steps it back, so the next
		// scroll asks for it again.
		currentPage++;
		Mission_myTask_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, ""+requestCount, ""+currentPage);
	}

	@Override
	public void onRefresh() {
		// Back to page 1 so the response replaces the list; clearing the flag keeps the central
		// spinner hidden, since the pull-to-refresh indicator is already showing.
		currentPage=1;
		isstartrefreshprogress=false;
		Mission_myTask_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, ""+requestCount, ""+currentPage);
	}

	/**
	 * 跳转到任务发布页
	 * @param view
	 */
	@OnClick(R.id.my_task_public_task)
	private void my_task_public_task(View view) {
		Intent intent = new Intent(MyTaskActivity.this,
				PublicTaskActivity.class);
		// The extra names this screen as the caller of the publish screen.
		intent.putExtra("activity", "MyTaskActivity");
		startActivity(intent);
	}

	/**
	 * 返回按钮
	 * @param view
	 */
	@OnClick(R.id.ll_my_task_back)
	private void ll_my_task_back(View view) {
		finish();
	}


	/**
	 * 服务 发布任务状态修改
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param mission_id
	 * @param status
	 */
	private void Mission_releaseTask_update_state_Request(String oauth_token,
			String oauth_token_secret,
			String mission_id, String status) {
		// Posts the token pair, task id, new status and app version to the status-update endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("mission_id", mission_id);
		params.addBodyParameter("status", status);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.Mission_updateTaskStatus), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String string = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						BackVO backVO = null;
						try {
							// fastjson parses the decoded body into BackVO; a parse failure or a
							// null result lands in the catch below.
							backVO = JSON.parseObject(string,BackVO.class);
							// The server message is shown before mHandler is notified; a failure
							// here is shown to the user instead.
							Toast.makeText(MyTaskActivity.this,
									backVO.getMsg(), Toast.LENGTH_SHORT).show();
							// Only a screen that has registered through setRefreshTaskList is told
							// about the change.
							if (mHandler != null) {
								mHandler.sendEmptyMessage(4);
							}
						} catch (Exception e) {
							// Any exception while parsing or reading the message shows "失败", and
							// no handler message is sent.
							Toast.makeText(MyTaskActivity.this,
									"失败", Toast.LENGTH_SHORT).show();
						}
					}

					// A network failure does nothing, so the swapped icons and the local status
					// stay as they are.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * 服务 删除任务
	 */
	private void Mission_delMission_Request(String oauth_token, String oauth_token_secret, String mission_id) {
		// Posts the token pair, task id and app version to the delete endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("mission_id", mission_id);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(
				R.string.http_url_head)
				+ getResources().getString(R.string.Mission_delMission), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String string = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						BackVO backVO = null;
						try {
							backVO = JSON.parseObject(string,BackVO.class);
							Toast.makeText(MyTaskActivity.this,
									backVO.getMsg(), Toast.LENGTH_SHORT).show();
							// Any status other than "1" counts as refused: page 1 is fetched
							// again, which brings the row back. Only an accepted delete sends
							// message 4.
							if (!"1".equals(backVO.getStatus())) {
								currentPage = 1;
								Mission_myTask_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, ""+requestCount, ""+currentPage);
							} else if (mHandler != null) {
								mHandler.sendEmptyMessage(4);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The row was already removed locally, so page 1 is fetched again to show
						// the server's list.
						Toast.makeText(MyTaskActivity.this, msg, Toast.LENGTH_SHORT).show();
						currentPage = 1;
						Mission_myTask_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, ""+requestCount, ""+currentPage);
					}
				});
	}

	/**
	 * 我的任务列表接口
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 */
	private void Mission_myTask_Request(String oauth_token,
			String oauth_token_secret, String count, String page) {
		// The same request serves first load, refresh, load-more and the reload after a delete;
		// count and page are posted as strings.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("count", count);
		params.addBodyParameter("page", page);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.Mission_myTask), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// The no-data view is hidden when each request starts, so an earlier empty
						// result does not stay on screen while new data loads.
						if (linear_no_data.getVisibility() == View.VISIBLE) {
							linear_no_data.setVisibility(View.GONE);
						}
						// The central spinner appears only while both flags are still true, that
						// is, before any pull-to-refresh or load-more on this screen.
						if (isstartmoreprogress&&isstartrefreshprogress) {
							my_task_progressbar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (isstartmoreprogress&&isstartrefreshprogress) {
							my_task_progressbar.setVisibility(View.GONE);
						}
						String string = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						TaskSVO taskSVO;
						try {
							taskSVO = JSON.parseObject(string,TaskSVO.class);
							// Only status "1" changes the list; any other status, or a parse
							// exception, leaves the list and the views as they were.
							if ("1".equals(taskSVO.getStatus()) ) {
								List<TaskVO> list =taskSVO.getList() ;
								// A non-null list of any size goes here, so an empty page 1 clears
								// the list. The else branch is reached only when the list is null.
								if(list!=null&&list.size() >= 0){
									// Uses currentPage as it is when the response arrives.
									// Example: with 20 per page, page 3 adds its rows after the 40
									// already shown.
									if (currentPage == 1) {
										taskVOs.clear();
										taskVOs.addAll(list);
										taskAdapter.notifyDataSetChanged();
									} else {
										taskAdapter.addAll(list);
									}
								}else{
									// A null list clears the rows only during the first load,
									// before any refresh or load-more.
									if (isstartmoreprogress&&isstartrefreshprogress) {
										taskVOs.clear();
										taskAdapter.notifyDataSetChanged();
									}
								}
								// An empty or null list shows the no-data view only while both
								// flags are true; rows that come back hide it.
								if (list == null || list.size() <= 0) {
									// 内容如果没有数据,刷新时不显示
									if (isstartmoreprogress&&isstartrefreshprogress) {
										linear_no_data.setVisibility(View.VISIBLE);
									}
								} else {
									if (linear_no_data.getVisibility() == View.VISIBLE) {
										linear_no_data.setVisibility(View.GONE);
									}
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The spinner is hidden whether or not it was shown.
						my_task_progressbar.setVisibility(View.GONE);
						// Example: page 3 fails, the counter goes back to 2, and the next scroll
						// asks for page 3 again. A failed page 1 stays at 1.
						if (currentPage > 1) {
							currentPage--;
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		// Starts Umeng's session-length timing, which onPause stops.
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	/**
	 * 更新任务列表信息
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler=new Handler(){
		// Runs on the thread that created this handler, the main thread for this activity, so it
		// can change the list and adapter directly.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 carries a new task as Bundle strings under the keys read below.
			case 1:
				Bundle data = msg.getData();
				TaskVO vo = new TaskVO();
				vo.setMission_id(data.getString("Mission_id"));
				vo.setIntro(data.getString("Intro"));
				vo.setEnd_time(data.getString("End_time"));
				vo.setUid(data.getString("Uid"));
				vo.setStatus(data.getString("Status"));
				vo.setCtime(data.getString("Ctime"));
				vo.setTitle(data.getString("Title"));
				vo.setUname(data.getString("Uname"));
				vo.setFace(data.getString("Face"));
				// Index 0 puts the new task at the top of the list.
				taskVOs.add(0, vo);
				taskAdapter.notifyDataSetChanged();
				// A new Message is built because the one being handled still belongs to the queue
				// that is dispatching it.
				Message message = new Message();
				message.what=1;
				Bundle bundle=new Bundle();
				bundle.putString("Mission_id",data.getString("Mission_id"));
				bundle.putString("Intro",data.getString("Intro"));
				bundle.putString("End_time",data.getString("End_time"));
				bundle.putString("Uid",data.getString("Uid"));
				bundle.putString("Status", data.getString("Status"));
				bundle.putString("Ctime",data.getString("Ctime"));
				bundle.putString("Title",data.getString("Title"));
				bundle.putString("Uname",data.getString("Uname"));
				bundle.putString("Face",data.getString("Face"));
				// sex and occupation_id are not stored on the TaskVO; they are only passed on in
				// the copy.
				bundle.putString("sex",data.getString("sex"));
				bundle.putString("occupation_id", data.getString("occupation_id"));
				message.setData(bundle);
				// Forwards to the handler set through setRefreshTaskList.
				mHandler.sendMessage(message);
				break;

			// Any other message code is ignored.
			default:
				break;
			}
		};
	};
}
