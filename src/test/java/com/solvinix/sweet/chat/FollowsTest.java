/*
 * Robolectric tests open the following list and the fans list from the launcher's 我的 tab. They
 * check the rows, keyboard search, pull-to-refresh, paging, and what happens when the backend no
 * longer knows the login. Each list lives inside a SuperRecyclerView: the list helper takes out
 * the inner RecyclerView, and waitForRows compares its visible texts in order. Every test starts
 * from Screens.freshBackend, and the @After hook logs the chat client out.
 */
package com.solvinix.sweet.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;
import com.velrora.activity.MyAttentionActivity;
import com.velrora.activity.MyFansActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** My attention and my fans, opened from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FollowsTest {

	@After
	public void logOut() {
		EMChatManager.getInstance().logout();
	}

	/** Logs in, opens the 我的 tab and taps the entry. */
	private static <T extends Activity> T open(int entry, Class<T> type) {
		// Chat.home gives the logged-in launcher. The 我的 tab is selected and settled so that its
		// entries are laid out before the entry is clicked.
		SweetHomeActivity home = Chat.home();
		home.findViewById(R.id.sweet_home_user).performClick();
		Screens.settle(100);
		home.findViewById(entry).performClick();
		return Chat.next(home, type);
	}

	private static RecyclerView list(Activity activity, int id) {
		// The id names the SuperRecyclerView wrapper; the rows are in the RecyclerView it holds.
		return ((SuperRecyclerView) activity.findViewById(id)).getRecyclerView();
	}

	/**
	 * Does the same as the ListView helper in ContactsTest. Called with no rows, it waits until
	 * the list is empty.
	 */
	private static void waitForRows(final RecyclerView list, String... rows) {
		final List<String> expected = Arrays.asList(rows);
		try {
			Screens.waitFor(() -> Screens.visibleTexts(list).equals(expected));
		} catch (AssertionError e) {
			assertEquals(expected, Screens.visibleTexts(list));
		}
	}

	/** Types the key and presses the keyboard's search action. */
	private static void search(Activity activity, String key) {
		// Screens.type only sets the text; the search runs on the IME search action that is sent
		// next.
		Screens.type(activity, R.id.query, key);
		((EditText) activity.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void attentionListsSearchesRefreshesAndOpensHomePage() throws Exception {
		Screens.freshBackend();
		MyAttentionActivity attention = open(R.id.rela_sweet_home_user_attention, MyAttentionActivity.class);
		RecyclerView list = list(attention, R.id.my_attention_recyclerview_list);
		waitForRows(list, "Lily婚礼策划", "阿杰");

		search(attention, "阿");
		waitForRows(list, "阿杰");
		// Clearing the query brings every row back without a search action, so an empty field
		// resets the list by itself.
		Screens.type(attention, R.id.query, "");
		waitForRows(list, "Lily婚礼策划", "阿杰");

		// These calls go straight to the backend, so the screen is not told of them; onRefresh
		// reloads the list, after which the unfollowed user is gone and the new one is first.
		Chat.follow("User/follow_create", "50003");
		Chat.follow("User/follow_destroy", "10003");
		attention.onRefresh();
		waitForRows(list, "婉婉", "阿杰");
		// Child 1 is the second visible row, and its click opens that user's home page with uid
		// 10002.
		list.getChildAt(1).performClick();
		Intent home = shadowOf(attention).getNextStartedActivity();
		assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("10002", home.getStringExtra("uid"));
	}

	@Test
	public void fansListAndSearch() {
		Screens.freshBackend();
		MyFansActivity fans = open(R.id.rela_sweet_home_user_fans, MyFansActivity.class);
		RecyclerView list = list(fans, R.id.my_fans_recyclerview_list);
		waitForRows(list, "阿杰", "Lily婚礼策划", "婉婉");
		search(fans, "婉");
		waitForRows(list, "婉婉");
	}

	@Test
	public void attentionLoadsTheNextPageWhenScrolledToTheEnd() {
		Backend backend = Screens.freshBackend();
		JSONArray following = backend.userByUid("10001").getJSONArray("following");
		// The fresh data already has 2 follows, so adding 23 gives 25 in all, more than the 20
		// rows the first load brings.
		for (int i = 0; i < 23; i++) {
			JSONObject user = new JSONObject();
			user.put("uid", String.valueOf(50100 + i));
			user.put("uname", "新人" + i);
			backend.table("users").add(user);
			following.add(String.valueOf(50100 + i));
		}
		MyAttentionActivity attention = open(R.id.rela_sweet_home_user_attention, MyAttentionActivity.class);
		final RecyclerView list = list(attention, R.id.my_attention_recyclerview_list);
		Screens.waitFor(() -> list.getAdapter().getItemCount() == 20);
		// Scrolling far past the end asks for the next page, which brings the remaining 5 rows: 20
		// + 5 = 25.
		list.scrollBy(0, 100000);
		Screens.waitFor(() -> list.getAdapter().getItemCount() == 25);
		list.scrollBy(0, 100000);
		Screens.settle(200);
		List<String> texts = Screens.visibleTexts(list);
		// At the bottom, the last three rows are the first user added in the loop followed by the
		// two original follows.
		assertEquals(Arrays.asList("新人0", "Lily婚礼策划", "阿杰"), texts.subList(texts.size() - 3, texts.size()));
	}

	/** A search answered "please log in" (the login ran out) leaves an empty list, no crash. */
	@Test
	public void searchAfterTheLoginRanOutShowsNothing() {
		Backend backend = Screens.freshBackend();
		MyAttentionActivity attention = open(R.id.rela_sweet_home_user_attention, MyAttentionActivity.class);
		RecyclerView list = list(attention, R.id.my_attention_recyclerview_list);
		waitForRows(list, "Lily婚礼策划", "阿杰");
		// The fans screen is launched directly so that both lists are open at the same time.
		MyFansActivity fans = Screens.launch(MyFansActivity.class, new Intent());
		RecyclerView fanList = list(fans, R.id.my_fans_recyclerview_list);
		waitForRows(fanList, "阿杰", "Lily婚礼策划", "婉婉");
		// Resetting the backend is what ends the login here, so the next search on each screen
		// gets the not-logged-in answer.
		backend.reset();
		search(attention, "阿");
		search(fans, "阿");
		// With no rows given, each wait passes only once that list is empty.
		waitForRows(list);
		waitForRows(fanList);
		// Neither screen may leave its progress bar showing after the refused search.
		assertTrue(!attention.findViewById(R.id.cp_progressbar).isShown() && !fans.findViewById(R.id.cp_progressbar).isShown());
	}
}
