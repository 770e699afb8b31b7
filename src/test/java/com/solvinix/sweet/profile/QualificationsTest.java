/*
 * Covers the user's qualification list, its editor and another user's read-only list, with rows
 * kept in the backend's aptitudes table. myList seeds extra rows, then opens the list from the
 * profile and keeps that profile in info, so tests can check its 已填写 count. rows() binds every
 * adapter position to read all texts, row() lays out the list so a row's buttons can be clicked,
 * and waitForRows waits for an exact adapter count.
 */
package com.solvinix.sweet.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.activity.UserInfoActivity;
import com.solvinix.sweet.activity.UserInfoEditZizhiActivity;
import com.solvinix.sweet.activity.ZiZhiListActivity;
import com.solvinix.sweet.activity.ZiZhiOtherListActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** qualifications (ZiZhiListActivity, UserInfoEditZizhiActivity, ZiZhiOtherListActivity). */
@RunWith(RobolectricTestRunner.class)
public class QualificationsTest {

	/**
	 * Set by myList; the profile whose count row must follow each change.
	 */
	private UserInfoActivity info;

	/** The 我的 tab, then the profile, then its 资质 row; waits for rows rows (more made in the backend first). */
	private ZiZhiListActivity myList(int rows) {
		SweetHomeActivity home = Steps.meTab();
		// Starts at 1 because the user already has one qualification, so the total is rows.
		for (int i = 1; i < rows; i++) {
			add("10001", i);
		}
		info = Steps.open(home, R.id.rl_user_head, UserInfoActivity.class);
		Steps.waitForText(info, R.id.user_info_number, "10001");
		ZiZhiListActivity list = Steps.open(info, R.id.rl_user_info_zizhi, ZiZhiListActivity.class);
		waitForRows(list, rows);
		return list;
	}

	@Test
	public void qualificationsAreAddedEditedAndDeleted() {
		ZiZhiListActivity list = myList(1);
		assertEquals(1, rows(list).size());
		Steps.assertShown(list, "婚礼主持人资格证");

		UserInfoEditZizhiActivity add = Steps.open(list, R.id.zizhi_edit, UserInfoEditZizhiActivity.class);
		// An empty editor shows its full 30 characters left.
		assertEquals("30/30", Steps.text(add, R.id.user_info_edit_zizhi_textnum));
		Screens.type(add, R.id.user_info_edit_zizhi, "高级化妆师");
		add.findViewById(R.id.ll_user_info_edit_zizhi).performClick();
		// Adding closes the editor without a handed-back result; the list and the profile count
		// update on their own.
		Screens.waitFor(() -> add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		waitForRows(list, 2);
		Steps.waitForText(info, R.id.user_info_zizhi, "已填写2条");

		row(list, 0).findViewById(R.id.zizhi_list_item_edit).performClick();
		// The edit button starts the editor from the list, and that intent is launched directly.
		UserInfoEditZizhiActivity edit = Screens.launch(UserInfoEditZizhiActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("婚礼主持人资格证", Steps.text(edit, R.id.user_info_edit_zizhi));
		Screens.type(edit, R.id.user_info_edit_zizhi, "婚礼主持人高级资格证");
		edit.findViewById(R.id.ll_user_info_edit_zizhi).performClick();
		Steps.giveBack(list, edit);
		Screens.waitFor(() -> rows(list).contains("婚礼主持人高级资格证"));

		// Row 1 is the added 高级化妆师; deleting it leaves only the edited row, both on screen and in
		// the backend.
		row(list, 1).findViewById(R.id.zizhi_list_item_delete).performClick();
		Steps.waitForText(info, R.id.user_info_zizhi, "已填写1条");
		assertEquals("[婚礼主持人高级资格证]", rows(list).toString());
		List<JSONObject> kept = Backend.start().rows("aptitudes", "uid", "10001");
		assertEquals(1, kept.size());
		assertEquals("婚礼主持人高级资格证", kept.get(0).getString("intro"));
	}

	/** After a load-more, the reload that follows an edit starts again at page 1: no row twice. */
	@Test
	public void reloadAfterLoadingMoreShowsEachRowOnce() {
		// Loads 20 rows, then seeds 5 more that only a further page can bring.
		ZiZhiListActivity list = myList(20);
		for (int i = 20; i < 25; i++) {
			add("10001", i);
		}
		// Calls the list's load-more callback directly; the list must then hold all 25.
		list.onMoreAsked(20, 10, 19);
		waitForRows(list, 25);

		row(list, 0).findViewById(R.id.zizhi_list_item_edit).performClick();
		UserInfoEditZizhiActivity edit = Screens.launch(UserInfoEditZizhiActivity.class, shadowOf(list).getNextStartedActivity());
		Screens.type(edit, R.id.user_info_edit_zizhi, "婚礼主持人资格证（新）");
		edit.findViewById(R.id.ll_user_info_edit_zizhi).performClick();
		Steps.giveBack(list, edit);
		Screens.waitFor(() -> rows(list).contains("婚礼主持人资格证（新）"));
		Screens.settle(300);
		List<String> rows = rows(list);
		// Compares the list's size with the size of its set, so any text seen twice makes them
		// differ.
		assertEquals(rows.toString(), rows.size(), new HashSet<String>(rows).size());
	}

	/** An empty qualification is refused: the editor stays open and nothing is added. */
	@Test
	public void emptyQualificationIsRefused() {
		ZiZhiListActivity list = myList(1);
		UserInfoEditZizhiActivity add = Steps.open(list, R.id.zizhi_edit, UserInfoEditZizhiActivity.class);
		// Only spaces, which must count as empty.
		Screens.type(add, R.id.user_info_edit_zizhi, "   ");
		add.findViewById(R.id.ll_user_info_edit_zizhi).performClick();
		// With no change to wait for, a fixed settle gives any request time to land before nothing
		// is checked to have changed.
		Screens.settle(500);
		assertFalse(add.isFinishing());
		assertEquals(1, Backend.start().rows("aptitudes", "uid", "10001").size());
		assertEquals("已填写1条", Steps.text(info, R.id.user_info_zizhi));
	}

	/** Another user's qualifications: read-only, 20 a page, the next page on load-more. */
	@Test
	public void othersQualificationsAreReadOnlyAndPaged() {
		Screens.freshBackend();
		// With 20 added, the first page is full; load-more then brings 2 more rows, one of them a
		// row already in the backend.
		for (int i = 0; i < 20; i++) {
			add("10003", i);
		}
		Screens.logIn("13800000001", "123456");
		// The uid extra names whose qualifications the list shows.
		Intent intent = new Intent().setClassName("com.solvinix.sweet", ZiZhiOtherListActivity.class.getName()).putExtra("uid", "10003");
		ZiZhiOtherListActivity list = Screens.launch(ZiZhiOtherListActivity.class, intent);
		waitForRows(list, 20);
		// Read-only: the add button is hidden.
		assertEquals(View.GONE, list.findViewById(R.id.zizhi_edit).getVisibility());
		list.onMoreAsked(20, 10, 19);
		waitForRows(list, 22);
		assertTrue(rows(list).contains("2015年度最佳婚礼策划"));
	}

	/** A qualification made in the backend's state. */
	private static void add(String uid, int i) {
		// aptitude_id is 61000 plus i and intro is 证书 plus i, so i 3 gives 61003 and 证书3.
		Backend.start().table("aptitudes").add(JSONObject.parseObject("{\"aptitude_id\":\"" + (61000 + i) + "\",\"uid\":\"" + uid
				+ "\",\"intro\":\"证书" + i + "\",\"status\":\"1\"}"));
	}

	private static RecyclerView recycler(android.app.Activity list) {
		return ((SuperRecyclerView) list.findViewById(R.id.zizhi_recycler_list)).getRecyclerView();
	}

	private static void waitForRows(final android.app.Activity list, final int count) {
		Screens.waitFor(() -> recycler(list).getAdapter().getItemCount() == count);
		Screens.settle(50);
	}

	/** The row's view at that position, laid out. */
	private static View row(android.app.Activity list, int position) {
		RecyclerView recycler = recycler(list);
		// Measured and laid out at 480x4000, so the rows get holders and
		// findViewHolderForAdapterPosition does not return null.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 4000);
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The texts of every row the adapter holds. */
	private static List<String> rows(android.app.Activity list) {
		RecyclerView recycler = recycler(list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			// Every row is built with view type 0.
			RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
			recycler.getAdapter().bindViewHolder(holder, i);
			texts.add(((TextView) holder.itemView.findViewById(R.id.zizhi_list_item_tv_content)).getText().toString());
		}
		return texts;
	}
}
