/*
 * Checks the share list screen for the logged-in user's own posts and for another user's posts.
 * Each row's tap must open the detail screen that fits its kind. Both tests start from a fresh
 * backend with the same user logged in. The shares helper waits until the list has loaded before
 * the tests count or tap its rows.
 */
package com.solvinix.sweet.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.ShareActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A user's shares (ShareActivity): that user's posts only, each opening as the feed's rows do. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() {
		Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
	}

	@Test
	public void myShareFromTheMeTabListsMyPostsAndOpensOne() {
		final SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		home.findViewById(R.id.sweet_home_user).performClick();
		// The Me tab's share entry appears only after the tab is shown, so the test waits for it
		// before tapping it.
		Screens.waitFor(() -> home.findViewById(R.id.rela_sweet_home_user_share) != null);
		ShareActivity share = Screens.launch(ShareActivity.class,
				Circle.tap(home, home.findViewById(R.id.rela_sweet_home_user_share)));
		RecyclerView list = shares(share);

		// The logged-in user owns exactly one post in the seed state.
		assertEquals(1, list.getAdapter().getItemCount());
		List<String> shown = Screens.visibleTexts(share.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("我的分享") && shown.contains("今天去试婚纱啦，选了一件鱼尾款"));
		// A plain post opens WeiboDetailsActivity and carries the whole row as a serialized extra.
		Intent open = Circle.tap(share, Circle.row(list, 0).findViewById(R.id.collect_share_recycler_view_item));
		assertEquals(WeiboDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("40001", ((PublicTimeLineResponseVO) open.getSerializableExtra("publicTimeLineResponseVO")).getFeed_id());
	}

	@Test
	public void anotherUsersSharesAreTheirsAndACaseOrServiceOpensItsOwnScreen() {
		// The uid and activity_type extras switch the screen to another user's shares, titled
		// TA的动态 instead of 我的分享.
		Intent intent = new Intent().putExtra("uid", "10003").putExtra("activity_type", "PersonalHomePageActivity");
		ShareActivity share = Screens.launch(ShareActivity.class, intent);
		RecyclerView list = shares(share);

		assertEquals(2, list.getAdapter().getItemCount());
		assertTrue(Screens.visibleTexts(share.getWindow().getDecorView()).contains("TA的动态"));
		assertTrue(Screens.visibleTexts(Circle.row(list, 0)).contains("6800"));
		// This row opens ServiceDetailsActivity and passes only its row id as app_row_id, not the
		// whole serialized row that a post passes.
		Intent open = Circle.tap(share, Circle.row(list, 0).findViewById(R.id.collect_share_recycler_view_item));
		assertEquals(ServiceDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("40301", open.getStringExtra("app_row_id"));
	}

	private static RecyclerView shares(ShareActivity share) {
		final RecyclerView list = ((SuperRecyclerView) share.findViewById(R.id.share_list)).getRecyclerView();
		// Rows arrive from an asynchronous request, so an empty adapter right after launch would
		// make the counts fail.
		Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
		return list;
	}
}
