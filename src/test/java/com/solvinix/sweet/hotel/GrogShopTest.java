/*
 * Drives the hotel screens through Robolectric against a fresh backend seeded per test: the list's
 * filters and paging, keyword search, the details page and what its buttons start, halls, cases,
 * team members and collecting. Each test logs in and then installs one main-looper Handler as the
 * refresh handler of both GrogShopActivity and CollectGrogShopFragment, so every message they send
 * lands in homeTold. Screens are reached by a tap followed by follow, which consumes the intent
 * that tap started and launches its target. Views are found by exact shown text, and loading is
 * awaited rather than asserted at once.
 */
package com.solvinix.sweet.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.CollectActivity;
import com.solvinix.sweet.activity.GaoDeMapActivity;
import com.solvinix.sweet.activity.GrogShopActivity;
import com.solvinix.sweet.activity.GrogShopDetailsActivity;
import com.solvinix.sweet.activity.GrogShopForOfficeDetailsActivity;
import com.solvinix.sweet.activity.GrogShopForOfficeForCaseDetailsActivity;
import com.solvinix.sweet.activity.GrogShopSearchActivity;
import com.solvinix.sweet.activity.GrogShopTeamMemberActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.fragment.CollectGrogShopFragment;
import com.solvinix.sweet.vo.TeamForMember;
import com.velrora.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotels, reached as from 首页: the list (the intent the home tab's hotel entry builds), its filters
 * and pages, search, a hotel's details with its halls, cases and teams, and collecting.
 */
@RunWith(RobolectricTestRunner.class)
public class GrogShopTest {

	/**
	 * Recreated by logIn; tests seed tables into it and read hotel_collects back from it.
	 */
	private Backend backend;
	/** What the home tab's handler (set by SweetHomeIntelligentFragment, not started here) is told. */
	private final List<Integer> homeTold = new ArrayList<Integer>();

	@Before
	public void logIn() {
		backend = Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the home screen the log-in asked for is not opened here
		}
		// Keeps only msg.what of each message, in the order the main looper runs them, e.g. [3, 4,
		// 3] after collect, cancel, collect.
		Handler home = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				homeTold.add(msg.what);
			}
		};
		// Both static setters get the same handler, so messages from either class end up in one
		// list.
		GrogShopActivity.setRefreshHandler(home);
		CollectGrogShopFragment.setRefreshCollectGrogShopHandler(home);
	}

	@Test
	public void listFiltersByAreaTypeAndScale() {
		GrogShopActivity list = openList();
		// The five seeded hotels make the unfiltered first page.
		assertEquals(5, rows(list, R.id.grogshop_details_list).getAdapter().getItemCount());
		assertTrue(texts(list).containsAll(listOf("西湖国宾馆", "五星级", "桌数:30~40", "收藏:2", "杭州")));

		View panel = list.findViewById(R.id.rl_grogshop_tab_content);
		// Tab a opens the area panel; waiting for 南京 ensures its choices have loaded before 宁波 is
		// tapped.
		list.findViewById(R.id.rl_intelligent_tab_a).performClick();
		waitForText(panel, "南京");
		clickText(panel, "宁波");
		waitForRows(list, R.id.grogshop_details_list, 2);
		// The chosen area replaces the tab's label.
		assertEquals("宁波", text(list, R.id.grogshop_tab_a));
		assertTrue(texts(list).containsAll(listOf("宁波南苑饭店", "桌数:50以上", "宁波花园酒店")));

		list.findViewById(R.id.rl_intelligent_tab_b).performClick();
		waitForText(panel, "主题婚礼堂");
		// The type filter applies on top of the area: 宁波 plus 五星级 leaves one hotel.
		clickText(panel, "五星级");
		waitForRows(list, R.id.grogshop_details_list, 1);
		assertTrue(texts(list).contains("宁波花园酒店"));

		list.findViewById(R.id.rl_intelligent_tab_d).performClick();
		waitForText(panel, "20~30");
		clickText(panel, "20~30");
		// Choosing 20~30 leaves the single row in place, so there is no count change to wait for
		// and a fixed settle is used.
		Screens.settle(300);
		// The choice made from tab d's panel shows in the grogshop_tab_c label.
		assertEquals("20~30", text(list, R.id.grogshop_tab_c));
		assertEquals(1, rows(list, R.id.grogshop_details_list).getAdapter().getItemCount());
		list.findViewById(R.id.rl_intelligent_tab_d).performClick();
		clickText(panel, "10以下");
		waitForRows(list, R.id.grogshop_details_list, 0);
		// A filter combination that matches no hotel shows the no-data view.
		assertTrue(list.findViewById(R.id.linear_no_data).isShown());
	}

	@Test
	public void listPagesOfTwentyWithLoadMoreAndRefresh() {
		// The 23 added plus the 5 seeded hotels make 28: a first page of 20, then 8 more.
		addHotels("滨江酒店", 23);
		GrogShopActivity list = openList();
		waitForRows(list, R.id.grogshop_details_list, 20);
		// Scrolling far past the end reaches the last row and triggers load-more.
		rows(list, R.id.grogshop_details_list).scrollBy(0, 100000);
		waitForRows(list, R.id.grogshop_details_list, 28);
		// Refresh reloads page one only, back from 28 to 20.
		list.onRefresh();
		waitForRows(list, R.id.grogshop_details_list, 20);
	}

	@Test
	public void searchPagesByKeywordAndANewSearchWithoutHitsClearsTheOldOnes() {
		addHotels("滨江酒店", 23);
		GrogShopActivity list = openList();
		list.findViewById(R.id.intelligent_search).performClick();
		GrogShopSearchActivity search = follow(list, GrogShopSearchActivity.class);
		// The key with spaces around it still yields both 宁波 hotels.
		search(search, " 宁波 ");
		waitForRows(search, R.id.grogshop_search_list, 2);
		assertTrue(texts(search).containsAll(listOf("宁波南苑饭店", "宁波花园酒店")));
		// 滨江 matches only the 23 added hotels: 20 on the first page, 3 more after load-more.
		search(search, "滨江");
		waitForRows(search, R.id.grogshop_search_list, 20);
		rows(search, R.id.grogshop_search_list).scrollBy(0, 100000);
		waitForRows(search, R.id.grogshop_search_list, 23);

		// A search without hits must empty the list, not keep the previous 23 rows.
		search(search, "没有这家");
		waitForRows(search, R.id.grogshop_search_list, 0);
	}

	@Test
	public void detailsShowHallsAndTeamsTwoAtATimeWithExpandAndCollapse() {
		GrogShopDetailsActivity details = openDetails("西湖国宾馆");
		assertTrue(texts(details).containsAll(listOf("杭州市西湖区杨公堤18号", "0571-87979889", "3个宴会厅", "3个婚礼策划团队",
				"西湖厅", "荷风厅", "西子婚礼策划团队", "湖光团队")));
		// count reads the adapter's size, so only 2 of the 3 halls are in the adapter until the
		// bar is expanded.
		assertEquals(2, count(details, R.id.grogshop_details_list_office));
		details.findViewById(R.id.rela_grogshop_details_list_office_expand_bottom).performClick();
		assertEquals(3, count(details, R.id.grogshop_details_list_office));
		assertEquals("收起", text(details, R.id.grogshop_details_list_office_expand_tv_title));
		// The bar toggles the list between 3 and 2 rows and its title between 收起 and 展开.
		details.findViewById(R.id.rela_grogshop_details_list_office_expand_bottom).performClick();
		assertEquals(2, count(details, R.id.grogshop_details_list_office));
		assertEquals("展开", text(details, R.id.grogshop_details_list_office_expand_tv_title));

		assertEquals(2, count(details, R.id.grogshop_details_list_team));
		details.findViewById(R.id.rela_grogshop_details_list_team_expand_bottom).performClick();
		assertEquals(3, count(details, R.id.grogshop_details_list_team));
		// The third team's name is read only after a settle lets the expanded list lay out.
		Screens.settle(50);
		assertTrue(texts(details).contains("小确幸团队"));
	}

	@Test
	public void detailsCallMapConsultAndShare() {
		GrogShopDetailsActivity details = openDetails("西湖国宾馆");
		details.findViewById(R.id.rela_grogshop_btn_phone).performClick();
		// The call button first asks in a dialog; only its right button starts the ACTION_CALL
		// intent.
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call.isShowing());
		assertTrue(Screens.visibleTexts(call.getWindow().getDecorView()).contains("将要拨打电话0571-87979889"));
		call.findViewById(R.id.phone_dialog_right).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0571-87979889", dial.getDataString());

		details.findViewById(R.id.rela_grogshop_btn_location).performClick();
		GaoDeMapActivity map = follow(details, GaoDeMapActivity.class);
		List<String> place = texts(map);
		// Coordinates are matched as substrings of the joined texts, so any formatting that keeps
		// these digits passes.
		assertTrue(place.toString(), place.contains("西湖国宾馆") && place.toString().contains("120.1412") && place.toString().contains("30.2487"));

		details.findViewById(R.id.rl_grogshop_details_bottom_consult).performClick();
		// peek leaves the chat intent queued so follow can still consume and launch it.
		Intent consult = shadowOf(details).peekNextStartedActivity();
		assertEquals("tangguo20100", consult.getStringExtra("userId"));
		assertTrue(texts(follow(details, ChatActivity.class)).contains("西湖国宾馆"));

		details.findViewById(R.id.ll_grogshop_share).performClick();
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		// Tapping the share dialog's first item gives the 分享成功 toast.
		shadowOf(share).clickOnItem(0);
		Screens.settle(50);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectChangesTheCountInTheListAndFavouritesAndUncollectingThereRemovesTheRow() {
		GrogShopActivity list = openList();
		// The list stays alive while details are open, so collecting in details must update the
		// list's row of this hotel.
		GrogShopDetailsActivity details = openDetails(list, "钱塘江畔婚礼堂");
		assertTrue(details.findViewById(R.id.rl_grogshop_details_bottom_collect).isShown());
		details.findViewById(R.id.rl_grogshop_details_bottom_collect).performClick();
		// Polls that row's count text, which goes 收藏:0 → 1 → 0 → 1 across collect, cancel,
		// collect.
		waitForCount(list, "收藏:1");
		assertTrue(details.findViewById(R.id.rl_grogshop_details_bottom_collect_cancle).isShown());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.rl_grogshop_details_bottom_collect_cancle).performClick();
		waitForCount(list, "收藏:0");
		details.findViewById(R.id.rl_grogshop_details_bottom_collect).performClick();
		waitForCount(list, "收藏:1");
		// Each collect sent what 3 and the cancel what 4 to the shared handler, in that order.
		assertEquals(listOf(3, 4, 3), homeTold);

		// Favourites opened with a plain intent show the one collected hotel.
		CollectActivity favourites = Screens.launch(CollectActivity.class, new Intent(list, CollectActivity.class));
		waitForRows(favourites, R.id.fragment_collect_grog_shop_list, 1);
		assertTrue(texts(favourites).containsAll(listOf("钱塘江畔婚礼堂", "收藏:1")));
		clickText(favourites, "钱塘江畔婚礼堂");
		details = follow(favourites, GrogShopDetailsActivity.class);
		waitForText(details, "1个宴会厅");
		assertTrue(details.findViewById(R.id.rl_grogshop_details_bottom_collect_cancle).isShown());
		// Cancelling in details opened from favourites removes the favourites row and every
		// collect row of 10001 in the backend.
		details.findViewById(R.id.rl_grogshop_details_bottom_collect_cancle).performClick();
		waitForRows(favourites, R.id.fragment_collect_grog_shop_list, 0);
		assertEquals(0, backend.rows("hotel_collects", "uid", "10001").size());
	}

	@Test
	public void detailsOfACollectedHotelWithFewHallsShowCancelAndNoExpandBars() {
		JSONObject collect = new JSONObject();
		collect.put("uid", "10001");
		// A collect of hotel 20002 by user 10001 is seeded before the details open, so they open
		// with cancel shown.
		collect.put("hotel_id", "20002");
		backend.table("hotel_collects").add(collect);
		GrogShopDetailsActivity details = openDetails("钱塘江畔婚礼堂");
		assertTrue(texts(details).containsAll(listOf("1个宴会厅", "0个婚礼策划团队", "江景厅")));
		assertTrue(details.findViewById(R.id.rl_grogshop_details_bottom_collect_cancle).isShown());
		assertFalse(details.findViewById(R.id.rl_grogshop_details_bottom_collect).isShown());
		// With 1 hall and 0 teams, no more than the two shown at once, neither expand bar appears.
		assertFalse(details.findViewById(R.id.rela_grogshop_details_list_office_expand_bottom).isShown());
		assertFalse(details.findViewById(R.id.rela_grogshop_details_list_team_expand_bottom).isShown());
	}

	@Test
	public void hallShowsItsTagsAndCasesAndACaseItsPictures() {
		GrogShopDetailsActivity details = openDetails("西湖国宾馆");
		clickText(details, "西湖厅");
		GrogShopForOfficeDetailsActivity hall = follow(details, GrogShopForOfficeDetailsActivity.class);
		// 3个案例 appearing means the hall's data has loaded.
		waitForText(hall, "3个案例");
		assertTrue(texts(hall).containsAll(listOf("大小：40*25*8m³", "楼层：2F", "无柱", "挑高8米", "LED大屏", "湖畔森系婚礼", "复古宫廷婚礼")));
		// Two of the three cases are shown until the case bar is expanded.
		assertEquals(2, count(hall, R.id.grogshop_office_list_case));
		hall.findViewById(R.id.rela_grogshop_office_case_expand_bottom).performClick();
		assertEquals(3, count(hall, R.id.grogshop_office_list_case));

		clickText(hall, "湖畔森系婚礼");
		GrogShopForOfficeForCaseDetailsActivity works = follow(hall, GrogShopForOfficeForCaseDetailsActivity.class);
		waitForText(works, "以绿植与白纱布置的森系婚礼。");
		assertEquals("湖畔森系婚礼", text(works, R.id.office_case_top_casename));
		assertEquals(3, count(works, R.id.office_list_case));
		((ViewGroup) works.findViewById(R.id.office_list_case)).getChildAt(1).findViewById(R.id.case_details_list_item_iv).performClick();
		// Tapping the second picture (child 1) opens a preview at position 1 carrying all 3
		// images.
		Intent preview = shadowOf(works).getNextStartedActivity();
		assertEquals(1, preview.getIntExtra("position", -1));
		assertEquals(3, preview.getParcelableArrayListExtra("images").size());
		works.findViewById(R.id.ll_office_case_team).performClick();
		// The team entry of the case starts a screen with team id 20501.
		assertEquals("20501", shadowOf(works).getNextStartedActivity().getStringExtra("team_id"));
	}

	@Test
	public void teamListsTheChiefPlannerFirstThenByOccupationAndAMemberOpensTheirPage() {
		GrogShopDetailsActivity details = openDetails("西湖国宾馆");
		clickText(details, "西子婚礼策划团队");
		GrogShopTeamMemberActivity team = follow(details, GrogShopTeamMemberActivity.class);
		waitForText(team, "林晓");
		assertEquals("西子婚礼策划团队", text(team, R.id.grogshop_teammber_top_tv_teamname));
		ListView members = (ListView) team.findViewById(R.id.grogshop_teammber_list);
		List<String> order = new ArrayList<String>();
		// Order is read from the adapter's TeamForMember items, not from the screen, so members
		// scrolled off still count.
		for (int i = 0; i < members.getAdapter().getCount(); i++) {
			TeamForMember member = (TeamForMember) members.getAdapter().getItem(i);
			order.add(member.getOccupation_name() + " " + member.getUname());
		}
		// 林晓 appears twice, first as 总策划 and again among the 策划师, so the chief planner is put in
		// front and also listed by occupation.
		assertEquals(listOf("总策划 林晓", "主持人 周扬", "化妆师 郑蕾", "摄影师 吴迪", "策划师 林晓", "策划师 王敏"), order);
		assertTrue(texts(team).containsAll(listOf("总策划", "主持人", "周扬")));
		clickText(team, "周扬");
		// Tapping 周扬 opens that member's page with uid 20002.
		Intent page = shadowOf(team).getNextStartedActivity();
		assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("20002", page.getStringExtra("uid"));
	}

	// ---- steps

	private static void waitForCount(final GrogShopActivity list, final String count) {
		// Polls until the row of 钱塘江畔婚礼堂 in the list shows exactly that count text, e.g. 收藏:1.
		Screens.waitFor(() -> count.equals(collectCount(list, "钱塘江畔婚礼堂")));
	}

	/** The hotel list as the home tab's entry opens it (a plain intent), its first page loaded. */
	private GrogShopActivity openList() {
		GrogShopActivity list = Screens.launch(GrogShopActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GrogShopActivity.class));
		final RecyclerView rows = rows(list, R.id.grogshop_details_list);
		// Any row means the first page has arrived; callers needing an exact count wait again.
		Screens.waitFor(() -> rows.getAdapter().getItemCount() > 0);
		return list;
	}

	private GrogShopDetailsActivity openDetails(String hotel) {
		return openDetails(openList(), hotel);
	}

	/** Taps the hotel's row in the list and opens the details with the intent the row builds. */
	private GrogShopDetailsActivity openDetails(GrogShopActivity list, String hotel) {
		clickText(list, hotel);
		GrogShopDetailsActivity details = follow(list, GrogShopDetailsActivity.class);
		// Details opened from this list carry activity_type GrogShopActivity.
		assertEquals("GrogShopActivity", details.getIntent().getStringExtra("activity_type"));
		// 个宴会厅 matches as part of the hall count, e.g. 3个宴会厅, which appears once details have
		// loaded.
		waitForText(details, "个宴会厅");
		return details;
	}

	/** Launches the activity that from has just asked for, with that intent. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Consumes the next started intent, so each tap's intent can be followed once; a different
		// target class fails before anything is launched.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Screens.launch(type, next);
	}

	/** Adds hotels named name 1 … name n (in 杭州) to the backend's state. */
	private void addHotels(String name, int n) {
		// Ids run from 29001 to 29000 + n, and all hotels share type 20102 and area 20002.
		for (int i = 1; i <= n; i++) {
			JSONObject hotel = new JSONObject();
			hotel.put("hotel_id", String.valueOf(29000 + i));
			hotel.put("hotel_name", name + i);
			hotel.put("type_id", "20102");
			hotel.put("area_id", "20002");
			backend.table("hotels").add(hotel);
		}
	}

	private static void search(GrogShopSearchActivity search, String key) {
		EditText field = (EditText) search.findViewById(R.id.grogshop_search_et);
		field.setText(key);
		// Fires the field's IME search action, the path the keyboard's search key takes.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static RecyclerView rows(Activity activity, int id) {
		// The SuperRecyclerView wraps the RecyclerView whose adapter holds the rows.
		return ((SuperRecyclerView) activity.findViewById(id)).getRecyclerView();
	}

	private static void waitForRows(Activity activity, int id, final int n) {
		final RecyclerView rows = rows(activity, id);
		Screens.waitFor(() -> rows.getAdapter().getItemCount() == n);
		// The extra settle lets the new rows lay out before their texts are read.
		Screens.settle(50);
	}

	private static int count(Activity activity, int id) {
		// Counts adapter items, not visible children, so rows cut by an expand bar are not
		// counted.
		return ((AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> texts(Activity activity) {
		// Texts come from the whole window, so texts of several rows mix in one list.
		return Screens.visibleTexts(activity.getWindow().getDecorView());
	}

	private static void waitForText(Activity activity, String part) {
		waitForText(activity.getWindow().getDecorView(), part);
	}

	private static void waitForText(final View root, final String part) {
		// Matches part against the list's joined string, so a fragment like 个宴会厅 counts.
		Screens.waitFor(() -> Screens.visibleTexts(root).toString().contains(part));
	}

	/** The collect count shown in the list's row of that hotel. */
	private static String collectCount(Activity list, String hotel) {
		// The hotel's name must be shown in the list; from its TextView the climb stops at the row
		// root gropshop_list_item, whose collect count is read.
		View row = find(list.findViewById(R.id.grogshop_details_list), hotel);
		while (row.getId() != R.id.gropshop_list_item) {
			row = (View) row.getParent();
		}
		return ((TextView) row.findViewById(R.id.sweet_home_grogshop_listview_item_collectnum)).getText().toString();
	}

	private static void clickText(Activity activity, String text) {
		clickText(activity.getWindow().getDecorView(), text);
	}

	/** Taps the shown text: its nearest ancestor with a click listener, or its row in a list. */
	private static void clickText(View root, String text) {
		View view = find(root, text);
		assertTrue("not shown: " + text, view != null);
		// Climbs until a view takes clicks or sits directly in an AdapterView; a list row is then
		// clicked through performItemClick so the list's item listener runs.
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
		// Settles so any screen start or list update caused by the tap is processed.
		Screens.settle(50);
	}

	private static View find(View view, String text) {
		// A hidden view and its whole subtree are skipped, so only shown text can match.
		if (!view.isShown()) {
			return null;
		}
		// Needs the whole text to be equal, unlike waitForText, which matches part.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Searches depth-first in child order; the first match wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@SafeVarargs
	private static <T> List<T> listOf(T... items) {
		List<T> list = new ArrayList<T>();
		for (T item : items) {
			list.add(item);
		}
		return list;
	}
}
