/*
 * Robolectric tests of the 首页 tab, using backend data extended in setUp with two professionals of
 * levels 8 and 9 and three collects of hotel 20005. They check the hotel rows, the professional
 * carousel and the magazine pager and where each leads. They also check that collecting in the
 * hotel details updates the count shown at home, that taps made while logged out bring the login
 * hint, and that a failing hotel request falls back to the result of an earlier load. Rows are
 * read as lists of visible texts. Pager pages are found by the tag FragmentPagerAdapter gives
 * them.
 */
package com.solvinix.sweet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.GrogShopActivity;
import com.solvinix.sweet.activity.GrogShopDetailsActivity;
import com.solvinix.sweet.activity.IntelligentActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.ZaZhiDetailsActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.backend.Home;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The 首页 tab of the launcher: the recommended hotels (most collected first), professionals
 * (highest level first) and magazines, where each leads, and the collect counts the hotel screens
 * send back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/**
	 * The fresh backend from setUp, which tests read tables from and add routes to.
	 */
	private Backend backend;

	@Before
	public void setUp() {
		backend = Screens.freshBackend();
		addProfessional("80001", "阿木婚礼摄影", 8);
		addProfessional("80002", "米娅主持", 9);
		// The logged-in user 10001 is one of these three collectors, which is why that user's new
		// collect is later found at index 1.
		for (String uid : new String[] {"10001", "10003", "10004"}) {
			JSONObject collect = new JSONObject();
			collect.put("uid", uid);
			collect.put("hotel_id", "20005");
			backend.table("hotel_collects").add(collect);
		}
	}

	@Test
	public void homeShowsTheRecommendationsAndEachOpensItsScreen() {
		logIn();
		SweetHomeActivity home = openHome();
		ListView hotels = (ListView) home.findViewById(R.id.sweet_home_grogshop_grogshop_list);
		// The five hotels run from the most collected down, for example 3, 2 and 1 in the first
		// three rows.
		assertEquals(5, hotels.getAdapter().getCount());
		assertEquals(Arrays.asList("金陵饭店", "五星级", "桌数:40~50", "收藏:3", "南京"), row(hotels, 0));
		assertEquals(Arrays.asList("西湖国宾馆", "五星级", "桌数:30~40", "收藏:2", "杭州"), row(hotels, 1));
		assertEquals(Arrays.asList("宁波南苑饭店", "四星级", "桌数:50以上", "收藏:1", "宁波"), row(hotels, 2));
		RecyclerView professionals = professionals(home);
		// The level-9 professional comes before the level-8 one.
		assertEquals(Arrays.asList("米娅主持"), Screens.visibleTexts(professionals.getChildAt(0)));
		assertEquals(Arrays.asList("阿木婚礼摄影"), Screens.visibleTexts(professionals.getChildAt(1)));
		// The carousel holds one item for every backend user with store_status 1.
		assertEquals(backend.rows("users", "store_status", "1").size(), professionals.getAdapter().getItemCount());
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.sweet_home_intlligent_viewpager_indicator_grop)).getChildCount());

		// getView with a null convertView builds a new row view for position 1, whose click is
		// then fired; the list's own children are not used.
		hotels.getAdapter().getView(1, null, hotels).performClick();
		Intent hotel = next(home, GrogShopDetailsActivity.class);
		assertEquals("20001", hotel.getStringExtra("hotel_id"));
		// activity_type tells the details screen that it was opened from the home fragment.
		assertEquals("SweetHomeIntelligentFragment", hotel.getStringExtra("activity_type"));
		professionals.getChildAt(1).performClick();
		assertEquals("80001", next(home, PersonalHomePageActivity.class).getStringExtra("uid"));
		// Its click opens the article with its html url, which the article's WebView then loads.
		magazine(home, 1).performClick();
		Intent magazine = next(home, ZaZhiDetailsActivity.class);
		assertEquals("http://localhost:18765/uploads/magazine/81001.html", magazine.getStringExtra("url"));
		ZaZhiDetailsActivity article = Screens.launch(ZaZhiDetailsActivity.class, magazine);
		assertEquals("春季婚纱流行趋势", ((TextView) article.findViewById(R.id.zazhi_title)).getText().toString());
		assertEquals("http://localhost:18765/uploads/magazine/81001.html", shadowOf((WebView) article.findViewById(R.id.zazhi_webview)).getLastLoadedUrl());

		// For hotels and for professionals alike, the section header and its more link open the
		// same list screen.
		int[] entries = {R.id.rela_sweet_home_grogshop_list, R.id.sweet_home_grogshop_grogshop_more,
				R.id.rela_sweet_home_grogshop_intelligent, R.id.sweet_home_grogshop_intelligent_more};
		Class<?>[] opened = {GrogShopActivity.class, GrogShopActivity.class, IntelligentActivity.class, IntelligentActivity.class};
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			next(home, opened[i]);
		}
	}

	@Test
	public void collectingInTheHotelsDetailsChangesItsCountAtHome() {
		logIn();
		SweetHomeActivity home = openHome();
		ListView hotels = (ListView) home.findViewById(R.id.sweet_home_grogshop_grogshop_list);
		// Position 4 is the last hotel, which starts with no collects.
		hotels.getAdapter().getView(4, null, hotels).performClick();
		// The started intent is launched by hand, and the collect button shows only once the
		// details screen has loaded the hotel.
		GrogShopDetailsActivity details = Screens.launch(GrogShopDetailsActivity.class, next(home, GrogShopDetailsActivity.class));
		Screens.waitFor(() -> details.findViewById(R.id.rl_grogshop_details_bottom_collect).isShown());
		assertEquals(Arrays.asList("宁波花园酒店", "收藏:0"), Arrays.asList(row(hotels, 4).get(0), row(hotels, 4).get(3)));
		details.findViewById(R.id.rl_grogshop_details_bottom_collect).performClick();
		// The home row's count changes while the details screen is still open, without the home
		// being reopened.
		Screens.waitFor(() -> "收藏:1".equals(row(hotels, 4).get(3)));
		// Index 0 holds the collect added in setUp, so the new collect of 20004 is at index 1.
		assertEquals("20004", backend.rows("hotel_collects", "uid", "10001").get(1).getString("hotel_id"));
		details.findViewById(R.id.rl_grogshop_details_bottom_collect_cancle).performClick();
		Screens.waitFor(() -> "收藏:0".equals(row(hotels, 4).get(3)));
		// Cancelling removes only the new collect, leaving the one from setUp.
		assertEquals(1, backend.rows("hotel_collects", "uid", "10001").size());
	}

	@Test
	public void loggedOutTheRecommendationsShowButEachAsksToLogIn() {
		// No logIn here, so the home shows its login bar.
		SweetHomeActivity home = openHome();
		assertTrue(home.findViewById(R.id.sweet_home_bottom_login).isShown());
		ListView hotels = (ListView) home.findViewById(R.id.sweet_home_grogshop_grogshop_list);
		// One hotel row, one professional, the hotel header and the professional more link. Each
		// must start nothing and show the login hint, which is cancelled before the next tap.
		View[] taps = {hotels.getAdapter().getView(0, null, hotels), professionals(home).getChildAt(0),
				home.findViewById(R.id.rela_sweet_home_grogshop_list), home.findViewById(R.id.sweet_home_grogshop_intelligent_more)};
		for (View tap : taps) {
			tap.performClick();
			assertNull(shadowOf(home).getNextStartedActivity());
			Dialog hint = ShadowDialog.getLatestDialog();
			assertTrue(hint.isShowing());
			assertTrue(Screens.visibleTexts(hint.getWindow().getDecorView()).contains("您还没有登录，请先登录"));
			hint.findViewById(R.id.dialog_cancel).performClick();
			assertFalse(hint.isShowing());
		}
		// For the magazine picture, the only check is that no screen starts.
		magazine(home, 1).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void withTheServerDownTheHomeShowsWhatItLastKept() {
		logIn();
		// Every Hotel/index request now throws; the finally block puts the normal routes back,
		// even on failure.
		backend.route("Hotel/index", request -> {
			throw new IllegalStateException("down");
		});
		try {
			SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
			Screens.waitFor(() -> "网络错误！请连接网络！".equals(ShadowToast.getTextOfLatestToast()));
			// With no earlier successful load, the hotel list stays empty while the home content
			// is still shown.
			assertEquals(0, ((ListView) home.findViewById(R.id.sweet_home_grogshop_grogshop_list)).getAdapter().getCount());
			assertTrue(home.findViewById(R.id.scrol_sweet_home_intelligent_content).isShown());

			// Restoring the normal routes and opening the home once gives a successful load; then
			// the failing route is installed again.
			Home.register(backend);
			openHome();
			backend.route("Hotel/index", request -> {
				throw new IllegalStateException("down");
			});
			ShadowToast.reset();
			home = Screens.launch(SweetHomeActivity.class, new Intent());
			Screens.waitFor(() -> "网络错误！请连接网络！".equals(ShadowToast.getTextOfLatestToast()));
			ListView hotels = (ListView) home.findViewById(R.id.sweet_home_grogshop_grogshop_list);
			// The second failing launch shows the five hotels, the professionals and the indicator
			// from the earlier successful load.
			assertEquals(5, hotels.getAdapter().getCount());
			assertEquals("金陵饭店", row(hotels, 0).get(0));
			assertEquals(Arrays.asList("米娅主持"), Screens.visibleTexts(professionals(home).getChildAt(0)));
			assertEquals(3, ((ViewGroup) home.findViewById(R.id.sweet_home_intlligent_viewpager_indicator_grop)).getChildCount());
		} finally {
			Home.register(backend);
		}
	}

	private void logIn() {
		Screens.logIn("13800000001", "123456");
		// Discards the starts that the login queued, so next() sees only starts caused by taps.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the home the log-in asked for is launched by the test
		}
	}

	/** Launches the launcher and waits until the 首页 tab shows its hotels and magazines. */
	private static SweetHomeActivity openHome() {
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		ListView hotels = (ListView) home.findViewById(R.id.sweet_home_grogshop_grogshop_list);
		// Waits for both the hotel rows and the first magazine page's view, then settles 50 ms so
		// that remaining posted work runs.
		Screens.waitFor(() -> hotels.getAdapter().getCount() > 0 && magazine(home, 1) != null);
		Screens.settle(50);
		return home;
	}

	private void addProfessional(String uid, String name, int level) {
		JSONObject user = new JSONObject();
		user.put("uid", uid);
		user.put("uname", name);
		user.put("store_status", "1");
		user.put("level", level);
		backend.table("users").add(user);
	}

	private static RecyclerView professionals(Activity home) {
		return ((SuperRecyclerView) home.findViewById(R.id.sweet_home_grogshop_intelligent_superrecyclerview)).getRecyclerView();
	}

	/** The texts of the hotel list's row at that position, as the list shows it now. */
	private static List<String> row(ListView hotels, int position) {
		// getChildAt reads the row as it is laid out now, so counts updated after drawing show up,
		// unlike a view built anew by getView.
		return Screens.visibleTexts(hotels.getChildAt(position));
	}

	/** The picture of the carousel's page at that position (1 is the first magazine), or null. */
	private static View magazine(SweetHomeActivity home, int position) {
		Fragment page = home.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.rela_sweet_home_grogshop_viewpager + ":" + position);
		// Null while the page or its view does not exist yet, which the wait in openHome relies
		// on.
		return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.intelligent_fragment_item_bg);
	}

	/** The intent the activity has just started, checked to open that screen. */
	private static Intent next(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// A null intent, meaning nothing was started, fails here with a NullPointerException; a
		// different screen fails the name check.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
