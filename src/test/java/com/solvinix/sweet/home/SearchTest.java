/*
 * Drives the search screen through Robolectric against a fresh backend for each test, checking
 * what its lists show and which screen a tap starts. Every test logs in first. The search activity
 * is opened lazily: openSearch walks from the home screen to the search intent and stores the
 * result in search, which peopleTab, clickTab, find and fragment all read. Rows are checked
 * through item, which scrolls a position into view and waits for its holder, and row, which reads
 * that row's visible texts.
 */
package com.solvinix.sweet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SearchActivity;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.WeiboDetailsActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.solvinix.sweet.fragment.SearchContentPageFragment;
import com.solvinix.sweet.fragment.SearchIntelligentPageFragment;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Search, opened from the 圈子 tab's top bar: people by name (and following them), posts by a hot
 * keyword or a typed one.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Replaced by logIn before each test; tests seed rows into its tables and read follow state
	 * back from it.
	 */
	private Backend backend;
	/**
	 * Stays null until openSearch runs; peopleTab checks this so search opens only once per test,
	 * and every other helper needs it set.
	 */
	private SearchActivity search;

	@Before
	public void logIn() {
		backend = Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		// Consumes every activity start queued so far, so the first intent the test reads later is
		// one its own tap started.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the home the log-in asked for is launched by the test
		}
	}

	@Test
	public void peopleTabFindsUsersByNameAndOpensOne() {
		RecyclerView people = peopleTab();
		find("lily");
		// Waiting instead of asserting at once gives the search request time to fill the list; one
		// row means only Lily matches lily.
		Screens.waitFor(() -> people.getAdapter().getItemCount() == 1);
		List<String> row = row(people, 0);
		// The row shows 取消关注 rather than + 关注, so the logged-in user already follows this user in
		// the seeded data.
		assertTrue(row.toString(), row.containsAll(Arrays.asList("Lily婚礼策划", "粉丝：1", "取消关注")));
		assertFalse(row.contains("+ 关注"));
		item(people, 0).performClick();
		// getNextStartedActivity consumes the intent, so the row click must be the first start
		// since log-in.
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(PersonalHomePageActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("10003", profile.getStringExtra("uid"));
		assertEquals("1", profile.getStringExtra("has_store"));

		// An empty key still runs a search; the people page then shows its no-data view and the
		// list empties.
		find("");
		View none = page(SearchIntelligentPageFragment.class).findViewById(R.id.search_intelligent_nodate);
		Screens.waitFor(none::isShown);
		assertEquals(0, people.getAdapter().getItemCount());
	}

	@Test
	public void peopleComeTwentyAPageWithLoadMoreAndRefresh() {
		// Seeds 25 users, uids 80101 to 80125 and names 新人1 to 新人25, so one search for 新人 fills a
		// page of 20 and a second page of 5.
		for (int i = 1; i <= 25; i++) {
			JSONObject user = new JSONObject();
			user.put("uid", String.valueOf(80100 + i));
			user.put("uname", "新人" + i);
			backend.table("users").add(user);
		}
		RecyclerView people = peopleTab();
		find("新人");
		Screens.waitFor(() -> people.getAdapter().getItemCount() == 20);
		// The pause lets the first page lay out before the list is scrolled to its end.
		Screens.settle(50);
		// Scrolling far past the last row reaches the end, which loads the second page: 20 + 5 =
		// 25 rows.
		people.scrollBy(0, 100000);
		Screens.waitFor(() -> people.getAdapter().getItemCount() == 25);
		// Index 24 holding 新人25 shows the second page is appended in seeded order.
		assertTrue(row(people, 24).contains("新人25"));
		((SearchIntelligentPageFragment) fragment(SearchIntelligentPageFragment.class)).onRefresh();
		// Refreshing reloads only the first page, so the count drops back from 25 to 20.
		Screens.waitFor(() -> people.getAdapter().getItemCount() == 20);
	}

	@Test
	public void followingAndUnfollowingSomeoneFoundReachesTheBackend() throws Exception {
		RecyclerView people = peopleTab();
		find("微信");
		Screens.waitFor(() -> people.getAdapter().getItemCount() == 1);
		assertTrue(row(people, 0).containsAll(Arrays.asList("微信用户", "粉丝：0", "+ 关注")));
		View row = item(people, 0);
		row.findViewById(R.id.searchintelligent_item_rela_add_attention).performClick();
		// The row swaps to its cancel button right away, before the toast for the backend's reply
		// arrives.
		assertTrue(row.findViewById(R.id.searchintelligent_item_rela_cancle_attention).isShown());
		Screens.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// 10001 is the logged-in user and 10004 the found one; the follow is stored on the
		// follower's record.
		assertTrue(backend.userByUid("10001").getJSONArray("following").contains("10004"));
		// Searching again reloads the row, so the fan count of 1 comes from the backend, not from
		// the tapped row.
		find("微信");
		Screens.waitFor(() -> row(people, 0).contains("粉丝：1"));
		assertTrue(row(people, 0).contains("取消关注"));

		// The row is looked up again after the re-search instead of reusing the earlier row view.
		item(people, 0).findViewById(R.id.searchintelligent_item_rela_cancle_attention).performClick();
		Screens.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(backend.userByUid("10001").getJSONArray("following").contains("10004"));
		find("微信");
		Screens.waitFor(() -> row(people, 0).contains("粉丝：0"));
		assertTrue(row(people, 0).contains("+ 关注"));
	}

	@Test
	public void contentTabFindsPostsByAHotKeywordOrATypedOneAndOpensThem() throws Exception {
		backend.table("weibo_keywords").add("喜糖");
		// Three posts whose texts all contain 喜糖, one per type: service and works carry an
		// app_row_id, the plain post has none.
		addPost("81101", "service", "81201", "订制喜糖礼盒服务");
		addPost("81102", "works", "81202", "喜糖与伴手礼案例");
		addPost("81103", "post", null, "今天收到的喜糖好甜");
		openSearch();
		View content = page(SearchContentPageFragment.class);
		GridView keywords = (GridView) content.findViewById(R.id.search_content_gv);
		// One grid cell per row of the keyword table, so the wait ends once every seeded keyword
		// is shown.
		Screens.waitFor(() -> keywords.getAdapter().getCount() == backend.table("weibo_keywords").size());
		int hot = backend.table("weibo_keywords").indexOf("喜糖");
		// performItemClick needs the cell's view; the adapter's own view for that index is passed,
		// with the index as both position and id.
		keywords.performItemClick(keywords.getAdapter().getView(hot, null, keywords), hot, hot);
		RecyclerView posts = ((SuperRecyclerView) content.findViewById(R.id.search_list)).getRecyclerView();
		Screens.waitFor(() -> posts.getAdapter().getItemCount() == 3);
		// Picking a keyword hides the keyword panel in favour of the result list.
		assertFalse(content.findViewById(R.id.search_content_keywords_linear).isShown());
		Class<?>[] screens = {WeiboDetailsActivity.class, CaseDetailsActivity.class, ServiceDetailsActivity.class};
		// Rows come newest first: i = 0 is feed 81103 (post, WeiboDetails, no app_row_id), i = 1
		// is 81102 (works, CaseDetails, 81202), i = 2 is 81101 (service, ServiceDetails, 81201),
		// matching 8110 + (3 - i).
		String[] rows = {null, "81202", "81201"};
		for (int i = 0; i < 3; i++) {
			item(posts, i).findViewById(R.id.sweet_home_sweet_recycler_view_item).performClick();
			Intent opened = shadowOf(search).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(rows[i], opened.getStringExtra("app_row_id"));
			assertEquals("8110" + (3 - i), ((PublicTimeLineResponseVO) opened.getSerializableExtra("publicTimeLineResponseVO")).getFeed_id());
		}

		// Only 81102's text contains 伴手礼, so a typed key narrows the list to one row.
		find("伴手礼");
		Screens.waitFor(() -> posts.getAdapter().getItemCount() == 1);
		// A key with no hits shows the no-data view and empties the list.
		find("没有这样的内容");
		Screens.waitFor(() -> content.findViewById(R.id.search_content_nodate).isShown());
		assertEquals(0, posts.getAdapter().getItemCount());
		// Leaving for the people tab and coming back resets the content page: keywords shown
		// again, no-data view hidden.
		peopleTab();
		clickTab("内容");
		Screens.settle(50);
		assertTrue(content.findViewById(R.id.search_content_keywords_linear).isShown());
		assertFalse(content.findViewById(R.id.search_content_nodate).isShown());
	}

	/** Opens search as a user does: the 圈子 tab, then its top bar's search. */
	private void openSearch() {
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		home.findViewById(R.id.sweet_home_intelligent).performClick();
		home.findViewById(R.id.sweet_home_top_liner_search).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		// intelligent_in_search of 1 is what the 圈子 entry sets; the same intent, extras included,
		// launches SearchActivity.
		assertEquals(1, intent.getIntExtra("intelligent_in_search", 0));
		search = Screens.launch(SearchActivity.class, intent);
	}

	/** Switches to the 达人 tab (opening search first when it is not open) and returns its list. */
	private RecyclerView peopleTab() {
		if (search == null) {
			openSearch();
		}
		clickTab("达人");
		return ((SuperRecyclerView) page(SearchIntelligentPageFragment.class).findViewById(R.id.search_list)).getRecyclerView();
	}

	private void clickTab(String title) {
		View tabs = search.findViewById(R.id.search_viewpager_tab);
		// Every touchable whose visible texts include the title is clicked, so a title matching
		// none clicks nothing and one matching several clicks each.
		for (View tab : tabs.getTouchables()) {
			if (Screens.visibleTexts(tab).contains(title)) {
				tab.performClick();
			}
		}
		// The settle lets the pager switch pages before the caller reads that page.
		Screens.settle(50);
	}

	/** Types the key into the search field and presses the keyboard's search key. */
	private void find(String key) {
		EditText field = (EditText) search.findViewById(R.id.search_input);
		field.setText(key);
		// Fires the field's IME search action directly, the path the keyboard's search key takes.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private Fragment fragment(Class<? extends Fragment> type) {
		// Returns the first fragment of that type among the activity's fragments; none found fails
		// the test with an AssertionError naming the type.
		for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private View page(Class<? extends Fragment> type) {
		return fragment(type).getView();
	}

	private static List<String> row(RecyclerView list, int position) {
		return Screens.visibleTexts(item(list, position));
	}

	/** The list's row view at that position, scrolled into view. */
	private static View item(RecyclerView list, int position) {
		// scrollToPosition only requests a layout, so the holder is awaited before its view is
		// returned.
		list.scrollToPosition(position);
		Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Every post belongs to uid 10003; appRowId may be null, as for the plain post.
	 */
	private void addPost(String feedId, String type, String appRowId, String content) {
		JSONObject post = new JSONObject();
		post.put("feed_id", feedId);
		post.put("uid", "10003");
		post.put("type", type);
		post.put("app_row_id", appRowId);
		post.put("content", content);
		backend.table("weibo_posts").add(post);
	}
}
