/*
 * Drives the store's task screens in Robolectric against a fake backend that each test rebuilds,
 * logged in through the app as the store owner 70001. Every test reaches the task hall through
 * `MyStore.meTab` and `hall`, then acts on the hall, the publish screen or the my-tasks screen. It
 * checks both what the rows show and what the backend's `missions` table then holds. The helpers
 * at the end rebuild every row by binding it off-screen, and they poll the main looper through
 * `Screens.waitFor` until the screen or the backend matches.
 */
package com.solvinix.sweet.store;

import static com.solvinix.sweet.store.MyStore.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.DbUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.MyIntelligentActivity;
import com.solvinix.sweet.activity.MyTaskActivity;
import com.solvinix.sweet.activity.PublicTaskActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.velrora.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The task hall of an open store, publishing a task, and my tasks, as the store owner 花语婚礼 (uid 70001). */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	/**
	 * The descriptions of the four seeded tasks the hall lists first, in this order. `MINE` is the
	 * owner's own task, mission 70005, which also shows in my tasks.
	 */
	private static final String MINE = "酒店婚宴布置，需要策划助理";
	private static final String HOST = "草坪婚礼主持，约两小时";
	private static final String MAKEUP = "新娘和伴娘跟妆，全天";
	private static final String PHOTO = "周六户外婚礼，需要一名跟拍摄影师";

	private Backend backend;

	@Before
	public void setUp() {
		// A new backend per test, so tasks added or deleted in one test never reach the next.
		backend = Screens.freshBackend();
	}

	@After
	public void tearDown() {
		// `EMChatManager` is a process-wide singleton, so its chat session is ended here rather
		// than carried into the next test.
		EMChatManager.getInstance().logout();
	}

	@Test
	public void hallFiltersByWorkTypeAndSexPagesAndCallsThePublisher() {
		// Adds 20 open tasks by user 10003, with occupation 20202 and sex "1". The ids come from
		// string concatenation, so i = 1 gives "70101", but i = 10 gives "701010".
		for (int i = 1; i <= 20; i++) {
			addTask("7010" + i, "10003", "20202", "1", "主持 " + i, "1");
		}
		MyIntelligentActivity hall = hall(MyStore.meTab("13800070001", "store123"));
		RecyclerView list = list(hall, R.id.my_intelligent_task_serch_recycler_list);
		// 24 tasks exist (4 seeded and 20 added), but the first page holds 20.
		assertEquals(20, list.getAdapter().getItemCount());
		assertEquals(Arrays.asList(MINE, HOST, MAKEUP, PHOTO), intros(list).subList(0, 4));
		// Scrolling far past the end triggers load-more, and the second page brings the total to
		// 24.
		list.scrollBy(0, 100000);
		waitForRows(list, 24);

		List<View> rows = rows(list);
		// Row 0 is the owner's own task, so its phone button is hidden. Row 1 is another
		// publisher's, so its button shows and opens a chat with that publisher.
		assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.task_list_item_phone).getVisibility());
		assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.task_list_item_phone).getVisibility());
		rows.get(1).findViewById(R.id.task_list_item_phone).performClick();
		Intent chat = MyStore.started(hall, ChatActivity.class);
		assertEquals("tangguo10002", chat.getStringExtra("userId"));
		assertEquals("阿杰", chat.getStringExtra("showusername"));

		// Tab a filters by work type and tab b by sex, and the two combine. 摄影师 leaves `PHOTO`.
		// Adding 女 leaves nothing. Going back to 全部职位 while keeping 女 leaves `MAKEUP`. The 20
		// added tasks carry sex "1", while 女 is stored as "2" (see the publish test), so none of
		// them pass the 女 filter.
		filter(hall, R.id.rl_intelligent_task_serch_tab_a, "摄影师");
		waitForIntros(list, PHOTO);
		filter(hall, R.id.rl_intelligent_task_serch_tab_b, "女");
		// With no expected intros, this waits for an empty list.
		waitForIntros(list);
		filter(hall, R.id.rl_intelligent_task_serch_tab_a, "全部职位");
		waitForIntros(list, MAKEUP);
		// Each tab keeps the title of the option last picked in it.
		assertEquals("全部职位", ((TextView) hall.findViewById(R.id.intelligent_task_serch_tab_a)).getText().toString());
		assertEquals("女", ((TextView) hall.findViewById(R.id.intelligent_task_serch_tab_b)).getText().toString());
	}

	@Test
	public void publishedTaskShowsAtTheTopOfTheHallAndInMyTasks() {
		MyIntelligentActivity hall = hall(MyStore.meTab("13800070001", "store123"));
		PublicTaskActivity publish = publishScreen(hall);
		// The work type is left at its default, which the assertions below show as 策划师, stored as
		// occupation_id "1".
		Screens.type(publish, R.id.public_task_et_content, "婚礼当天需要两位女策划师");
		// One entry down on the sex wheel gives 女, and one entry down on the count wheel gives "2
		// 名".
		choose(publish, R.id.rela_public_task_tv_sex, R.id.pubilc_task_sex_pv, 1, R.id.pubilc_task_sex_dialog_right);
		choose(publish, R.id.rela_public_task_tv_number, R.id.pubilc_task_usernumber_pv, 1, R.id.pubilc_task_user_number_dialog_right);
		Calendar deadline = day(10);
		deadline(publish, deadline);
		// The deadline label uses year, month and day without zero padding.
		assertEquals(Arrays.asList("策划师", "女", "2 名", new SimpleDateFormat("y年M月d日").format(deadline.getTime())),
				Arrays.asList(text(publish, R.id.public_task_tv_work_type), text(publish, R.id.public_task_tv_sex),
						text(publish, R.id.public_task_tv_number), text(publish, R.id.public_task_tv_time_stop)));
		publish.findViewById(R.id.ll_public_task_public).performClick();
		// Publishing succeeds only once the screen finishes, so the backend row is looked up after
		// that.
		Screens.waitFor(publish::isFinishing);
		assertTrue(ShadowToast.showedToast("发布成功"));

		JSONObject task = backend.find("missions", "intro", "婚礼当天需要两位女策划师");
		// uid 70001, occupation "1", number "2", sex "2" (女) and status "1".
		assertEquals(Arrays.asList("70001", "1", "2", "2", "1"), Arrays.asList(task.getString("uid"),
				task.getString("occupation_id"), task.getString("number"), task.getString("sex"), task.getString("status")));
		// `end_time` holds seconds. `day` zeroes the time of day, so dividing the millisecond
		// value by 1000 matches exactly.
		assertEquals(deadline.getTimeInMillis() / 1000, task.getLongValue("end_time"));
		RecyclerView list = list(hall, R.id.my_intelligent_task_serch_recycler_list);
		// The hall stays alive beneath the publish screen and puts the new task first.
		assertEquals("婚礼当天需要两位女策划师", intros(list).get(0));

		hall.findViewById(R.id.ll_my_intelligent_mytask).performClick();
		MyTaskActivity mine = Screens.launch(MyTaskActivity.class, MyStore.started(hall, MyTaskActivity.class));
		RecyclerView myList = list(mine, R.id.my_task_recycler_list);
		// My tasks holds the new task and the owner's seeded `MINE`.
		waitForRows(myList, 2);
		View top = rows(myList).get(0);
		// The title is built from the work type, the count and the sex.
		assertEquals("招策划师 2 名 女", ((TextView) top.findViewById(R.id.my_task_list_item_title)).getText().toString());
		assertEquals("有效期:" + new SimpleDateFormat("yyyy-MM-dd").format(deadline.getTime()),
				((TextView) top.findViewById(R.id.my_task_list_item_tv_stop_time)).getText().toString());
		assertEquals(Arrays.asList("婚礼当天需要两位女策划师", MINE), intros(myList));
	}

	@Test
	public void publishingRefusesAnEmptyDescriptionAndDeadlinesOutsideTheNextThirtyDays() {
		PublicTaskActivity publish = publishScreen(hall(MyStore.meTab("13800070001", "store123")));
		// Keeps the placeholder text, to show later that refused dates leave the field unchanged.
		String noDeadline = text(publish, R.id.public_task_tv_time_stop);
		// With an empty description, publishing is refused before any date check.
		publish.findViewById(R.id.ll_public_task_public).performClick();
		assertEquals("请描述任务！", ShadowToast.getTextOfLatestToast());
		// Today is refused.
		deadline(publish, day(0));
		assertEquals("亲，您再看看时间！", ShadowToast.getTextOfLatestToast());
		// the year wheel ends at the year 30 days from now, so a later year is not on it at all
		Calendar late = day(32);
		deadline(publish, late);
		// Two outcomes are possible. If today is 1 December, day(30) is 31 December, shifted to
		// the 30th, and day(32) is 2 January of the next year. That year is past the wheel, so the
		// date is refused as 再看看时间. Otherwise the date is on the wheel but more than 30 days out,
		// and the 超时 toast shows.
		assertEquals(late.get(Calendar.YEAR) > day(30).get(Calendar.YEAR) ? "亲，您再看看时间！" : "亲，您选择的时间超时！",
				ShadowToast.getTextOfLatestToast());
		assertEquals(noDeadline, text(publish, R.id.public_task_tv_time_stop));
		// Lets any request the refused taps might have sent finish before counting. The owner
		// still has only the seeded task.
		Screens.settle(200);
		assertEquals(1, backend.rows("missions", "uid", "70001").size());
	}

	@Test
	public void myTasksCloseOpenAndDeleteAsTheBackendThenHolds() {
		// Adds a closed task (status "2") by the owner, so my tasks holds one open and one closed
		// row.
		addTask("70100", "70001", "20203", "2", "旧的摄影任务", "2");
		MyIntelligentActivity hall = hall(MyStore.meTab("13800070001", "store123"));
		RecyclerView hallList = list(hall, R.id.my_intelligent_task_serch_recycler_list);
		hall.findViewById(R.id.ll_my_intelligent_mytask).performClick();
		MyTaskActivity mine = Screens.launch(MyTaskActivity.class, MyStore.started(hall, MyTaskActivity.class));
		RecyclerView list = list(mine, R.id.my_task_recycler_list);
		waitForRows(list, 2);
		// These row views are bound off-screen by `rows`. Clicking them fires the listeners the
		// adapter set, even though the list never laid them out.
		List<View> rows = rows(list);
		assertEquals(Arrays.asList(MINE, "旧的摄影任务"), intros(list));
		// The open row 70005 shows the `my_task_list_item_open` button, and the closed row shows
		// `my_task_list_item_close`.
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.my_task_list_item_open).getVisibility());
		assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.my_task_list_item_close).getVisibility());

		// Tapping it sets 70005 to status "2" and shows 任务已关闭, and the still-open hall drops
		// `MINE`.
		rows.get(0).findViewById(R.id.my_task_list_item_open).performClick();
		waitForStatus("70005", "2");
		waitForToast("任务已关闭");
		waitForIntros(hallList, HOST, MAKEUP, PHOTO);
		// Sets 70100 to status "1", and the hall now lists the task last.
		rows.get(1).findViewById(R.id.my_task_list_item_close).performClick();
		waitForStatus("70100", "1");
		waitForToast("任务已开启");
		waitForIntros(hallList, HOST, MAKEUP, PHOTO, "旧的摄影任务");

		// The row leaves the list at once, before the toast and the backend change are awaited.
		// The remaining row now shows `MINE` as closed.
		rows.get(1).findViewById(R.id.my_Task_list_item_delete).performClick();
		assertEquals(Arrays.asList(MINE), intros(list));
		assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.my_task_list_item_close).getVisibility());
		waitForToast("删除成功");
		assertNull(backend.find("missions", "mission_id", "70100"));
		waitForIntros(hallList, HOST, MAKEUP, PHOTO);
	}

	@Test
	public void hallWithoutAStoredLoginShowsEveryPublishersPhoneButton() throws Exception {
		SweetHomeActivity home = MyStore.meTab("13800070001", "store123");
		// Deletes the login record the app stored, after login, so the hall has no stored login to
		// check each row against. Every row, the owner's `MINE` included, then shows the phone
		// button.
		DbUtils.create(RuntimeEnvironment.getApplication()).deleteAll(LoginResponseVO.class);
		RecyclerView list = list(hall(home), R.id.my_intelligent_task_serch_recycler_list);
		for (View row : rows(list)) {
			assertEquals(View.VISIBLE, row.findViewById(R.id.task_list_item_phone).getVisibility());
		}
		// Only the four seeded tasks exist here.
		assertEquals(4, list.getAdapter().getItemCount());
	}

	// ---- steps

	private MyIntelligentActivity hall(SweetHomeActivity home) {
		MyIntelligentActivity hall = MyStore.myStore(home);
		// Waits for the hall's heading, then for the first answer from the backend (-1 means any
		// nonzero count).
		waitForText(hall.getWindow().getDecorView(), "任务列表");
		waitForRows(list(hall, R.id.my_intelligent_task_serch_recycler_list), -1);
		return hall;
	}

	private static PublicTaskActivity publishScreen(MyIntelligentActivity hall) {
		hall.findViewById(R.id.my_intelligent_public_task).performClick();
		PublicTaskActivity publish = Screens.launch(PublicTaskActivity.class, MyStore.started(hall, PublicTaskActivity.class));
		// Gives the publish screen time to finish setting up before its fields are read or tapped.
		Screens.settle(300);
		return publish;
	}

	/** Taps a filter tab and the row with that title in its drop-down. */
	private static void filter(MyIntelligentActivity hall, int tab, String title) {
		hall.findViewById(tab).performClick();
		// The drop-down panel the tab opens, which is shared by both tabs.
		View panel = hall.findViewById(R.id.rl_intelligent_tab_content);
		waitForText(panel, title);
		// The panel holds both option lists with one hidden, so the shown one is picked.
		ListView options = (ListView) shownList(panel);
		for (int i = 0; i < options.getChildCount(); i++) {
			if (Screens.visibleTexts(options.getChildAt(i)).contains(title)) {
				// `performItemClick` takes an adapter position, so the first visible position is
				// added to the child index. For example, child 2 with position 5 first is item 7.
				shadowOf(options).performItemClick(options.getFirstVisiblePosition() + i);
				return;
			}
		}
		throw new AssertionError(title + " not offered");
	}

	/** The list shown under the view (the drop-down holds both filter lists, one hidden). */
	private static View shownList(View view) {
		// Depth-first search; the first shown `ListView` wins, and null means none is shown.
		if (view instanceof ListView && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shownList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens a picker dialog, turns its wheel down by that many entries as a finger does, and confirms. */
	private static void choose(Activity screen, int opener, int wheelId, int entries, int confirm) {
		screen.findViewById(opener).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		final View wheel = dialog.findViewById(wheelId);
		// Until layout, the height is 0, which would make the step 0 and the drag move nothing.
		Screens.waitFor(() -> wheel.getHeight() > 0);
		// One entry is taken as a fifth of the wheel's height. For a height of 250, step is 50 and
		// y is 125, so one entry drags from 125 up to 75.
		float step = wheel.getHeight() / 5f;
		float y = wheel.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down, move and up sequence with increasing event times, dragging upward from the
		// middle, turns the wheel forward by that many entries.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y - step * entries, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y - step * entries, 0));
		dialog.findViewById(confirm).performClick();
		Screens.settle(50);
	}

	/** Sets the deadline dialog's year, month and day wheels to the date and confirms. */
	private static void deadline(Activity publish, Calendar date) {
		publish.findViewById(R.id.rela_public_task_time_stop).performClick();
		// The wheels are set directly rather than dragged. `Calendar.MONTH` counts from 0, so the
		// month wheel gets it plus one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.pubilc_task_stop_time_dialog_year)).setValue(date.get(Calendar.YEAR));
		((NumberPicker) dialog.findViewById(R.id.pubilc_task_stop_time_dialog_month)).setValue(date.get(Calendar.MONTH) + 1);
		((NumberPicker) dialog.findViewById(R.id.pubilc_task_stop_time_dialog_day)).setValue(date.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.pubilc_task_stop_time_dialog_right).performClick();
		Screens.settle(50);
	}

	/** The start of the day that many days from today (a 31st, which the day wheel lacks, is the 30th). */
	private static Calendar day(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		// For example, if today plus the days lands on 31 March, 30 March is returned instead.
		if (day.get(Calendar.DAY_OF_MONTH) == 31) {
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		// Midnight, so the deadline's seconds compare exactly with `end_time`.
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	private void addTask(String id, String uid, String occupation, String sex, String intro, String status) {
		JSONObject task = new JSONObject();
		task.put("mission_id", id);
		task.put("uid", uid);
		task.put("occupation_id", occupation);
		task.put("number", "1");
		task.put("sex", sex);
		task.put("intro", intro);
		// `ctime` grows with the id. For example, "70101" gives 1700070101.
		task.put("ctime", String.valueOf(1700000000L + Long.parseLong(id)));
		task.put("end_time", "2224627200");
		task.put("status", status);
		// The row goes straight into the backend's table, so it must be added before the screens
		// load.
		backend.table("missions").add(task);
	}

	// ---- what the screens show

	private static RecyclerView list(Activity activity, int id) {
		// `SuperRecyclerView` wraps the list, so the inner `RecyclerView` is what holds the
		// adapter.
		return ((SuperRecyclerView) activity.findViewById(id)).getRecyclerView();
	}

	/** Each row of the list as its adapter binds it. */
	private static List<View> rows(RecyclerView list) {
		RecyclerView.Adapter adapter = list.getAdapter();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// A fresh holder is bound for each position, so rows past the screen or never laid out
			// are included. The views are not attached to the list.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			rows.add(holder.itemView);
		}
		return rows;
	}

	/** The task descriptions the rows show. */
	private static List<String> intros(RecyclerView list) {
		List<String> intros = new ArrayList<String>();
		for (View row : rows(list)) {
			TextView intro = (TextView) row.findViewById(R.id.task_list_item_tv_content);
			// Hall rows and my-task rows keep the description under different ids, so the hall's
			// id is tried first.
			intros.add((intro != null ? intro : (TextView) row.findViewById(R.id.my_task_list_item_tv_content)).getText().toString());
		}
		return intros;
	}

	/** Waits for that many rows (any number, but an answer, when -1). */
	private static void waitForRows(final RecyclerView list, final int count) {
		Screens.waitFor(() -> count < 0 ? list.getAdapter().getItemCount() > 0 : list.getAdapter().getItemCount() == count);
	}

	private static void waitForIntros(final RecyclerView list, String... expected) {
		final List<String> wanted = Arrays.asList(expected);
		// Matches the whole list in order, so an extra or reordered row keeps it waiting.
		Screens.waitFor(() -> intros(list).equals(wanted));
	}

	private void waitForStatus(final String mission, final String status) {
		// Polls the backend row until its status matches, since the screen updates it through a
		// request.
		Screens.waitFor(() -> status.equals(backend.find("missions", "mission_id", mission).getString("status")));
	}

	private static void waitForToast(final String text) {
		Screens.waitFor(() -> ShadowToast.showedToast(text));
	}

	private static String text(Activity activity, int id) {
		// Unlike the row helpers, this reads a view of the activity itself.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
