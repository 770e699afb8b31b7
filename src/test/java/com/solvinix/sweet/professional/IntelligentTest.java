package com.solvinix.sweet.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.IntelligentActivity;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The professional list (the home tab's 达人 entry): paging, refresh, filters, a row's home page. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentTest {

	/** The list as the home tab's entry opens it (a plain intent, logged in). */
	static IntelligentActivity openList() {
		IntelligentActivity list = Screens.launch(IntelligentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IntelligentActivity.class));
		Screens.waitFor(() -> rows(list).getAdapter().getItemCount() > 0);
		return list;
	}

	static RecyclerView rows(IntelligentActivity list) {
		return ((SuperRecyclerView) list.findViewById(R.id.intelligent_details_list)).getRecyclerView();
	}

	static void waitForRows(final IntelligentActivity list, final int count) {
		Screens.waitFor(() -> rows(list).getAdapter().getItemCount() == count);
	}

	/** How many users have a store: the list's rows without a filter. */
	static int professionals(Backend backend) {
		return backend.rows("users", "store_status", "1").size();
	}

	/** The name a row shows (bound here, as the row may be off screen). */
	static String name(IntelligentActivity list, int position) {
		RecyclerView.Adapter adapter = rows(list).getAdapter();
		RecyclerView.ViewHolder row = adapter.createViewHolder(rows(list), adapter.getItemViewType(position));
		adapter.bindViewHolder(row, position);
		return ((TextView) row.itemView.findViewById(R.id.intelligent_details_item_designer_name)).getText().toString();
	}

	/** Opens the filter tab, waits for its list's rows, scrolls to the one that shows the title and taps it. */
	static void pick(IntelligentActivity list, int tab, int listId, final String title) {
		list.findViewById(tab).performClick();
		Screens.waitFor(() -> list.findViewById(listId) != null && ((ListView) list.findViewById(listId)).getChildCount() > 0);
		final ListView rows = (ListView) list.findViewById(listId);
		Screens.waitFor(() -> {
			boolean shown = Screens.visibleTexts(rows).contains(title);
			if (!shown) {
				rows.scrollListBy(rows.getChildAt(0).getHeight());
			}
			return shown;
		});
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Screens.visibleTexts(rows.getChildAt(i)).contains(title)) {
				shadowOf(rows).performItemClick(rows.getFirstVisiblePosition() + i);
				return;
			}
		}
	}

	@Test
	public void listPagesRefreshesAndOpensAHomePage() {
		Backend backend = Screens.freshBackend();
		for (int i = 0; i < 22; i++) {
			JSONObject pro = (JSONObject) backend.userByUid("30003").clone();
			pro.put("uid", String.valueOf(30500 + i));
			pro.put("uname", "新人" + i);
			pro.put("level", 0);
			backend.table("users").add(pro);
		}
		Screens.logIn("13800000001", "123456");
		IntelligentActivity list = openList();
		waitForRows(list, 20);
		// "tg" order: the highest level first
		assertEquals("苏晴主持", name(list, 0));
		assertEquals("林夏影像", name(list, 1));
		assertEquals("陈默摄影", name(list, 2));

		rows(list).scrollBy(0, 100000);
		waitForRows(list, professionals(backend));

		JSONObject top = (JSONObject) backend.userByUid("30003").clone();
		top.put("uid", "30600");
		top.put("uname", "新晋达人");
		top.put("level", 9);
		backend.table("users").add(top);
		list.onRefresh();
		Screens.waitFor(() -> rows(list).getAdapter().getItemCount() == 20 && "新晋达人".equals(name(list, 0)));

		rows(list).scrollToPosition(0);
		Screens.settle(100);
		rows(list).findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("30002", home.getStringExtra("uid"));
		assertEquals("1", home.getStringExtra("has_store"));
	}

	@Test
	public void filtersReloadPageOneAsTheBackendAppliesThem() {
		Backend backend = Screens.freshBackend();
		Screens.logIn("13800000001", "123456");
		IntelligentActivity list = openList();
		waitForRows(list, professionals(backend));

		// the level tab's only row: smart order again; a store opened meanwhile (in 杭州) shows
		// once its reload has come back
		backend.userByUid("10001").put("store_status", "1");
		list.findViewById(R.id.rl_intelligent_tab_d).performClick();
		Screens.settle(200);
		ListView levels = (ListView) list.findViewById(R.id.intelligent_level_lv);
		levels.performItemClick(levels.getChildAt(0), 0, 0);
		Screens.waitFor(() -> "智能排序".equals(((TextView) list.findViewById(R.id.intelligent_tab_d)).getText().toString()));
		waitForRows(list, professionals(backend));

		// the area and category tabs list the backend's cities (Stroe_serviceArea) and occupations
		// (Store_getOccupation)
		pick(list, R.id.rl_intelligent_tab_a, R.id.intelligent_city_lv, "成都");
		waitForRows(list, 2);
		assertEquals("成都", ((TextView) list.findViewById(R.id.intelligent_tab_a)).getText().toString());
		assertEquals("陈默摄影", name(list, 0));
		assertEquals("何川花艺", name(list, 1));

		pick(list, R.id.rl_intelligent_tab_b, R.id.intelligent_category_lv, "婚纱摄影");
		waitForRows(list, 1);
		assertEquals("婚纱摄影", ((TextView) list.findViewById(R.id.intelligent_tab_b)).getText().toString());
		assertEquals("陈默摄影", name(list, 0));

		// a filter nobody matches (no 婚纱摄影 in 广州) empties the list and shows the no-data view
		pick(list, R.id.rl_intelligent_tab_a, R.id.intelligent_city_lv, "广州");
		waitForRows(list, 0);
		assertTrue(list.findViewById(R.id.linear_no_data).getVisibility() == View.VISIBLE);
		assertFalse(list.findViewById(R.id.cp_progressbar).getVisibility() == View.VISIBLE);
	}
}
