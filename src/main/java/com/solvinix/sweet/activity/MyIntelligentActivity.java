/*
 * Shows a screen whose content depends on a status fetched from the server at startup: one of
 * three store-opening fragments, or a filterable, paginated task list. onCreate starts the status
 * request, sets up the recycler and its adapter, and starts the first task-list request. The
 * status response picks which container and fragment become visible. Every task-list request sends
 * the current work and sex filter ids and a page number; page 1 replaces the list and later pages
 * append to it. A shared Handler takes messages from other classes to insert a new task, swap the
 * store-opening steps, or reload page 1, while two drop-down tabs show filter fragments in a panel
 * that scales open and closed.
 */
package com.solvinix.sweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.activity.ChatActivity;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.adapter.TaskAdapter;
import com.solvinix.sweet.custom.DividerItemDecoration;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.custom.superrecyclerview.OnMoreListener;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.solvinix.sweet.fragment.StoreOpenFirstFragment;
import com.solvinix.sweet.fragment.StoreOpenNoFragment;
import com.solvinix.sweet.fragment.StoreOpenSecondFragment;
import com.solvinix.sweet.fragment.StoreOpenYesSearchSexFragment;
import com.solvinix.sweet.fragment.StoreOpenYesSearchWorkFragment;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.IntelligentCategoryVO;
import com.solvinix.sweet.vo.StoreOpen;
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
 * Implements the close callbacks of the two filter fragments, plus the recycler's pull-to-refresh,
 * load-more and swipe-dismiss callbacks, so the activity itself receives filter choices and paging
 * events.
 */
public class MyIntelligentActivity extends FragmentActivity implements StoreOpenYesSearchWorkFragment.CloseStoreOpenYesSearchWorkListener, StoreOpenYesSearchSexFragment.CloseStoreOpenYesSearchSexListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * These fields stay null until ViewUtils.inject runs in onCreate, so nothing may touch them
     * before that call.
     */
    @ViewInject(R.id.my_intelligent_progressbar)
    CircularProgressBar my_intelligent_progressbar;
    @ViewInject(R.id.ll_my_intelligent_next)
    LinearLayout ll_my_intelligent_next;
    @ViewInject(R.id.ll_my_intelligent_mytask)
    LinearLayout ll_my_intelligent_mytask;
    @ViewInject(R.id.my_intelligent_content)
    FrameLayout my_intelligent_content;
    @ViewInject(R.id.rl_intelligent_tab_content)
    RelativeLayout rl_intelligent_tab_content;
    @ViewInject(R.id.rela_my_intelligent_task_serch)
    RelativeLayout rela_my_intelligent_task_serch;
    @ViewInject(R.id.iv_intelligent_task_serch_tab_a)
    ImageView iv_intelligent_task_serch_tab_a;
    @ViewInject(R.id.iv_intelligent_task_serch_tab_b)
    ImageView iv_intelligent_task_serch_tab_b;
    @ViewInject(R.id.my_intelligent_top_tv_show)
    TextView my_intelligent_top_tv_show;
    /**
     * A SwipeRefreshLayout-style list that calls back into onRefresh and onMoreAsked below.
     */
    @ViewInject(R.id.my_intelligent_task_serch_recycler_list)
    SuperRecyclerView mRecycler;
    @ViewInject(R.id.intelligent_task_serch_tab_b)
    TextView intelligent_task_serch_tab_b;
    @ViewInject(R.id.intelligent_task_serch_tab_a)
    TextView intelligent_task_serch_tab_a;
    /**
     * Empty-state view; the request callbacks and the handler hide it whenever data arrives or a
     * new task is inserted.
     */
    @ViewInject(R.id.linear_no_data)
    LinearLayout linear_no_data;
    // 动画
    private ScaleAnimation openScaleAnimation;
    private ScaleAnimation closeScaleAnimation;
    /**
     * Set from outside through setHandler; the next button is the only place in this class that
     * uses it.
     */
    private Handler mHandler;
    private Fragment storeOpenFirstFragment;
    private Fragment storeOpenSecondFragment;
    private Fragment storeOpenNoFragment;
    private Fragment storeOpenYesSearchWorkFragment;
    private Fragment storeOpenYesSearchSexFragment;
    /**
     * The fragment most recently shown in either container; switchContent and switchContentSearch
     * hide it before showing the next one. One field covers both containers.
     */
    private Fragment currentContent;
    private TaskAdapter taskAdapter;
    /**
     * Backing list handed to TaskAdapter. Changing it directly needs a notifyDataSetChanged call
     * to redraw.
     */
    private List<TaskVO> taskVOs;
    /**
     * App version name, sent as the "version" parameter with every request.
     */
    private String Version;
    /**
     * Page name reported to analytics in onResume and onPause.
     */
    private final String mPageName = "MyIntelligetnActivity";
    /**
     * At most one of the two tab flags is true at a time; closeTabLayout clears both.
     */
    private boolean isTab1Open = false;
    private boolean isTab2Open = false;
    /**
     * The central progress bar and the empty-state view are shown only while both flags are true.
     * onRefresh and onMoreAsked set them to false, and this class does not set them back, so after
     * the first pull or load-more those views stay hidden.
     */
    private boolean isstartrefreshprogress = true;
    private boolean isstartmoreprogress = true;
    /**
     * Page size, sent as "count" with every task-list request.
     */
    private int requestCount = 20;
    /**
     * 1-based page number; 1 means replace the list and anything higher means append.
     */
    private int currentPage = 0;
    /**
     * Filter ids sent to the server. When both are "0", handler message 1 inserts every new task
     * without checking its fields.
     */
    private String workid = "0";
    private String sexid = "0";
    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread and
     * may touch views and the adapter directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Builds a TaskVO from the bundle and puts it at index 0 only if it matches the
                // active filters. For example, with workid "0" and sexid "2", a task whose "sex"
                // is "2" is inserted and one whose "sex" is "1" is dropped.
                case 1:
                    // 新任务按当前筛选条件插入列表顶部
                    if (linear_no_data.getVisibility() == View.VISIBLE) {
                        linear_no_data.setVisibility(View.GONE);
                    }
                    Bundle bundle = msg.getData();
                    String sex = bundle.getString("sex");
                    String occupation_id = bundle.getString("occupation_id");
                    TaskVO taskVO = new TaskVO();
                    taskVO.setMission_id(bundle.getString("Mission_id"));
                    taskVO.setIntro(bundle.getString("Intro"));
                    taskVO.setEnd_time(bundle.getString("End_time"));
                    taskVO.setUid(bundle.getString("Uid"));
                    taskVO.setStatus(bundle.getString("Status"));
                    taskVO.setCtime(bundle.getString("Ctime"));
                    taskVO.setTitle(bundle.getString("Title"));
                    taskVO.setUname(bundle.getString("Uname"));
                    taskVO.setFace(bundle.getString("Face"));
                    // Four cases: no filter inserts the task; a sex-only filter checks sex; a
                    // work-only filter checks occupation_id; both filters check both fields.
                    if ("0".equals(workid) && "0".equals(sexid)) {
                        taskVOs.add(0, taskVO);
                        taskAdapter.notifyDataSetChanged();
                    } else {
                        if ("0".equals(workid) && !"0".equals(sexid)) {
                            if (sex.equals(sexid)) {
                                taskVOs.add(0, taskVO);
                                taskAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (!"0".equals(workid) && "0".equals(sexid)) {
                                if (occupation_id.equals(workid)) {
                                    taskVOs.add(0, taskVO);
                                    taskAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (sex.equals(sexid) && occupation_id.equals(workid)) {
                                    taskVOs.add(0, taskVO);
                                    taskAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
                // Hides the current fragment in the main content container and shows the first
                // store-opening step, then shows the next button again.
                case 2:
                    // 我要看阶段一界面切换
                    switchContent(currentContent, storeOpenFirstFragment);
                    ll_my_intelligent_next.setVisibility(View.VISIBLE);
                    my_intelligent_top_tv_show.setText("开通店铺");
                    break;
                // Moves to the second store-opening step; the next button is hidden because this
                // step doesn't lead anywhere further.
                case 3:
                    // 我要看阶段二界面切换
                    switchContent(currentContent, storeOpenSecondFragment);
                    //下一步按钮消失
                    ll_my_intelligent_next.setVisibility(View.GONE);
                    my_intelligent_top_tv_show.setText("糖果开店认证");
                    break;
                // Reloads page 1 with the current filters. The progress flags are left as they
                // are, so whether the spinner appears depends on earlier refreshes.
                case 4:
                    currentPage = 1;
                    Mission_taskList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, workid, sexid, "" + requestCount, "" + currentPage);
                    break;
            }
        }
    };

    /**
     * Stores the handler that the next button sends message 1 to.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_intelligent);
        // Must run before the status request on the following line, because that request sends
        // Version.
        Version = SweetApplication.getVersionName(MyIntelligentActivity.this);
        Store_getUserStoreStatus_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
        // Binds the @ViewInject fields and wires the @OnClick methods below.
        ViewUtils.inject(this);
        // Registers this activity's handler with two fragments and two activities; any message
        // they send through it is processed by handleMessage above.
        new StoreOpenNoFragment().setStoreOpenNoFragmentHandler(handler);
        new StoreOpenFirstFragment().setStoreOpenFristFragmentHandler(handler);
        PublicTaskActivity.setRefreshTask(handler);
        MyTaskActivity.setRefreshTaskList(handler);
        // Each fragment is created once and reused; the switch methods hide and show them instead
        // of making new instances.
        storeOpenFirstFragment = new StoreOpenFirstFragment();
        storeOpenSecondFragment = new StoreOpenSecondFragment();
        storeOpenNoFragment = new StoreOpenNoFragment();
        storeOpenYesSearchWorkFragment = new StoreOpenYesSearchWorkFragment();
        storeOpenYesSearchSexFragment = new StoreOpenYesSearchSexFragment();
        // Both animations scale only vertically: x stays at 1, y goes from 0 to 1. The pivot is
        // the top edge of the view itself, so the panel unrolls
        // downward over 150 ms.
        openScaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        openScaleAnimation.setDuration(150L);
        openScaleAnimation.setInterpolator(new DecelerateInterpolator());
        openScaleAnimation.setRepeatMode(Animation.REVERSE);
        openScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Mirror of the open animation: y goes from 1 to 0 around the top edge, so the panel rolls
        // up, with acceleration.
        closeScaleAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        closeScaleAnimation.setDuration(150L);
        closeScaleAnimation.setInterpolator(new AccelerateInterpolator());
        closeScaleAnimation.setRepeatMode(Animation.REVERSE);
        closeScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation doesn't change layout, so once it ends the panel would appear
                // at full size again; setting it to GONE here keeps it closed. As a result,
                // closeTabLayout only ends with the panel hidden after this callback runs.
                rl_intelligent_tab_content.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // recycler
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL);
        mRecycler.addItemDecoration(dividerItemDecoration);
        // The list must exist before the adapter is built, since the adapter and the request
        // callbacks share this same instance.
        taskVOs = new ArrayList<TaskVO>();
        taskAdapter = new TaskAdapter(this, taskVOs);
        mRecycler.setAdapter(taskAdapter);
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Registers this activity for load-more; onMoreAsked fetches the next page.
        mRecycler.setupMoreListener(this, 10);
        taskAdapter.setOnRecyclerViewListener(new TaskAdapter.OnRecyclerViewListener() {

            @Override
            public void onItemClick(TaskVO taskVO) {
            }

            // Opens a chat with the task's owner. The uid gets a fixed prefix and is passed as
            // "userId", along with the owner's name and face for display.
            @Override
            public void phoneClick(TaskVO taskVO) {
                Intent intents = new Intent(MyIntelligentActivity.this,
                        ChatActivity.class);
                intents.putExtra("userId", "tangguo" + taskVO.getUid());
                intents.putExtra("showusername", taskVO.getUname());
                intents.putExtra("taFace", taskVO.getFace());
                startActivity(intents);
            }
        });

        // The first load always uses page 1 and the "0" filters the fields start with.
        currentPage = 1;
        Mission_taskList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, workid, sexid, "" + requestCount, "" + currentPage);

    }

    /**
     * Returning false for every position turns off swipe-to-dismiss, so onDismiss is left empty.
     */
    public boolean canDismiss(int position) {
        return false;
    }

    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
    }

    /**
     * Hides the library's own load-more spinner and clears the flag so the central spinner stays
     * hidden, then asks for the next page. For example, after page 1 this requests page 2; if that
     * fails, onFailure steps currentPage back to 1, so the next attempt asks for page 2 again.
     */
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        mRecycler.getMoreProgressView().setVisibility(View.GONE);
        isstartmoreprogress = false;
        currentPage++;
        Mission_taskList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, workid, sexid, "" + requestCount, "" + currentPage);
    }

    /**
     * Pull-to-refresh restarts from page 1, which makes onSuccess replace the list instead of
     * appending.
     */
    public void onRefresh() {
        currentPage = 1;
        isstartrefreshprogress = false;
        Mission_taskList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, workid, sexid, "" + requestCount, "" + currentPage);
    }

    /**
     * Called when a sex filter is chosen: it stores the category's id as sexid, shows its title on
     * tab b, reloads page 1 with both filters and rolls the panel up.
     */
    public void closeStoreOpenYesSearchSex(IntelligentCategoryVO intelligentCategoryVO) {
        sexid = intelligentCategoryVO.getOccupation_id();
        intelligent_task_serch_tab_b.setText(intelligentCategoryVO.getTitle());
        currentPage = 1;
        Mission_taskList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, workid, sexid, "" + requestCount, "" + currentPage);
        closeTabLayout();
    }

    /**
     * Dismissal without a choice only closes the panel; the filters and list stay the same.
     */
    public void closeStoreOpenYesSearchSex() {
        closeTabLayout();
    }

    /**
     * Same as the sex version, but it sets workid and the label on tab a.
     */
    public void closeStoreOpenYesSearchWork(IntelligentCategoryVO intelligentCategoryVO) {
        workid = intelligentCategoryVO.getOccupation_id();
        intelligent_task_serch_tab_a.setText(intelligentCategoryVO.getTitle());
        currentPage = 1;
        Mission_taskList_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret, workid, sexid, "" + requestCount, "" + currentPage);
        closeTabLayout();
    }

    public void closeStoreOpenYesSearchWork() {
        closeTabLayout();
    }

    /**
     * Toggles tab a. If tab b is open, a click on a switches the panel to the work filter without
     * closing it, because only isTab1Open is checked.
     */
    @OnClick(R.id.rl_intelligent_task_serch_tab_a)
    private void rl_intelligent_task_serch_tab_a(View v) {
        if (!isTab1Open) {
            isTab1Open = true;
            isTab2Open = false;
            iv_intelligent_task_serch_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_up);
            iv_intelligent_task_serch_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
            intelligent_task_serch_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            intelligent_task_serch_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            rl_intelligent_tab_content.setVisibility(View.VISIBLE);
            rl_intelligent_tab_content.startAnimation(openScaleAnimation);
            // Replaces whatever is showing in the tab panel with the work filter fragment; if it
            // is already current, nothing happens.
            switchContentSearch(currentContent, storeOpenYesSearchWorkFragment);
        } else {
            closeTabLayout();
        }
    }

    @OnClick(R.id.rl_intelligent_task_serch_tab_b)
    private void rl_intelligent_task_serch_tab_b(View v) {
        if (!isTab2Open) {
            isTab1Open = false;
            isTab2Open = true;
            iv_intelligent_task_serch_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
            iv_intelligent_task_serch_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_up);
            intelligent_task_serch_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
            intelligent_task_serch_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
            rl_intelligent_tab_content.setVisibility(View.VISIBLE);
            rl_intelligent_tab_content.startAnimation(openScaleAnimation);
            switchContentSearch(currentContent, storeOpenYesSearchSexFragment);
        } else {
            closeTabLayout();
        }
    }

    /**
     * Sends message 1 to the handler registered through setHandler, not to this activity's own
     * handler.
     */
    @OnClick(R.id.ll_my_intelligent_next)
    private void ll_my_intelligent_next(View v) {
        mHandler.sendEmptyMessage(1);
    }

    @OnClick(R.id.ll_my_intelligent_mytask)
    private void ll_my_intelligent_mytask(View v) {
        startActivity(new Intent(MyIntelligentActivity.this, MyTaskActivity.class));
    }

    @OnClick(R.id.my_intelligent_public_task)
    private void my_intelligent_public_task(View v) {
        Intent intent = new Intent(this, PublicTaskActivity.class);
        intent.putExtra("activity", "MyIntelligentActivity");
        startActivity(intent);
    }

    /**
     * Resets both tabs to the closed look and starts the roll-up; the panel becomes GONE only when
     * closeScaleAnimation ends.
     */
    private void closeTabLayout() {
        isTab1Open = false;
        isTab2Open = false;
        iv_intelligent_task_serch_tab_a.setBackgroundResource(R.drawable.intelligent_arrow_down);
        iv_intelligent_task_serch_tab_b.setBackgroundResource(R.drawable.intelligent_arrow_down);
        intelligent_task_serch_tab_a.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        intelligent_task_serch_tab_b.setTextColor(getResources().getColor(R.color.intelligent_tab_unselected_text_color));
        rl_intelligent_tab_content.startAnimation(closeScaleAnimation);
    }

    /**
     * Swaps fragments inside the tab panel. Adding happens only the first time a fragment is
     * shown, and later calls just show it, so each fragment and its state are kept. currentContent
     * is updated before commit, so a repeat call with the same target does nothing.
     */
    public void switchContentSearch(Fragment from, Fragment to) {
        if (currentContent != to) {
            this.currentContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.rl_intelligent_tab_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Same swap as switchContentSearch, but inside the main content container used by the
     * store-opening steps.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (currentContent != to) {
            this.currentContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.my_intelligent_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @OnClick(R.id.ll_my_intelligent_back)
    private void ll_my_intelligent_back(View v) {
        finish();
    }

    /**
     * Fetches the user's store status and chooses the screen layout from it: statuses "4", "2" and
     * "3" show a store-opening fragment in the main container, and "1" shows the task list with
     * its filter bar.
     */
    private void Store_getUserStoreStatus_Request(String oauth_token, String oauth_token_secret) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("version", Version);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Store_getUserStoreStatus), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                my_intelligent_progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                my_intelligent_progressbar.setVisibility(View.GONE);
                // The response goes through Unicode-escape decoding before fastjson parses it; any
                // exception in parsing or in the branches below is caught, and the screen keeps
                // its initial layout.
                String result = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try {
                    StoreOpen storeOpen = JSON.parseObject(result, StoreOpen.class);
                    if (storeOpen != null) {
                        // Each branch adds its fragment with add, not replace, and sets which of
                        // the next button, my-task button, content container and filter bar are
                        // visible.
                        if ("4".equals(storeOpen.getMsg().getStatus())) {
                            MyIntelligentActivity.this.
                                    getSupportFragmentManager().
                                    beginTransaction().
                                    add(R.id.my_intelligent_content, storeOpenFirstFragment).
                                    commit();
                            currentContent = storeOpenFirstFragment;
                            ll_my_intelligent_next.setVisibility(View.VISIBLE);
                            ll_my_intelligent_mytask.setVisibility(View.GONE);
                            my_intelligent_content.setVisibility(View.VISIBLE);
                            rela_my_intelligent_task_serch.setVisibility(View.GONE);
                            my_intelligent_top_tv_show.setText("申请认证");
                        } else if ("2".equals(storeOpen.getMsg().getStatus())) {
                            MyIntelligentActivity.this.
                                    getSupportFragmentManager().
                                    beginTransaction().
                                    add(R.id.my_intelligent_content, storeOpenSecondFragment).
                                    commit();
                            ll_my_intelligent_next.setVisibility(View.GONE);
                            ll_my_intelligent_mytask.setVisibility(View.GONE);
                            my_intelligent_content.setVisibility(View.VISIBLE);
                            rela_my_intelligent_task_serch.setVisibility(View.GONE);
                            my_intelligent_top_tv_show.setText("申请进度");
                        } else if ("3".equals(storeOpen.getMsg().getStatus())) {
                            MyIntelligentActivity.this.
                                    getSupportFragmentManager().
                                    beginTransaction().
                                    add(R.id.my_intelligent_content, storeOpenNoFragment).
                                    commit();
                            currentContent = storeOpenNoFragment;
                            ll_my_intelligent_next.setVisibility(View.GONE);
                            ll_my_intelligent_mytask.setVisibility(View.GONE);
                            my_intelligent_content.setVisibility(View.VISIBLE);
                            rela_my_intelligent_task_serch.setVisibility(View.GONE);
                            my_intelligent_top_tv_show.setText("申请进度");
                        } else if ("1".equals(storeOpen.getMsg().getStatus())) {
                            my_intelligent_top_tv_show.setText("任务列表");
                            ll_my_intelligent_next.setVisibility(View.GONE);
                            ll_my_intelligent_mytask.setVisibility(View.VISIBLE);
                            my_intelligent_content.setVisibility(View.GONE);
                            rela_my_intelligent_task_serch.setVisibility(View.VISIBLE);
                            // The work filter fragment is added into the tab panel now and
                            // recorded as current, so opening tab a later finds it already added
                            // and only shows it.
                            MyIntelligentActivity.this.
                                    getSupportFragmentManager().
                                    beginTransaction().
                                    add(R.id.rl_intelligent_tab_content, storeOpenYesSearchWorkFragment).
                                    commit();
                            currentContent = storeOpenYesSearchWorkFragment;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                my_intelligent_progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the filter ids, page size and page number and merges the result into taskVOs.
     * currentPage decides whether the result replaces or extends the list.
     */
    private void Mission_taskList_Request(String oauth_token, String oauth_token_secret, String occupation_id, String sex, String count, String page) {
        // 发送请求
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", oauth_token);
        params.addBodyParameter("oauth_token_secret", oauth_token_secret);
        params.addBodyParameter("occupation_id", occupation_id);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("count", count);
        params.addBodyParameter("page", page);
        params.addBodyParameter("version", Version);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head) + getResources().getString(R.string.Mission_taskList), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Hides the empty-state view at the start of each request; onSuccess or onFailure
                // decides again whether to show it.
                if (linear_no_data.getVisibility() == View.VISIBLE) {
                    linear_no_data.setVisibility(View.GONE);
                }
                // The central spinner is shown only for requests that were not started by a
                // pull-to-refresh or load-more, as long as neither has happened yet.
                if (isstartmoreprogress && isstartrefreshprogress) {
                    my_intelligent_progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (isstartmoreprogress && isstartrefreshprogress) {
                    my_intelligent_progressbar.setVisibility(View.GONE);
                }
                String result = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
                try {
                    TaskSVO taskSVO = JSON.parseObject(result, TaskSVO.class);
                    // Only a status of "1" changes the list; for any other status the list and
                    // empty-state view are left alone.
                    if ("1".equals(taskSVO.getStatus())) {
                        List<TaskVO> taskVOS = taskSVO.getList();
                        if (taskVOS != null && taskVOS.size() >= 0) {
                            // Page 1 clears the list and fills it with the new results. Later
                            // pages go through the adapter's addAll so the new rows are added
                            // after the existing ones.
                            if (currentPage == 1) {
                                taskVOs.clear();
                                taskVOs.addAll(taskVOS);
                                taskAdapter.notifyDataSetChanged();
                            } else {
                                taskAdapter.addAll(taskVOS);
                            }
                        } else {
                            // The list is cleared on a null result list only while both progress
                            // flags are still true; after a refresh or load-more the old rows
                            // stay.
                            if (isstartmoreprogress && isstartrefreshprogress) {
                                taskVOs.clear();
                                taskAdapter.notifyDataSetChanged();
                            }
                        }
                        // The empty-state view shows only when the page came back empty or null
                        // and both flags are still true; any non-empty page hides it.
                        if (taskVOS != null && taskVOS.size() > 0) {
                            if (linear_no_data.getVisibility() == View.VISIBLE) {
                                linear_no_data.setVisibility(View.GONE);
                            }
                        } else {
                            if (isstartmoreprogress && isstartrefreshprogress) {
                                linear_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // On a network failure a message is shown. The central spinner and empty-state view
            // are affected only while both flags are true.
            @Override
            public void onFailure(HttpException e, String msg) {
                UnicodeToUTFUtil.decodeUnicode(msg);
                if (isstartmoreprogress && isstartrefreshprogress) {
                    my_intelligent_progressbar.setVisibility(View.GONE);
                    linear_no_data.setVisibility(View.VISIBLE);
                }
                // Undoes the increment from onMoreAsked so the failed page is asked for again,
                // e.g. 3 becomes 2 and the next load-more asks for 3. Page 1 is never lowered to
                // 0.
                if (currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(MyIntelligentActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Page-level analytics: onPageStart and onPageEnd in onPause bracket this screen, and onResume
     * and onPause track the session.
     */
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
}
