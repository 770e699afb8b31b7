/*
 * Covers the settings screen's cache size and clearing, the about screen's introduction and user
 * terms page, and help and feedback stored in the backend's feedback table. Each test opens
 * settings from the 我的 tab. The cache test writes a file under the app cache before settings
 * opens, so the size shown includes it.
 */
package com.solvinix.sweet.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.AboutActivity;
import com.solvinix.sweet.activity.FunctionIntroductionActivity;
import com.solvinix.sweet.activity.HelperAndBackActivity;
import com.solvinix.sweet.activity.SettingActivity;
import com.solvinix.sweet.activity.TangGuoServiceAgreementActivity;
import com.solvinix.sweet.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** settings (cache size and clearing), about (introduction, user terms), help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsShowAndClearTheCache() throws Exception {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.jpg");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		// 3072 bytes is 3 x 1024, shown as 3.00KB.
		out.write(new byte[3072]);
		out.close();
		SettingActivity settings = Steps.open(Steps.meTab(), R.id.rl_user_setting, SettingActivity.class);
		assertEquals("3.00KB", Steps.text(settings, R.id.tv_setting_clear_cache));

		settings.findViewById(R.id.rl_setting_clear_cache).performClick();
		// Confirming deletes the file, and the size text becomes 0K.
		ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_ok).performClick();
		assertEquals("清理成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("0K", Steps.text(settings, R.id.tv_setting_clear_cache));
		assertFalse(cached.exists());
	}

	@Test
	public void aboutOpensTheIntroductionAndTheUserTerms() throws Exception {
		SettingActivity settings = Steps.open(Steps.meTab(), R.id.rl_user_setting, SettingActivity.class);
		AboutActivity about = Steps.open(settings, R.id.rl_setting_about, AboutActivity.class);
		Steps.assertShown(Steps.open(about, R.id.rl_about_function_intro, FunctionIntroductionActivity.class), "功能介绍");

		TangGuoServiceAgreementActivity terms = Steps.open(about, R.id.activity_about_linear_deal, TangGuoServiceAgreementActivity.class);
		String url = shadowOf((WebView) terms.findViewById(R.id.service_agreement_webview)).getLastLoadedUrl();
		// The terms WebView loads a URL built from two string resources; that URL is then fetched
		// and must return HTML containing the terms title.
		assertEquals(terms.getString(R.string.http_url_head) + terms.getString(R.string.Help_userTerms), url);
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(page.getContentType(), page.getContentType().startsWith("text/html"));
		// The \A delimiter makes next() return the whole stream as one token.
		String html = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(html, html.contains("糖果用户服务协议"));
	}

	@Test
	public void feedbackIsKeptByTheBackend() {
		SettingActivity settings = Steps.open(Steps.meTab(), R.id.rl_user_setting, SettingActivity.class);
		final HelperAndBackActivity help = Steps.open(settings, R.id.rl_about_help_and_feedback, HelperAndBackActivity.class);
		// Spaces around the text; the backend must keep it trimmed.
		Screens.type(help, R.id.activity_helper_edit, "  希望能按城市筛选酒店  ");
		help.findViewById(R.id.activity_helper_send).performClick();
		// Sending closes the feedback screen.
		Screens.waitFor(() -> help.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		List<JSONObject> kept = Backend.start().rows("feedback", "uid", "10001");
		assertEquals(1, kept.size());
		assertEquals("希望能按城市筛选酒店", kept.get(0).getString("content"));
	}

	/** Blank feedback is not sent: a prompt, the screen stays, the backend keeps nothing. */
	@Test
	public void blankFeedbackIsNotSent() {
		SettingActivity settings = Steps.open(Steps.meTab(), R.id.rl_user_setting, SettingActivity.class);
		HelperAndBackActivity help = Steps.open(settings, R.id.rl_about_help_and_feedback, HelperAndBackActivity.class);
		Screens.type(help, R.id.activity_helper_edit, "   ");
		help.findViewById(R.id.activity_helper_send).performClick();
		// Nothing should happen, so there is no condition to wait for, only a fixed settle.
		Screens.settle(300);
		assertEquals("亲请输入内容哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(help.isFinishing());
		// The whole feedback table must be empty, not only this user's rows.
		assertTrue(Backend.start().table("feedback").isEmpty());
	}
}
