/*
 * Holds the completed and uncompleted case lists as fragments in one container and switches
 * between them by hiding and showing, so an added fragment keeps its state. Each tab click
 * restyles the header, then switchContent swaps the visible fragment and updates currentContent.
 * The tags "yes" and "no" let onCreate find fragments already restored after the activity is
 * recreated.
 */
package com.solvinix.sweet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.fragment.MyCaseNoFragment;
import com.solvinix.sweet.fragment.MyCaseYesFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyCaseActivity extends FragmentActivity {
	private Fragment myCaseYesFragment;
	private Fragment myCaseNoFragment;

	@ViewInject(R.id.my_case_top)
	LinearLayout my_case_top;
	@ViewInject(R.id.my_case_top_tv_yes)
	TextView my_case_top_tv_yes;
	@ViewInject(R.id.my_case_top_tv_no)
	TextView my_case_top_tv_no;
	private String Version;
	/**
	 * The fragment now showing; switchContent compares against it, so it must always hold one of
	 * the two fragment fields.
	 */
	private Fragment currentContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_case);
		ViewUtils.inject(this);
		Version=SweetApplication.getVersionName(this);
		// This starting style matches the completed tab's handler, because that fragment is shown
		// first.
		my_case_top
		.setBackground(getResources().getDrawable(
				R.drawable.sweet_home_top_message_btn_press));
		my_case_top_tv_no.setTextColor(getResources().getColor(R.color.white));
		my_case_top_tv_yes.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
		FragmentManager fm = getSupportFragmentManager();
		// The tag lookup lets a recreated activity reuse the fragments the manager restored
		// instead of adding duplicates.
		myCaseYesFragment = fm.findFragmentByTag("yes");
		myCaseNoFragment = fm.findFragmentByTag("no");
		if (myCaseYesFragment == null) {
			myCaseYesFragment = new MyCaseYesFragment();
		}
		if (myCaseNoFragment == null) {
			myCaseNoFragment = new MyCaseNoFragment();
		}
		FragmentTransaction ft = fm.beginTransaction();
		if (!myCaseYesFragment.isAdded()) {
			ft.add(R.id.my_case_content, myCaseYesFragment, "yes");
		} else {
			ft.show(myCaseYesFragment);
		}
		// Only after recreation can this already be added; hiding it keeps the completed list the
		// only one visible.
		if (myCaseNoFragment.isAdded()) {
			ft.hide(myCaseNoFragment);
		}
		ft.commit();
		currentContent = myCaseYesFragment;
	}

	/**
	 * 完成的案例
	 * 
	 * @param v
	 */
	@OnClick(R.id.my_service_top_yes)
	private void my_service_top_yes(View v) {

		my_case_top
				.setBackground(getResources().getDrawable(
						R.drawable.sweet_home_top_message_btn_press));
		my_case_top_tv_no.setTextColor(getResources().getColor(R.color.white));
		my_case_top_tv_yes.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
		switchContent(currentContent, myCaseYesFragment);
	}

	/**
	 * 未完成的案例
	 * 
	 * @param v
	 */
	@OnClick(R.id.my_service_top_no)
	private void my_service_top_no(View v) {
		my_case_top.setBackground(getResources().getDrawable(
				R.drawable.sweet_home_top_contacts_btn_press));
		my_case_top_tv_no.setTextColor(getResources().getColor(
				R.color.intelligent_tab_selected_text_color));
		my_case_top_tv_yes.setTextColor(getResources().getColor(R.color.white));
		switchContent(currentContent, myCaseNoFragment);
	}

	public void switchContent(Fragment from, Fragment to) {
		// A click on the tab already showing does nothing. The check reads currentContent rather
		// than from, so callers pass currentContent.
		if (currentContent != to) {
			currentContent = to;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				// The tag follows the target so that the lookup in onCreate finds it under the
				// same name.
				transaction.hide(from).add(R.id.my_case_content, to,
						to == myCaseNoFragment ? "no" : "yes").commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		}

	}

	@OnClick({ R.id.ll_my_service_back })
	private void ll_my_service_back(View v) {
		finish();
	};

}
