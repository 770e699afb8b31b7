/*
 * Drives UserInfoActivity and its editors against the Backend. Each change made on screen is
 * checked in the users row for uid 10001 and, where tested, shown again when the profile is
 * reopened from the 我的 tab. profile() waits for the user number, so fields are read only after
 * User_show has filled them. Editors open through Steps.open, and their results come back through
 * Steps.giveBack. get() reads an uploaded avatar's bytes from its URL, and field() reads a private
 * field of the activity by reflection.
 */
package com.solvinix.sweet.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.MyChannlActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.ServiceRangeActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.UserInfoActivity;
import com.solvinix.sweet.activity.UserInfoEditCompanyActivity;
import com.solvinix.sweet.activity.UserInfoEditIntroActivity;
import com.solvinix.sweet.activity.UserInfoEditNameActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.vo.LoginResponseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** the profile (UserInfoActivity, User_show) and each change kept by the backend and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** Opens the profile from the 我的 tab and waits for User_show. */
	private static UserInfoActivity profile(SweetHomeActivity home) {
		UserInfoActivity info = Steps.open(home, R.id.rl_user_head, UserInfoActivity.class);
		// The user number shows that User_show has answered; every other field is read after it.
		Steps.waitForText(info, R.id.user_info_number, "10001");
		return info;
	}

	@Test
	public void nameAndAvatarAreKeptAndShownAgain() throws Exception {
		SweetHomeActivity home = Steps.meTab();
		UserInfoActivity info = profile(home);
		// The seeded values of user 10001, from the name down to its two tags; the phone number
		// shows masked.
		Steps.assertShown(info, "小甜", "女", "1992-5-20", "浙江 杭州 西湖区", "杭州", "正在筹备婚礼", "138****0001",
				"已填写1条", "草坪婚礼", "旅行");

		UserInfoEditNameActivity name = Steps.open(info, R.id.rl_user_info_nick, UserInfoEditNameActivity.class);
		assertEquals("小甜", Steps.text(name, R.id.user_info_edit_name));
		// Spaces around the new name; the profile must show it trimmed.
		Screens.type(name, R.id.user_info_edit_name, " 甜甜 ");
		name.findViewById(R.id.ll_user_info_edit_name_next).performClick();
		Steps.giveBack(info, name);
		assertEquals("甜甜", Steps.text(info, R.id.user_info_nick));

		info.findViewById(R.id.rl_user_info_head).performClick();
		// The head row opens a dialog, and its photo choice starts the camera intent taken next.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 bitmap compressed to PNG gives the bytes, written to the EXTRA_OUTPUT path before
		// the camera result is delivered.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] picture = png.toByteArray();
		FileOutputStream out = new FileOutputStream(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		out.write(picture);
		out.close();
		// RESULT_OK makes the profile upload that file; the wait ends once face no longer ends
		// with the seed path.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
		final JSONObject user = Backend.start().userByUid("10001");
		Screens.waitFor(() -> !user.getString("face").endsWith("/seed/face.png"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The new face URL must serve exactly the bytes written, as fetched by get().
		assertArrayEquals(picture, get(user.getString("face")));

		info.onBackPressed();
		Steps.giveBack(home, info);
		assertEquals("甜甜", Steps.text(home, R.id.user_name));
		// The login kept in the xUtils database as LoginResponseVO must follow as well: its face
		// once the update lands, then the new name.
		Screens.waitFor(() -> user.getString("face").equals(
				DbUtils.create(RuntimeEnvironment.getApplication()).findFirst(LoginResponseVO.class).getFace()));
		assertEquals("甜甜", DbUtils.create(RuntimeEnvironment.getApplication()).findFirst(LoginResponseVO.class).getUname());
		// Reopening loads the profile from the backend again, so the new name there proves it was
		// kept.
		Steps.assertShown(profile(home), "甜甜");
	}

	@Test
	public void introCompanyAndTagsAreKeptAndShownAgain() {
		SweetHomeActivity home = Steps.meTab();
		UserInfoActivity info = profile(home);

		UserInfoEditIntroActivity intro = Steps.open(info, R.id.rl_user_info_intro, UserInfoEditIntroActivity.class);
		assertEquals("正在筹备婚礼", Steps.text(intro, R.id.user_info_edit_intro));
		Screens.type(intro, R.id.user_info_edit_intro, "明年五月在杭州办草坪婚礼");
		intro.findViewById(R.id.ll_user_info_edit_intro).performClick();
		Steps.giveBack(info, intro);

		UserInfoEditCompanyActivity company = Steps.open(info, R.id.rl_user_info_company, UserInfoEditCompanyActivity.class);
		Screens.type(company, R.id.user_info_edit_company, "甜蜜婚庆");
		company.findViewById(R.id.ll_user_info_edit_next).performClick();
		Steps.giveBack(info, company);

		MyChannlActivity tags = Steps.open(info, R.id.user_info_tag, MyChannlActivity.class);
		final GridView mine = (GridView) tags.findViewById(R.id.my_channl_user_grid);
		// Waits until the user's own grid holds its two seeded tags.
		Screens.waitFor(() -> mine.getAdapter().getCount() == 2);
		Steps.assertShown(tags, "婚礼策划", "中式婚礼", "摄影");
		// Clicks the second of the user's tags; the checks below expect 旅行 to be gone.
		mine.performItemClick(null, 1, 1);
		Screens.type(tags, R.id.my_channl_input, "海岛");
		tags.findViewById(R.id.my_channl_add).performClick();
		tags.findViewById(R.id.my_channl_sure).performClick();
		Steps.giveBack(info, tags);
		Steps.assertShown(info, "明年五月在杭州办草坪婚礼", "甜蜜婚庆", "草坪婚礼", "海岛");
		// visibleTexts covers the whole decor view, so the removed tag must be shown nowhere on
		// the screen.
		assertFalse(Screens.visibleTexts(info.getWindow().getDecorView()).contains("旅行"));

		// Reopened to prove every change came back from the backend, not only from the handed-back
		// results.
		info = profile(home);
		Steps.assertShown(info, "明年五月在杭州办草坪婚礼", "甜蜜婚庆", "草坪婚礼", "海岛");
		assertFalse(Screens.visibleTexts(info.getWindow().getDecorView()).contains("旅行"));
	}

	/**
	 * Sex shows as 男/女, never the code; one step below the first month or day wraps to the last
	 * (no month or day 0); the area is picked in three levels.
	 */
	@Test
	public void sexBirthdayAndAreaAreKeptAndShownAgain() {
		SweetHomeActivity home = Steps.meTab();
		UserInfoActivity info = profile(home);

		info.findViewById(R.id.rl_user_info_sex).performClick();
		// The right button sets sex to "1" in the backend, shown as 男.
		ShadowDialog.getLatestDialog().findViewById(R.id.pubilc_task_sex_dialog_right).performClick();

		info.findViewById(R.id.rl_user_info_age).performClick();
		android.app.Dialog age = ShadowDialog.getLatestDialog();
		((NumberPicker) age.findViewById(R.id.age_user_info_dialog_year)).setValue(1990);
		((NumberPicker) age.findViewById(R.id.age_user_info_dialog_month)).setValue(0);
		((NumberPicker) age.findViewById(R.id.age_user_info_dialog_day)).setValue(0);
		// With year 1990 and month and day set to 0, the birthday sent is 1990-12-31.
		age.findViewById(R.id.age_user_info_dialog_right).performClick();
		final JSONObject user = Backend.start().userByUid("10001");
		// one change at a time, as a user waits for each
		Screens.waitFor(() -> "1990-12-31".equals(user.getString("birthday")));

		// the area picker is filled when the area tree (asked for at the start) has come
		final UserInfoActivity shown = info;
		// options1Items is the activity's private first-level area list, read through field(); the
		// picker is opened only once that list has entries.
		Screens.waitFor(() -> !((java.util.List<?>) field(shown, "options1Items")).isEmpty());
		info.findViewById(R.id.rl_user_info_address).performClick();
		// Child 1 of the popup's sheet holds the three wheels; the third child of child 0 is the
		// button that confirms.
		PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		LinearLayout sheet = (LinearLayout) area.getContentView();
		StringBuilder place = new StringBuilder();
		for (int level = 0; level < 3; level++) {
			NumberPicker wheel = (NumberPicker) ((ViewGroup) sheet.getChildAt(1)).getChildAt(level);
			// The first two levels take entry 0 and the third its last entry; the expected
			// location joins the three shown names with single spaces.
			wheel.setValue(level == 2 ? wheel.getMaxValue() : 0);
			place.append(level == 0 ? "" : " ").append(wheel.getDisplayedValues()[wheel.getValue()]);
		}
		((ViewGroup) sheet.getChildAt(0)).getChildAt(2).performClick();

		Screens.waitFor(() -> place.toString().equals(user.getString("location")));
		// Gives the last requests time before sex and birthday are read from the same user row.
		Screens.settle(200);
		assertEquals("1", user.getString("sex"));
		assertEquals("1990-12-31", user.getString("birthday"));
		// the occupation list (Store_getOccupation) is another part's: the user's occupation is set in the backend
		user.put("occupation_id", Backend.start().table("occupations").getJSONObject(0).getString("occupation_id"));
		info = profile(home);
		// The reopened profile must show the new sex, the birthday, the place and the title of the
		// occupation set just above.
		Steps.assertShown(info, "男", "1990-12-31", place.toString(), Backend.start().table("occupations").getJSONObject(0).getString("title"));
	}

	/** The service area picked in the profile is the 服务范围 of one's home page. */
	@Test
	public void serviceAreaShowsOnTheHomePage() {
		// Logs in as another user, number 10003, whose service area is set here.
		SweetHomeActivity home = Steps.meTab("13800000003", "sweet888");
		UserInfoActivity info = Steps.open(home, R.id.rl_user_head, UserInfoActivity.class);
		Steps.waitForText(info, R.id.user_info_number, "10003");

		ServiceRangeActivity range = Steps.open(info, R.id.rl_user_info_service, ServiceRangeActivity.class);
		ListView cities = (ListView) range.findViewById(R.id.service_range_list);
		Screens.waitFor(() -> cities.getChildCount() > 0);
		// Picks the first city; the profile then shows 杭州 and the success toast.
		shadowOf(cities).performItemClick(0);
		Steps.giveBack(info, range);
		Steps.waitForText(info, R.id.user_info_service, "杭州");
		Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		// The user's own home page must show the same area under 服务范围.
		PersonalHomePageActivity page = Steps.open(home, R.id.rl_user_attention, PersonalHomePageActivity.class);
		Steps.waitForText(page, R.id.personal_homepage_pager_service_range, "服务范围：杭州");
	}

	/** A name another user holds is refused: the editor stays open and nothing changes. */
	@Test
	public void takenNameIsRefused() {
		SweetHomeActivity home = Steps.meTab();
		UserInfoActivity info = profile(home);
		final UserInfoEditNameActivity name = Steps.open(info, R.id.rl_user_info_nick, UserInfoEditNameActivity.class);
		// Another user already holds this name, so the editor must stay open and the backend must
		// keep 小甜.
		Screens.type(name, R.id.user_info_edit_name, "阿杰");
		name.findViewById(R.id.ll_user_info_edit_name_next).performClick();
		Screens.waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(name.isFinishing());
		assertEquals("小甜", Backend.start().userByUid("10001").getString("uname"));
		Steps.assertShown(profile(home), "小甜");
	}

	private static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Reads one byte at a time until read() gives -1.
		for (int b; (b = in.read()) >= 0; ) {
			bytes.write(b);
		}
		in.close();
		return bytes.toByteArray();
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so the field must be declared
		// on that class and not on a superclass.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
