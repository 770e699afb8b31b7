/*
 * Checks the 我的 tab of SweetHomeActivity: its fans, attention and share counts against the
 * backend's data, the user's name and number, and that each entry row starts the matching
 * activity. A second test opens the profile and backs out with no change; the name on the tab must
 * stay.
 */
package com.solvinix.sweet.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.CollectActivity;
import com.solvinix.sweet.activity.MyCaseActivity;
import com.solvinix.sweet.activity.MyIntelligentActivity;
import com.solvinix.sweet.activity.MyServiceActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.SettingActivity;
import com.solvinix.sweet.activity.ShareActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.UserInfoActivity;
import com.solvinix.sweet.backend.Backend;
import com.velrora.activity.MyAttentionActivity;
import com.velrora.activity.MyFansActivity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the 我的 tab, its counts from UserNew_myInfo and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@Test
	public void meTabShowsCountsAndOpensItsEntries() {
		SweetHomeActivity home = Steps.meTab();
		// Fans are counted from the backend itself: each user whose following array contains 10001
		// adds one.
		int fans = 0;
		for (Object user : Backend.start().table("users")) {
			fans += ((JSONObject) user).getJSONArray("following").contains("10001") ? 1 : 0;
		}
		// The fans number is awaited first, so the counts have arrived before the other texts are
		// read.
		Steps.waitForText(home, R.id.sweet_home_user_fans_tv_number, String.valueOf(fans));
		Steps.assertShown(home, "小甜", "糖果号：10001");
		assertEquals("2", Steps.text(home, R.id.sweet_home_user_attention_tv_number));
		// The expected share count is the number of weibo_posts rows with uid 10001.
		assertEquals(String.valueOf(Backend.start().rows("weibo_posts", "uid", "10001").size()),
				Steps.text(home, R.id.sweet_home_user_share_tv_number));

		// Each pair is {id of the row to click, activity class the click must start}.
		Object[][] entries = {{R.id.rl_user_head, UserInfoActivity.class}, {R.id.rela_sweet_home_user_share, ShareActivity.class},
				{R.id.rela_sweet_home_user_attention, MyAttentionActivity.class}, {R.id.rela_sweet_home_user_fans, MyFansActivity.class},
				{R.id.rl_user_attention, PersonalHomePageActivity.class}, {R.id.rl_user_collect, CollectActivity.class},
				{R.id.rl_my_is_intelligent, MyIntelligentActivity.class}, {R.id.rl_my_service, MyServiceActivity.class},
				{R.id.rl_my_case, MyCaseActivity.class}, {R.id.rl_user_setting, SettingActivity.class}};
		for (Object[] entry : entries) {
			home.findViewById((Integer) entry[0]).performClick();
			// Each click's intent is taken off the shadow's queue, so every entry reads its own
			// intent and never an earlier one.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
		}
	}

	/** The profile hands back "" for what it did not change: the tab keeps its name. */
	@Test
	public void leavingTheProfileUnchangedKeepsTheName() {
		SweetHomeActivity home = Steps.meTab();
		UserInfoActivity info = Steps.open(home, R.id.rl_user_head, UserInfoActivity.class);
		Steps.waitForText(info, R.id.user_info_nick, "小甜");
		info.onBackPressed();
		// Hands the closed profile's result back to the home screen; the name must then stay 小甜
		// and not become empty.
		Steps.giveBack(home, info);
		assertEquals("小甜", Steps.text(home, R.id.user_name));
	}
}
