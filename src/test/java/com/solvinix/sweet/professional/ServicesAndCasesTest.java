/*
 * Exercises service and case details and the lists that lead to them, for other users' stores and
 * one's own. Each test opens 陈默摄影's page (uid 30001) or a detail screen by intent, taps through,
 * and checks texts, started intents, toasts and backend rows. Helpers launch a detail screen and
 * wait for its name, bind every row of a RecyclerView to read a column of texts, and wait for a
 * list to reach an exact count before touching its holders. The tests read ListView rows with
 * getChildAt, which only sees laid-out rows; they run on a tall h1600dp screen.
 */
package com.solvinix.sweet.professional;

import static com.solvinix.sweet.professional.PersonalHomePageTest.collects;
import static com.solvinix.sweet.professional.PersonalHomePageTest.next;
import static com.solvinix.sweet.professional.PersonalHomePageTest.texts;
import static com.solvinix.sweet.professional.PersonalHomePageTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.CaseDetailsActivity;
import com.solvinix.sweet.activity.CollectActivity;
import com.solvinix.sweet.activity.MyCaseActivity;
import com.solvinix.sweet.activity.MyServiceActivity;
import com.solvinix.sweet.activity.OtherCaseActivity;
import com.solvinix.sweet.activity.OtherServiceActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.activity.ServiceDetailsActivity;
import com.solvinix.sweet.activity.ViewPagerPreviewImageActivity;
import com.solvinix.sweet.activity.ViewPagerPreviewImageForObjectActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Service and case details, a user's and one's own services and cases, picture previews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServicesAndCasesTest {

	/** 陈默摄影's home page as a row of the professional list opens it, for the user logged in. */
	static PersonalHomePageActivity chensPage() {
		// These are the extras a professional-list row sends, built here so the tests skip loading
		// the list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
		intent.putExtra("uid", "30001");
		intent.putExtra("has_store", "1");
		return PersonalHomePageTest.open(intent);
	}

	static ServiceDetailsActivity openService(Intent intent) {
		ServiceDetailsActivity service = Screens.launch(ServiceDetailsActivity.class, intent);
		// The service name is the signal that the details have loaded.
		Screens.waitFor(() -> text(service, R.id.service_details_service_name).length() > 0);
		return service;
	}

	static CaseDetailsActivity openCase(Intent intent) {
		CaseDetailsActivity work = Screens.launch(CaseDetailsActivity.class, intent);
		// The same wait as for a service, keyed on the case's name view.
		Screens.waitFor(() -> text(work, R.id.case_details_service_name).length() > 0);
		return work;
	}

	static String text(android.app.Activity activity, int id) {
		// The id must name a TextView, or the cast fails.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text each row of a list shows in a view (bound here, as rows may be off screen). */
	static List<String> column(RecyclerView list, int id) {
		// Every position gets a fresh holder, bound but never attached. The texts therefore come
		// from the adapter's data even for rows off screen, and the list itself is left unchanged.
		List<String> texts = new ArrayList<String>();
		RecyclerView.Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(row, i);
			texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
		}
		return texts;
	}

	static RecyclerView list(View root, int id) {
		// The id is the SuperRecyclerView wrapper's; the inner RecyclerView holds the adapter.
		return ((SuperRecyclerView) root.findViewById(id)).getRecyclerView();
	}

	static RecyclerView waitForList(View root, int id, int count) {
		// The count must match exactly, so a list that overshoots fails too. Settling afterwards
		// lets rows lay out before callers ask for holders.
		Screens.waitFor(() -> list(root, id).getAdapter().getItemCount() == count);
		Screens.settle(100);
		return list(root, id);
	}

	@Test
	public void aServiceShowsItsDetailsAndIsCollectedIntoTheFavourites() {
		Backend backend = Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		PersonalHomePageActivity page = chensPage();
		((ListView) page.findViewById(R.id.personal_homepage_service_listview)).getChildAt(0).performClick();
		ServiceDetailsActivity service = openService(next(page, ServiceDetailsActivity.class));

		List<String> texts = texts(service);
		for (String shown : new String[] {"婚纱外景跟拍", "¥ 3999", "市场价5999", "婚纱摄影", "陈默摄影", "四川 成都",
				"外景全天跟拍，两套造型", "服务内容", "预订须知"}) {
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
		ExpandableListView groups = (ExpandableListView) service.findViewById(R.id.service_details_expandable_list_view);
		// Position 1 is the second group header. Expanding it lays out its child text, which the
		// next assertion needs.
		groups.performItemClick(groups.getChildAt(1), 1, 0);
		Screens.settle(100);
		assertTrue(texts(service).contains("精修50张，底片全送"));

		service.findViewById(R.id.rl_service_details_collect).performClick();
		waitForToast("收藏成功");
		// A service collect is stored with kind service and source_id 30101.
		assertEquals(1, collects(backend, "10001", "service", "30101"));
		CollectActivity favourites = Screens.launch(CollectActivity.class, new Intent());
		((ViewPager) favourites.findViewById(R.id.collect_viewpager)).setCurrentItem(3);
		RecyclerView collected = waitForList(favourites.getWindow().getDecorView(), R.id.fragment_collect_service_list, 2);
		assertEquals(Arrays.asList("婚纱外景跟拍", "婚礼主持"), column(collected, R.id.collect_service_item_title));
		assertEquals(Arrays.asList("收藏：1", "收藏：1"), column(collected, R.id.collect_service_item_collect_count));

		// Uncollecting uses a separate button that appears once collected, unlike the home page's
		// single toggle.
		service.findViewById(R.id.rl_service_cancle_collect).performClick();
		waitForToast("取消收藏成功");
		assertEquals(0, collects(backend, "10001", "service", "30101"));

		service.findViewById(R.id.service_details_share).performClick();
		// Item 1 is a different share target from the one the other tests pick; all of them end in
		// the same toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitForToast("分享成功");
		service.findViewById(R.id.rl_service_details_consult).performClick();
		assertEquals("tangguo30001", next(service, com.velrora.activity.ChatActivity.class).getStringExtra("userId"));
		service.findViewById(R.id.rl_service_details_shop_home_page).performClick();
		// The shop button opens the store's page by uid and does not need has_store.
		assertEquals("30001", next(service, PersonalHomePageActivity.class).getStringExtra("uid"));
	}

	@Test
	public void aCollectRefusedForWantOfALoginPutsTheButtonBack() {
		// No login here, so the collect request is refused.
		Screens.freshBackend();
		PersonalHomePageActivity page = chensPage();
		((ListView) page.findViewById(R.id.personal_homepage_service_listview)).getChildAt(0).performClick();
		ServiceDetailsActivity service = openService(next(page, ServiceDetailsActivity.class));
		service.findViewById(R.id.rl_service_details_collect).performClick();
		waitForToast("请先登录");
		assertEquals(View.VISIBLE, service.findViewById(R.id.rl_service_details_collect).getVisibility());
		// After the refusal, the collect button is visible again and the cancel button stays
		// hidden, so the screen does not look collected.
		assertEquals(View.GONE, service.findViewById(R.id.rl_service_cancle_collect).getVisibility());
	}

	@Test
	public void aCaseShowsItsPicturesIsCollectedAndLeadsToItsServiceAndShop() {
		Backend backend = Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		PersonalHomePageActivity page = chensPage();
		((ListView) page.findViewById(R.id.personal_homepage_case_listview)).getChildAt(0).performClick();
		CaseDetailsActivity work = openCase(next(page, CaseDetailsActivity.class));

		List<String> texts = texts(work);
		for (String shown : new String[] {"成都草坪婚礼", "¥ 3999", "婚纱摄影", "陈默摄影", "四川 成都", "春日草坪上的一场小型婚礼"}) {
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
		// Three adapter items means this case has three pictures.
		assertEquals(3, ((ListView) work.findViewById(R.id.case_details_list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, work.findViewById(R.id.ll_case_details_bottom).getVisibility());

		work.findViewById(R.id.rl_case_details_collect).performClick();
		waitForToast("收藏成功");
		// Cases are collected under kind works, not case.
		assertEquals(1, collects(backend, "10001", "works", "30301"));
		work.findViewById(R.id.rl_case_cancle_collect).performClick();
		waitForToast("取消收藏成功");
		assertEquals(0, collects(backend, "10001", "works", "30301"));

		work.findViewById(R.id.case_details_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitForToast("分享成功");
		work.findViewById(R.id.rl_case_details_shop_home_page).performClick();
		assertEquals("30001", next(work, PersonalHomePageActivity.class).getStringExtra("uid"));
		// This case's related service is 婚纱外景跟拍, reached from the case screen itself.
		work.findViewById(R.id.rl_case_details_related_service).performClick();
		ServiceDetailsActivity service = openService(next(work, ServiceDetailsActivity.class));
		assertEquals("婚纱外景跟拍", text(service, R.id.service_details_service_name));
	}

	@Test
	public void picturesOpenInThePreviewFromACaseAndAHomePage() {
		Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailsActivity.class);
		// app_row_id is the extra the case screen loads its case by.
		intent.putExtra("app_row_id", "30301");
		CaseDetailsActivity work = openCase(intent);

		work.findViewById(R.id.case_details_image).performClick();
		ViewPagerPreviewImageActivity logo = Screens.launch(ViewPagerPreviewImageActivity.class,
				next(work, ViewPagerPreviewImageActivity.class));
		ViewPager pager = (ViewPager) logo.findViewById(R.id.view_pager_image_viewpager);
		// The case's main image previews on its own, as a single page.
		assertEquals(1, pager.getAdapter().getCount());

		ListView pictures = (ListView) work.findViewById(R.id.case_details_list);
		// Tapping the third picture must open a preview of all three pictures, with the pager
		// starting on the tapped one, index 2.
		pictures.getChildAt(2).findViewById(R.id.case_details_list_item_iv).performClick();
		Intent third = next(work, ViewPagerPreviewImageForObjectActivity.class);
		pager = (ViewPager) Screens.launch(ViewPagerPreviewImageForObjectActivity.class, third)
				.findViewById(R.id.view_pager_image_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());

		PersonalHomePageActivity page = chensPage();
		page.findViewById(R.id.personal_homepage_head_image).performClick();
		Intent avatar = next(page, ViewPagerPreviewImageActivity.class);
		// The head image previews as a one-element list holding the seeded face picture's url.
		assertEquals(Arrays.asList("http://localhost:18765/uploads/seed/face.png"), avatar.getStringArrayListExtra("images"));
		// The preview stays open with that list of one picture.
		assertFalse(Screens.launch(ViewPagerPreviewImageActivity.class, avatar).isFinishing());
	}

	@Test
	public void anotherUsersListedServicesAndCases() {
		Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		PersonalHomePageActivity page = chensPage();
		page.findViewById(R.id.person_homepage_more_service).performClick();
		OtherServiceActivity services = Screens.launch(OtherServiceActivity.class, next(page, OtherServiceActivity.class));
		RecyclerView rows = waitForList(services.getWindow().getDecorView(), R.id.fragment_collect_service_list, 3);
		// Another user's list holds the three listed services in this order. 亲子写真, which is not
		// listed, is left out.
		assertEquals(Arrays.asList("婚纱外景跟拍", "婚礼当天跟拍", "婚前写真"), column(rows, R.id.collect_service_item_title));
		rows.findViewHolderForAdapterPosition(2).itemView.performClick();
		ServiceDetailsActivity service = openService(next(services, ServiceDetailsActivity.class));
		// Row 2 leads to 婚前写真's id 30103.
		assertEquals("30103", service.getIntent().getStringExtra("app_row_id"));
		// The bottom bar shows for someone else's service, whereas one's own hides it.
		assertEquals(View.VISIBLE, service.findViewById(R.id.lear_activity_service_details_bottom).getVisibility());

		page.findViewById(R.id.person_homepage_more_case).performClick();
		OtherCaseActivity cases = Screens.launch(OtherCaseActivity.class, next(page, OtherCaseActivity.class));
		rows = waitForList(cases.getWindow().getDecorView(), R.id.fragment_collect_case_list, 3);
		assertEquals(Arrays.asList("成都草坪婚礼", "青城山外景", "宽窄巷子街拍"), column(rows, R.id.collect_case_item_title));
		rows.findViewHolderForAdapterPosition(1).itemView.performClick();
		CaseDetailsActivity work = openCase(next(cases, CaseDetailsActivity.class));
		// Row 1 leads to 青城山外景's id 30302.
		assertEquals("30302", work.getIntent().getStringExtra("app_row_id"));
		assertEquals(View.VISIBLE, work.findViewById(R.id.ll_case_details_bottom).getVisibility());

		// A pull-to-refresh that finds no cases still ends the spinner.
		Backend.start().table("works").removeIf(row -> "30001".equals(((JSONObject) row).getString("uid")));
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) cases.findViewById(R.id.superrecyclerview_swipe_refresh);
		// Setting refreshing by hand and calling onRefresh directly stands in for a swipe. Only
		// the listener's reply, even an empty one, may turn the spinner off.
		swipe.setRefreshing(true);
		cases.onRefresh();
		Screens.waitFor(() -> !swipe.isRefreshing());
	}

	/** The list of the tab fragment shown in one's own services or cases. */
	static RecyclerView tab(android.support.v4.app.FragmentActivity activity, int index, int listId, int count) {
		// Settling first lets the tab fragments be added before the index lookup. Index 0 is the
		// listed tab and index 1 the unlisted one.
		Screens.settle(100);
		Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
		// The fragment's view must already exist for the lookup to find its list.
		return waitForList(fragment.getView(), listId, count);
	}

	@Test
	public void onesOwnServicesAndCasesListedAndNot() {
		Backend backend = Screens.freshBackend();
		Screens.logIn("13900030001", "chen30001");
		PersonalHomePageActivity page = PersonalHomePageTest.openOwn("30001");
		page.findViewById(R.id.person_homepage_more_service).performClick();
		MyServiceActivity services = Screens.launch(MyServiceActivity.class, next(page, MyServiceActivity.class));
		// Tab 0 holds one's listed services: the same three that others see.
		RecyclerView listed = tab(services, 0, R.id.fragment_collect_service_list, 3);
		assertEquals(Arrays.asList("婚纱外景跟拍", "婚礼当天跟拍", "婚前写真"), column(listed, R.id.collect_service_item_title));
		services.findViewById(R.id.my_service_top_no).performClick();
		// my_service_top_no switches to tab 1, whose only row is the unlisted 亲子写真.
		assertEquals(Arrays.asList("亲子写真"), column(tab(services, 1, R.id.fragment_collect_service_list, 1), R.id.collect_service_item_title));
		listed.findViewHolderForAdapterPosition(0).itemView.performClick();
		ServiceDetailsActivity own = openService(next(services, ServiceDetailsActivity.class));
		// On one's own service, the consult and shop bar is hidden.
		assertEquals(View.GONE, own.findViewById(R.id.lear_activity_service_details_bottom).getVisibility());

		page.findViewById(R.id.person_homepage_more_case).performClick();
		Intent myCases = next(page, MyCaseActivity.class);
		MyCaseActivity cases;
		// while the backend holds the answer, the first load shows its progress bar
		synchronized (backend) {
			// Both the launch and the progress check sit inside the block. Outside it, the load
			// may already have finished and hidden the bar.
			cases = Screens.launch(MyCaseActivity.class, myCases);
			Screens.settle(100);
			View progress = cases.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.cp_progressbar);
			assertEquals(View.VISIBLE, progress.getVisibility());
		}
		RecyclerView finished = tab(cases, 0, R.id.fragment_collect_case_list, 3);
		assertEquals(Arrays.asList("成都草坪婚礼", "青城山外景", "宽窄巷子街拍"), column(finished, R.id.collect_case_item_title));
		// Once the three rows have arrived, the same fragment's progress bar is GONE.
		assertEquals(View.GONE, cases.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.cp_progressbar).getVisibility());
		cases.findViewById(R.id.my_service_top_no).performClick();
		// The own-cases tab 1 lists only the unlisted 雪山旅拍.
		assertEquals(Arrays.asList("雪山旅拍"), column(tab(cases, 1, R.id.fragment_collect_case_list, 1), R.id.collect_case_item_title));

		// A pull-to-refresh that finds no cases still ends the spinner.
		backend.table("works").removeIf(row -> "30001".equals(((JSONObject) row).getString("uid")));
		Fragment listedTab = cases.getSupportFragmentManager().getFragments().get(0);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) listedTab.getView().findViewById(R.id.superrecyclerview_swipe_refresh);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listedTab).onRefresh();
		Screens.waitFor(() -> !swipe.isRefreshing());

		// recreated, as on a rotation: the restored tabs are reused, not added again
		MyCaseActivity recreated = Robolectric.buildActivity(MyCaseActivity.class, myCases).setup().recreate().get();
		// A count of 2 would mean the restored tab 0 plus a freshly added copy.
		assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
	}
}
