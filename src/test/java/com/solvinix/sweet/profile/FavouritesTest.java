/*
 * Drives the favourites screen (CollectActivity) under Robolectric against the in-process Backend.
 * Rows seeded in hotel_collects and collects make each of the five tabs list known titles.
 * Collecting or uncollecting a case or a shop on its detail screen must then show in those tabs.
 * Every helper switches the ViewPager through list() before reading a tab, so the order of TABS
 * must match the pager's page order. titles() waits for an exact adapter count, tap() returns the
 * intent a row click started, and openCase and openPage launch that intent and wait for its name
 * text.
 */
package com.solvinix.sweet.profile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.activity.CollectActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** the favourites' five tabs; a case and a shop collected and uncollected on their detail screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FavouritesTest {

	/**
	 * Indexes into TABS and the pager pages; they run 0 to 4, so the second test can loop from
	 * HOTELS to CASES.
	 */
	private static final int HOTELS = 0, SHOPS = 1, SHARES = 2, SERVICES = 3, CASES = 4;
	/**
	 * Each row is {SuperRecyclerView id of the tab's list, id of the TextView that titles() reads
	 * in one row}.
	 */
	private static final int[][] TABS = {
			{R.id.fragment_collect_grog_shop_list, R.id.sweet_home_grogshop_listview_item_tv_grogname},
			{R.id.fragment_collect_shop_list, R.id.collect_shop_item_name},
			{R.id.fragment_collect_share_list, R.id.collect_share_recycler_view_item_content},
			{R.id.fragment_collect_service_list, R.id.collect_service_item_title},
			{R.id.fragment_collect_case_list, R.id.collect_case_item_title}};

	@Test
	public void theTabsListWhatWasCollectedAndFollowTheDetailScreens() {
		SweetHomeActivity home = Steps.meTab();
		Backend backend = Backend.start();
		JSONObject hotel = new JSONObject();
		hotel.put("uid", "10001");
		hotel.put("hotel_id", "20002");
		// Hotel favourites go into their own table; every other kind goes into collects, keyed by
		// kind and source_id.
		backend.table("hotel_collects").add(hotel);
		JSONObject bare = new JSONObject(); // a store with no background of its own
		bare.put("uid", "10001");
		bare.put("kind", "store");
		bare.put("source_id", "30003");
		backend.table("collects").add(bare);
		CollectActivity favourites = Steps.open(home, R.id.rl_user_collect, CollectActivity.class);
		// Each count is the exact adapter size that titles() waits for, so one row too many or too
		// few keeps the wait from ending.
		assertEquals(asList("钱塘江畔婚礼堂"), titles(favourites, HOTELS, 1));
		assertEquals(asList("何川花艺", "苏晴主持"), titles(favourites, SHOPS, 2));
		assertEquals(asList("请柬设计好了，大家觉得怎么样", "海边草坪婚礼案例"), titles(favourites, SHARES, 2));
		assertEquals(asList("婚礼主持"), titles(favourites, SERVICES, 1));
		assertEquals(asList("珠江夜游婚礼"), titles(favourites, CASES, 1));

		// Collects the case behind the second share; after the toast, a reopened favourites screen
		// must list it too, so CASES grows from 1 to 2.
		CaseDetailsActivity shared = openCase(tap(favourites, SHARES, 1, R.id.collect_share_recycler_view_item));
		shared.findViewById(R.id.rl_case_details_collect).performClick();
		waitForToast("收藏成功");
		// Reopened so the tabs load again from the backend instead of showing the lists loaded
		// before the collect.
		favourites = Steps.open(home, R.id.rl_user_collect, CollectActivity.class);
		assertEquals(asList("海边草坪婚礼案例", "珠江夜游婚礼"), titles(favourites, CASES, 2));
		CaseDetailsActivity work = openCase(tap(favourites, CASES, 0, R.id.collect_case_recycler_view_item));
		// Uncollecting is checked two ways: the still-open favourites screen drops to one case
		// without being reopened, and the backend keeps no collects row for that source.
		work.findViewById(R.id.rl_case_cancle_collect).performClick();
		assertEquals(asList("珠江夜游婚礼"), titles(favourites, CASES, 1));
		assertEquals(0, backend.rows("collects", "source_id", "40201").size());

		work = openCase(tap(favourites, CASES, 0, R.id.collect_case_recycler_view_item));
		work.findViewById(R.id.rl_case_details_shop_home_page).performClick();
		// The shop page is launched from the intent that the case screen started, not the
		// favourites screen.
		PersonalHomePageActivity shop = openPage(shadowOf(work).getNextStartedActivity());
		// Clears older toasts, so waitForToast cannot match the earlier 收藏成功.
		ShadowToast.reset();
		shop.findViewById(R.id.ll_personal_homepage_right_top_collect).performClick();
		// The open favourites screen already shows one shop before the toast is awaited.
		assertEquals(asList("何川花艺"), titles(favourites, SHOPS, 1));
		waitForToast("取消收藏成功");
		shop.findViewById(R.id.ll_personal_homepage_right_top_collect).performClick();
		waitForToast("收藏成功");
		favourites = Steps.open(home, R.id.rl_user_collect, CollectActivity.class);
		// After collecting again and reopening, the shop is back, now listed first.
		assertEquals(asList("苏晴主持", "何川花艺"), titles(favourites, SHOPS, 2));
	}

	/** A user who collected nothing: every tab shows its circle while its first page is on its way, then its no-data text. */
	@Test
	public void eachTabShowsItsCircleWhileLoadingAndItsNoDataTextWhenEmpty() {
		// A fresh backend and another user's login, so every tab's first page comes back empty.
		Backend backend = Screens.freshBackend();
		Screens.logIn("13800050003", "fan123");
		CollectActivity favourites;
		synchronized (backend) { // the backend answers only after this block
			favourites = Screens.launch(CollectActivity.class, new Intent());
			for (int tab : new int[] {HOTELS, SHOPS, SHARES, SERVICES, CASES}) {
				list(favourites, tab);
				// Lets the page switch start its request before the tab's circle is checked.
				Screens.settle(50);
				assertEquals("tab " + tab, View.VISIBLE, part(favourites, tab, R.id.cp_progressbar).getVisibility());
			}
		}
		// Once the block has ended the backend can answer, so each tab must end with its no-data
		// view shown, its circle GONE and an empty adapter.
		for (int tab = HOTELS; tab <= CASES; tab++) {
			// An effectively final copy for the lambda, since tab changes with each pass.
			final int shown = tab;
			list(favourites, tab);
			Screens.waitFor(() -> part(favourites, shown, R.id.linear_no_data).isShown()
					&& part(favourites, shown, R.id.cp_progressbar).getVisibility() == View.GONE);
			assertEquals(0, list(favourites, tab).getAdapter().getItemCount());
		}
	}

	/** The view of that id beside the tab's list. */
	static View part(Activity favourites, int tab, int id) {
		// Searches from the list's parent, so the view found is the one in this tab's page and not
		// a same-id view in another page.
		return ((View) favourites.findViewById(TABS[tab][0]).getParent()).findViewById(id);
	}

	/** Shows the tab, waits for its rows and gives the title each row shows (bound here, as rows may be off screen). */
	static List<String> titles(Activity favourites, int tab, int rows) {
		// Calls list() on each poll, which also switches the pager, until the list exists and
		// holds exactly rows items.
		Screens.waitFor(() -> list(favourites, tab) != null && list(favourites, tab).getAdapter().getItemCount() == rows);
		Screens.settle(50);
		RecyclerView list = list(favourites, tab);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			// A new holder is created and bound for each position, so rows the RecyclerView has
			// not laid out still give their titles.
			RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
			list.getAdapter().bindViewHolder(row, i);
			titles.add(((TextView) row.itemView.findViewById(TABS[tab][1])).getText().toString());
		}
		return titles;
	}

	static RecyclerView list(Activity favourites, int tab) {
		((ViewPager) favourites.findViewById(R.id.collect_viewpager)).setCurrentItem(tab);
		SuperRecyclerView list = (SuperRecyclerView) favourites.findViewById(TABS[tab][0]);
		// Null while the tab's page is not yet created; titles() keeps waiting in that case.
		return list == null ? null : list.getRecyclerView();
	}

	/** Taps the view of the tab's row and gives the intent the app then started. */
	static Intent tap(Activity favourites, int tab, int position, int viewId) {
		RecyclerView list = list(favourites, tab);
		// Scrolls and settles first, so findViewHolderForAdapterPosition finds a laid-out holder
		// and does not return null for an off-screen row.
		list.scrollToPosition(position);
		Screens.settle(50);
		list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
		// Takes the next queued started intent from the shadow, so each intent is read only once.
		return shadowOf(favourites).getNextStartedActivity();
	}

	static CaseDetailsActivity openCase(Intent intent) {
		CaseDetailsActivity work = Screens.launch(CaseDetailsActivity.class, intent);
		// A filled service name shows that the case details have come from the backend.
		Screens.waitFor(() -> ((TextView) work.findViewById(R.id.case_details_service_name)).getText().length() > 0);
		return work;
	}

	static PersonalHomePageActivity openPage(Intent intent) {
		PersonalHomePageActivity page = Screens.launch(PersonalHomePageActivity.class, intent);
		Screens.waitFor(() -> ((TextView) page.findViewById(R.id.personal_homepage_name)).getText().length() > 0);
		return page;
	}

	static void waitForToast(String text) {
		// Matches the latest toast text only; an older toast with the same text would also match,
		// which is why the toasts are reset before the shop is uncollected.
		Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
