/*
 * Tests the 圈子 tab's timeline against a fake backend that each test rebuilds. The tests open the
 * launcher, logged in or not, and tap the tab through `Circle.openFeed`. They compare the row
 * count with the backend's `weibo_posts` table and check where each row's tap leads. They also
 * cover paging 20 at a time, a refresh that starts over, the logged-out login prompt, and the
 * locally stored first page that shows when the timeline request fails.
 */
package com.solvinix.sweet.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.backend.Weibo;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The 圈子 tab: the timeline, its pages, its rows' targets, and its cache. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	private Backend backend;

	@Before
	public void setUp() {
		// A new backend per test, so posts added by one test or a replaced route never reach
		// another.
		backend = Screens.freshBackend();
	}

	@Test
	public void circleTabShowsTheTimelineAndEachRowOpensItsPostCaseOrService() {
		Screens.logIn("13800000001", "123456");
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		RecyclerView list = Circle.openFeed(home);

		// The seeded posts all fit on the first page.
		assertEquals(backend.table("weibo_posts").size(), list.getAdapter().getItemCount());
		List<String> first = Screens.visibleTexts(Circle.row(list, 0));
		assertTrue(first.toString(), first.contains("请柬设计好了，大家觉得怎么样") && first.contains("分享"));
		assertTrue(Screens.visibleTexts(Circle.row(list, 1)).contains("服务"));

		// Row 1 opens a service and row 3 a case. Both pass the backend's row id under
		// `app_row_id`.
		Intent service = Circle.tap(home, Circle.row(list, 1).findViewById(R.id.sweet_home_sweet_recycler_view_item));
		assertEquals(ServiceDetailsActivity.class.getName(), service.getComponent().getClassName());
		assertEquals("40301", service.getStringExtra("app_row_id"));
		Intent works = Circle.tap(home, Circle.row(list, 3).findViewById(R.id.sweet_home_sweet_recycler_view_item));
		assertEquals(CaseDetailsActivity.class.getName(), works.getComponent().getClassName());
		assertEquals("40201", works.getStringExtra("app_row_id"));
		// `Circle.tap` passes the intent through a `Parcel`, so the post's `Serializable` value
		// object is read back as the system would deliver it.
		Intent post = Circle.tap(home, Circle.row(list, 4).findViewById(R.id.sweet_home_sweet_recycler_view_item));
		assertEquals(WeiboDetailsActivity.class.getName(), post.getComponent().getClassName());
		PublicTimeLineResponseVO vo = (PublicTimeLineResponseVO) post.getSerializableExtra("publicTimeLineResponseVO");
		assertEquals("40001", vo.getFeed_id());
		// The image path arrives as a full URL on the local backend.
		assertEquals("http://localhost:18765/uploads/weibo/seed-40001.png", vo.getImage());
		assertEquals("2", vo.getComment_count());
	}

	@Test
	public void loadMoreAppendsTheNextPageAndRefreshStartsOver() throws Exception {
		// With 25 added posts, the first page still shows 20, and load-more brings at most 40, or
		// every post when there are fewer.
		Circle.addPosts(backend, "10002", 25);
		final int posts = backend.table("weibo_posts").size();
		Screens.logIn("13800000002", "abc123");
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		final RecyclerView list = Circle.openFeed(home);
		assertEquals(20, list.getAdapter().getItemCount());

		list.scrollBy(0, 20000);
		Screens.waitFor(() -> list.getAdapter().getItemCount() == Math.min(posts, 40));
		// Row 29 lies on the second page, so this checks the appended page's content.
		assertTrue(Screens.visibleTexts(Circle.row(list, 29)).contains("今天去试婚纱啦，选了一件鱼尾款"));

		// `addPosts` numbers each batch from 1, so 第26条 can only come from this second batch of
		// 26.
		Circle.addPosts(backend, "10002", 26);
		// The refresh listener is called directly, standing in for a pull gesture. The list drops
		// back to one page of 20.
		refreshListener(home).onRefresh();
		Screens.waitFor(() -> list.getAdapter().getItemCount() == 20);
		assertTrue(Screens.visibleTexts(Circle.row(list, 0)).contains("第26条"));
	}

	@Test
	public void loggedOutTheFeedIsThePublicOneAndARowAsksToLogIn() {
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		RecyclerView list = Circle.openFeed(home);
		assertEquals(backend.table("weibo_posts").size(), list.getAdapter().getItemCount());

		// A null result means no activity was started. The tap shows a login dialog instead.
		assertNull(Circle.tap(home, Circle.row(list, 0).findViewById(R.id.sweet_home_sweet_recycler_view_item)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Screens.visibleTexts(dialog.getWindow().getDecorView()).contains("您还没有登录，请先登录"));
	}

	@Test
	public void withTheServerDownTheFeedShowsTheLastFirstPageKept() throws Exception {
		Screens.logIn("13800000001", "123456");
		Circle.openFeed(Screens.launch(SweetHomeActivity.class, new Intent()));
		// Opening the feed stores each post of the first page in the local database.
		assertEquals(backend.table("weibo_posts").size(), DbUtils.create(RuntimeEnvironment.getApplication()).findAll(PublicTimeLineResponseVO.class).size());

		// The timeline route now throws, so the second launch's request fails.
		backend.route("WeiboStatuses/public_timeline", request -> {
			throw new IllegalStateException("down");
		});
		try {
			RecyclerView list = Circle.openFeed(Screens.launch(SweetHomeActivity.class, new Intent()));
			assertEquals("网络错误！请连接网络！", ShadowToast.getTextOfLatestToast());
			// The screen falls back to the stored copy and also shows the network toast.
			assertEquals(backend.table("weibo_posts").size(), list.getAdapter().getItemCount());
			assertTrue(Screens.visibleTexts(Circle.row(list, 4)).contains("今天去试婚纱啦，选了一件鱼尾款"));
		} finally {
			// Restores the backend's normal weibo routes, even when an assertion above fails.
			Weibo.register(backend);
		}
	}

	/** The listener the feed's pull-to-refresh calls. */
	private static SwipeRefreshLayout.OnRefreshListener refreshListener(SweetHomeActivity home) throws Exception {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) home.findViewById(R.id.fragment_sweet_home_candy_list)
				.findViewById(R.id.superrecyclerview_swipe_refresh);
		// `SwipeRefreshLayout` has no getter for its listener, so the private field is read by
		// reflection. This breaks if the support library renames `mListener`.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		return (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
	}
}
