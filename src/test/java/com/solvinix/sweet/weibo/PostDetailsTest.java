/*
 * Tests a post's details screen against a fake backend, logged in as user 10001 before each test.
 * Posts are opened either from the 圈子 feed or from the shared favourites on the 我的 tab. Each test
 * acts on the details screen, such as commenting, digging, deleting or paging comments. It then
 * checks the screen, the backend's `weibo_posts` and `weibo_comments` tables, and the feed or
 * favourites list, which must follow without a reload. Diggs are the favourites: taking one back
 * removes the post from the favourites list.
 */
package com.solvinix.sweet.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.CollectActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.ViewPagerPreviewImageActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.fragment.CollectShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A post's details: comments, diggs (which are the favourites), deleting; the lists told of each. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {

	private Backend backend;
	private SweetHomeActivity home;
	/**
	 * Null until `openFromFeed` first opens the tab. After that the same list is reused, so its
	 * rows can be checked after the details screen changes things.
	 */
	private RecyclerView feed;

	@Before
	public void setUp() {
		backend = Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		home = Screens.launch(SweetHomeActivity.class, new Intent());
	}

	@Test
	public void aPostFromTheFeedTakesCommentsAndDiggsAndTheFeedRowFollows() {
		// Row 4 is post 40001, written by the logged-in user, so its delete button shows. It has
		// two comments.
		final WeiboDetailsActivity post = openFromFeed(4);
		final ListView comments = (ListView) post.findViewById(R.id.weibo_details_comment_list_view);
		Screens.waitFor(() -> comments.getAdapter().getCount() == 2);
		List<String> shown = Screens.visibleTexts(post.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
				"今天去试婚纱啦，选了一件鱼尾款", "2人赞过", "评论(2)", "好漂亮！", "鱼尾款很显身材", "删除")));

		// Tapping the images starts the preview with the image URLs as a string list.
		Intent preview = Circle.tap(post, post.findViewById(R.id.weobo_details_images));
		assertEquals(ViewPagerPreviewImageActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("http://localhost:18765/uploads/weibo/seed-40001.png", preview.getStringArrayListExtra("images").get(0));

		Screens.type(post, R.id.weibo_details_input, "恭喜恭喜");
		post.findViewById(R.id.weibo_details_send).performClick();
		Screens.waitFor(() -> comments.getAdapter().getCount() == 3);
		Screens.settle(50);
		// The new comment is listed first.
		assertEquals("恭喜恭喜", text(comments.getChildAt(0), R.id.weibo_comment_content));
		assertEquals("评论(3)", text(post, R.id.weibo_details_comments_count));
		assertEquals("10001", backend.find("weibo_comments", "content", "恭喜恭喜").getString("uid"));
		// The feed row's comment count follows without a refresh.
		assertEquals("3", text(Circle.row(feed, 4), R.id.sweet_recycler_view_item_comments_count));

		// The digg button toggles. The first tap adds 10001 to the post's diggs, giving 3, and the
		// second tap takes it back, giving 2.
		post.findViewById(R.id.weibo_details_diggs_add).performClick();
		Screens.waitFor(() -> "3人赞过".equals(text(post, R.id.weibo_details_diggs_count)));
		assertEquals("已赞", text(post, R.id.weibo_details_diggs_add));
		final RecyclerView diggs = (RecyclerView) post.findViewById(R.id.weibo_details_diggs);
		Screens.waitFor(() -> diggs.getAdapter().getItemCount() == 3);
		assertTrue(backend.find("weibo_posts", "feed_id", "40001").getJSONArray("diggs").contains("10001"));
		assertEquals("3", text(Circle.row(feed, 4), R.id.sweet_recycler_view_item_attention_count));

		post.findViewById(R.id.weibo_details_diggs_add).performClick();
		Screens.waitFor(() -> "2人赞过".equals(text(post, R.id.weibo_details_diggs_count)));
		assertEquals("2", text(Circle.row(feed, 4), R.id.sweet_recycler_view_item_attention_count));
	}

	@Test
	public void takingADiggBackInTheFavouritesDropsTheRowEvenWithTheFeedNeverOpened() {
		// Clears the feed's refresh handler, so the favourites list has to update without it.
		CollectShareFragment.setCandyRefreshHandler(null);
		home.findViewById(R.id.sweet_home_user).performClick();
		Screens.waitFor(() -> home.findViewById(R.id.rl_user_collect) != null);
		final CollectActivity collect = Screens.launch(CollectActivity.class,
				Circle.tap(home, home.findViewById(R.id.rl_user_collect)));
		((ViewPager) collect.findViewById(R.id.collect_viewpager)).setCurrentItem(2);
		Screens.waitFor(() -> collect.findViewById(R.id.fragment_collect_share_list) != null
				&& favourites(collect).getAdapter().getItemCount() == 2);
		final RecyclerView favourites = favourites(collect);

		Intent open = Circle.tap(collect, Circle.row(favourites, 0).findViewById(R.id.collect_share_recycler_view_item));
		// The extra marks which screen opened the details.
		assertEquals("CollectShareFragment", open.getStringExtra("activity_type"));
		WeiboDetailsActivity post = Screens.launch(WeiboDetailsActivity.class, open);
		assertEquals("已赞", text(post, R.id.weibo_details_diggs_add));
		post.findViewById(R.id.weibo_details_diggs_add).performClick();
		// Taking the digg back removes the post from the favourites list. The other favourite
		// moves up to row 0.
		Screens.waitFor(() -> favourites.getAdapter().getItemCount() == 1);
		assertFalse(backend.find("weibo_posts", "feed_id", "40005").getJSONArray("diggs").contains("10001"));
		assertTrue(Screens.visibleTexts(Circle.row(favourites, 0)).contains("海边草坪婚礼案例"));
	}

	@Test
	public void onlyTheAuthorDeletesAPostAndTheFeedDropsIt() {
		// Row 2 belongs to another user, so its delete button is hidden.
		WeiboDetailsActivity other = openFromFeed(2);
		assertEquals(View.GONE, other.findViewById(R.id.weibo_details_delete).getVisibility());

		WeiboDetailsActivity own = openFromFeed(4);
		final int rows = feed.getAdapter().getItemCount();
		// Deleting removes the post and its comments, finishes the screen and drops the post's row
		// from the feed.
		own.findViewById(R.id.weibo_details_delete).performClick();
		Screens.waitFor(() -> feed.getAdapter().getItemCount() == rows - 1);
		assertTrue(own.isFinishing());
		assertNull(backend.find("weibo_posts", "feed_id", "40001"));
		assertTrue(backend.rows("weibo_comments", "feed_id", "40001").isEmpty());
	}

	@Test
	public void commentsComePageByPageAndAnEmptyCommentIsNotSent() {
		// Adds 25 comments to post 40003, making 26 with its existing one. The first page shows 20
		// with the more button; the second page shows the remaining 6 and hides the button.
		for (int i = 1; i <= 25; i++) {
			JSONObject comment = new JSONObject();
			comment.put("comment_id", String.valueOf(41100 + i));
			comment.put("feed_id", "40003");
			comment.put("uid", "10002");
			comment.put("content", "评论" + i);
			backend.table("weibo_comments").add(comment);
		}
		WeiboDetailsActivity post = openFromFeed(2);
		final ListView comments = (ListView) post.findViewById(R.id.weibo_details_comment_list_view);
		Screens.waitFor(() -> comments.getAdapter().getCount() == 20);
		assertTrue(post.findViewById(R.id.weibo_more).isShown());
		post.findViewById(R.id.weibo_more).performClick();
		Screens.waitFor(() -> comments.getAdapter().getCount() == 26);
		assertFalse(post.findViewById(R.id.weibo_more).isShown());

		// A comment of spaces only is refused with a toast, and no row is added.
		Screens.type(post, R.id.weibo_details_input, "   ");
		post.findViewById(R.id.weibo_details_send).performClick();
		Screens.settle(200);
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertEquals(26, backend.rows("weibo_comments", "feed_id", "40003").size());
	}

	/** Opens the 圈子 tab and the post at that row, as the feed starts it. */
	private WeiboDetailsActivity openFromFeed(int position) {
		// The tab is opened only on the first call, so a second post is opened from the same feed
		// list.
		if (feed == null) {
			feed = Circle.openFeed(home);
		}
		Intent open = Circle.tap(home, Circle.row(feed, position).findViewById(R.id.sweet_home_sweet_recycler_view_item));
		assertEquals(WeiboDetailsActivity.class.getName(), open.getComponent().getClassName());
		// Launches the details screen with the intent the feed built, after its `Parcel` round
		// trip.
		return Screens.launch(WeiboDetailsActivity.class, open);
	}

	private static RecyclerView favourites(CollectActivity collect) {
		// `SuperRecyclerView` wraps the favourites list, so the inner `RecyclerView` is returned.
		return ((SuperRecyclerView) collect.findViewById(R.id.fragment_collect_share_list)).getRecyclerView();
	}

	private static String text(Object in, int id) {
		// Accepts either a row view or an activity, so one helper reads texts from both.
		View view = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
