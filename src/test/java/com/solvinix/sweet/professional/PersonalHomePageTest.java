/*
 * Drives a store's home page under Robolectric against an in-memory Backend. Every test starts
 * with Screens.freshBackend, logs in where it needs a user, and only then launches a screen,
 * because page loads answer from that backend. Pages are reached through the professional list,
 * the favourites, or a hand-built intent. Each tap is checked twice: on the screen, through
 * visible texts, toasts and the next started intent, and in the backend tables. The static helpers
 * here are shared with ServicesAndCasesTest.
 */
package com.solvinix.sweet.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.CollectActivity;
import com.solvinix.sweet.activity.IntelligentActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.UserInfoEditZizhiActivity;
import com.solvinix.sweet.activity.ZiZhiListActivity;
import com.solvinix.sweet.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

/** A store's home page: what it shows, follow, collect, share, chat; one's own background picture. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageTest {

	/** Opens a home page with the intent its caller built and waits until it is filled in. */
	static PersonalHomePageActivity open(Intent intent) {
		// Page content arrives after launch. Waiting for a non-empty name keeps the later
		// assertions from reading a half-filled page.
		final PersonalHomePageActivity page = Screens.launch(PersonalHomePageActivity.class, intent);
		Screens.waitFor(() -> ((TextView) page.findViewById(R.id.personal_homepage_name)).getText().length() > 0);
		return page;
	}

	/** One's own page, with the intent the 我的 tab builds from the stored login. */
	static PersonalHomePageActivity openOwn(String uid) {
		Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
		own.putExtra("uid", uid);
		// Without has_store, the page is opened as the single-qualification test does, and may
		// load differently.
		own.putExtra("has_store", "1");
		return open(own);
	}

	static Intent next(Activity activity, Class<?> expected) {
		// If nothing was started, the intent is null and the class check fails instead of passing
		// silently.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static List<String> texts(Activity activity) {
		// Callers test membership with contains, so an expected string must equal one element
		// exactly. For example, "关注 1" must be a single text, not a substring of a longer one.
		return Screens.visibleTexts(activity.getWindow().getDecorView());
	}

	static void waitForToast(String text) {
		// This matches the latest toast only. Consecutive waits in a test therefore use different
		// texts, since a repeated text would match the previous toast at once.
		Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aStoresHomePageShowsItsStoreAndFollowsCollectsSharesAndChats() {
		Backend backend = Screens.freshBackend();
		// The logged-in user already follows store 30001. The page therefore opens showing 取消关注,
		// and the follow button's first tap is an unfollow.
		backend.user("13800000001").getJSONArray("following").add("30001");
		Screens.logIn("13800000001", "123456");
		IntelligentActivity list = IntelligentTest.openList();
		RecyclerView rows = IntelligentTest.rows(list);
		// The row must be scrolled in and laid out before findViewHolderForAdapterPosition returns
		// a holder for it. Position 2 is 陈默摄影 in the list's level order.
		rows.scrollToPosition(2);
		Screens.settle(100);
		rows.findViewHolderForAdapterPosition(2).itemView.performClick();
		PersonalHomePageActivity page = open(next(list, PersonalHomePageActivity.class));

		List<String> texts = texts(page);
		for (String shown : new String[] {"陈默摄影", "婚纱摄影", "关注 1", "粉丝 3", "四川 成都", "专注婚纱外景十年，自然光人像",
				"公司名称：默然映像工作室", "服务范围：成都", "外景", "自然光", "婚纱外景跟拍", "婚礼当天跟拍", "成都草坪婚礼",
				"青城山外景", "今天的晚霞刚好，新人笑得也刚好", "取消关注"}) {
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
		// 婚前写真 is this store's third listed service (see ServicesAndCasesTest), yet the home page
		// does not show it.
		assertFalse(texts.contains("婚前写真"));
		// The bottom bar shows on someone else's page. On one's own page it is GONE.
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_personal_homepage_bottom).getVisibility());

		page.findViewById(R.id.personal_homepage_pager_bottom_left).performClick();
		// The label flips to 关注 as soon as the button is tapped. The backend change is only polled
		// for afterwards.
		assertEquals("关注", ((TextView) page.findViewById(R.id.tv_personal_homepage_pager_bottom_left)).getText().toString());
		// the unfollow is answered before the next tap, as a user sees its message first
		Screens.waitFor(() -> !backend.user("13800000001").getJSONArray("following").contains("30001"));
		// This lets the unfollow's reply finish before the collect tap starts its own request.
		Screens.settle(100);

		page.findViewById(R.id.ll_personal_homepage_right_top_collect).performClick();
		waitForToast("收藏成功");
		// The same view toggles: the first tap adds one store row for uid 10001, the second
		// removes it. Exactly 1 also rules out a duplicate insert.
		assertEquals(1, collects(backend, "10001", "store", "30001"));
		page.findViewById(R.id.ll_personal_homepage_right_top_collect).performClick();
		waitForToast("取消收藏成功");
		assertEquals(0, collects(backend, "10001", "store", "30001"));

		page.findViewById(R.id.ll_personal_homepage_right_top_share).performClick();
		// Item 0 is the dialog's first share target.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitForToast("分享成功");

		page.findViewById(R.id.personal_homepage_pager_bottom_right).performClick();
		Intent chat = next(page, com.velrora.activity.ChatActivity.class);
		// The chat id is the store uid prefixed with tangguo. Starting the chat also finishes the
		// home page.
		assertEquals("tangguo30001", chat.getStringExtra("userId"));
		assertEquals("陈默摄影", chat.getStringExtra("showusername"));
		assertTrue(page.isFinishing());
	}

	static int collects(Backend backend, String uid, String kind, String id) {
		int count = 0;
		for (JSONObject row : backend.rows("collects", "uid", uid)) {
			// Only rows whose kind and source_id both match are counted, so collects of other
			// kinds on the same id are ignored.
			count += kind.equals(row.getString("kind")) && id.equals(row.getString("source_id")) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void onOnesOwnPageThePhotoTakenBecomesTheBackground() throws Exception {
		Backend backend = Screens.freshBackend();
		Screens.logIn("13900030001", "chen30001");
		PersonalHomePageActivity page = openOwn("30001");
		// Logged in as the store's owner, on one's own page, the bottom bar is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.rl_personal_homepage_bottom).getVisibility());

		page.findViewById(R.id.iv_zoom).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		byte[] photo = "a photo of the shop, as the camera wrote it".getBytes("UTF-8");
		// These bytes are written to the EXTRA_OUTPUT file, as a camera would do. The result below
		// carries an empty intent, so the page must read the photo from that file.
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.write(photo);
		out.close();
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());

		waitForToast("背景图设置成功");
		JSONObject image = backend.find("store_images", "uid", "30001");
		// Equal byte lengths show that the written file itself was uploaded. The user's
		// store_image must then point at the stored image's url.
		assertEquals(photo.length, image.getBytes("data").length);
		assertEquals(image.getString("url"), backend.userByUid("30001").getString("store_image"));
	}

	@Test
	public void aSingleQualificationShowsInTheFirstRow() {
		Backend backend = Screens.freshBackend();
		JSONObject aptitude = new JSONObject();
		aptitude.put("aptitude_id", "30901");
		aptitude.put("uid", "30002");
		aptitude.put("intro", "金牌司仪认证");
		// Status "1" marks this qualification as one the page shows. It is the only one for 30002.
		aptitude.put("status", "1");
		backend.table("aptitudes").add(aptitude);
		Screens.logIn("13800000001", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
		intent.putExtra("uid", "30002");
		PersonalHomePageActivity page = open(intent);
		assertTrue(texts(page).contains("金牌司仪认证"));
		// With a single qualification, only the first row is used and the second stays hidden.
		assertEquals(View.GONE, page.findViewById(R.id.rela_person_homepage_zizhi_second).getVisibility());
	}

	/** Before 个人信息 has been opened, a qualification added from one's own page closes the editor. */
	@Test
	public void aQualificationAddedFromOnesOwnPageClosesTheEditor() {
		Backend backend = Screens.freshBackend();
		Screens.logIn("13900030001", "chen30001");
		// The handler is static, so it is cleared here to stand for 个人信息 never having been opened,
		// whatever earlier tests set.
		UserInfoEditZizhiActivity.setRefreshUserInfoHandler(null);
		PersonalHomePageActivity page = openOwn("30001");
		page.findViewById(R.id.person_homepage_more_zizhi).performClick();
		// Each screen in the chain (page, qualification list, editor) is launched from the intent
		// its predecessor started.
		ZiZhiListActivity list = Screens.launch(ZiZhiListActivity.class, next(page, ZiZhiListActivity.class));
		list.findViewById(R.id.zizhi_edit).performClick();
		UserInfoEditZizhiActivity add = Screens.launch(UserInfoEditZizhiActivity.class, next(list, UserInfoEditZizhiActivity.class));
		Screens.type(add, R.id.user_info_edit_zizhi, "高级化妆师");
		add.findViewById(R.id.ll_user_info_edit_zizhi).performClick();
		Screens.waitFor(() -> add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("高级化妆师", backend.find("aptitudes", "uid", "30001").getString("intro"));
	}

	@Test
	public void aShopUncollectedOnItsPageLeavesTheFavourites() {
		Backend backend = Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		CollectActivity favourites = Screens.launch(CollectActivity.class, new Intent());
		((ViewPager) favourites.findViewById(R.id.collect_viewpager)).setCurrentItem(1);
		final RecyclerView shops = ((com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView)
				favourites.findViewById(R.id.fragment_collect_shop_list)).getRecyclerView();
		Screens.waitFor(() -> shops.getAdapter().getItemCount() == 1);
		Screens.settle(100);
		shops.findViewHolderForAdapterPosition(0).itemView.performClick();
		PersonalHomePageActivity page = open(next(favourites, PersonalHomePageActivity.class));
		assertEquals("苏晴主持", ((TextView) page.findViewById(R.id.personal_homepage_name)).getText().toString());

		page.findViewById(R.id.ll_personal_homepage_right_top_collect).performClick();
		// This is the favourites list opened earlier, still alive. It must drop the shop once the
		// page uncollects it.
		Screens.waitFor(() -> shops.getAdapter().getItemCount() == 0);
		assertEquals(0, collects(backend, "10001", "store", "30002"));
	}
}
