/*
 * Hosts two fragments in R.id.my_service_content and switches between them by hiding one and
 * showing the other, so a hidden tab keeps its state. onCreate reuses fragments that the
 * FragmentManager restored under their tags and creates any that are missing. It always starts on
 * the on-sale tab. currentContent tracks the visible fragment, and the header's drawable and text
 * colours mark which tab is selected.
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
import com.solvinix.sweet.fragment.MyServiceNoFragment;
import com.solvinix.sweet.fragment.MyServiceYesFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * My services, the counterpart of MyCaseActivity: two tabs, the services on sale
 * (MyServiceYesFragment) and those off sale (MyServiceNoFragment).
 */
public class MyServiceActivity extends FragmentActivity {
	private Fragment myServiceYesFragment;
	private Fragment myServiceNoFragment;

	@ViewInject(R.id.my_service_top)
	LinearLayout my_service_top;
	@ViewInject(R.id.my_service_top_tv_yes)
	TextView my_service_top_tv_yes;
	@ViewInject(R.id.my_service_top_tv_no)
	TextView my_service_top_tv_no;
	private String Version;
	/**
	 * The fragment on screen. switchContent uses it both to skip a tap on the tab already shown
	 * and as the fragment to hide.
	 */
	private Fragment currentContent;
	/**
	 * These tags let findFragmentByTag return fragments the system re-added after the activity was
	 * recreated, so no second copy is added.
	 */
	private static final String TAG_YES = "my_service_yes";
	private static final String TAG_NO = "my_service_no";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service);
		ViewUtils.inject(this);
		Version=SweetApplication.getVersionName(this);
		my_service_top
		.setBackground(getResources().getDrawable(
				R.drawable.sweet_home_top_message_btn_press));
		my_service_top_tv_no.setTextColor(getResources().getColor(R.color.white));
		my_service_top_tv_yes.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
		FragmentManager fm = getSupportFragmentManager();
		myServiceYesFragment = fm.findFragmentByTag(TAG_YES);
		if (myServiceYesFragment == null) {
			myServiceYesFragment = new MyServiceYesFragment();
		}
		myServiceNoFragment = fm.findFragmentByTag(TAG_NO);
		if (myServiceNoFragment == null) {
			myServiceNoFragment = new MyServiceNoFragment();
		}
		FragmentTransaction ft = fm.beginTransaction();
		// A restored off-sale tab may still be showing, so it is hidden before the on-sale tab is
		// shown or added.
		if (myServiceNoFragment.isAdded()) {
			ft.hide(myServiceNoFragment);
		}
		if (myServiceYesFragment.isAdded()) {
			ft.show(myServiceYesFragment);
		} else {
			ft.add(R.id.my_service_content, myServiceYesFragment, TAG_YES);
		}
		ft.commit();
		// From here on, the header taps and switchContent rely on currentContent naming the
		// visible fragment.
		currentContent = myServiceYesFragment;
	}

	/**
	 * 上架的服务
	 * 
	 * @param v
	 */
	@OnClick(R.id.my_service_top_yes)
	private void my_service_top_yes(View v) {
		my_service_top
				.setBackground(getResources().getDrawable(
						R.drawable.sweet_home_top_message_btn_press));
		my_service_top_tv_no.setTextColor(getResources().getColor(R.color.white));
		my_service_top_tv_yes.setTextColor(getResources().getColor(R.color.intelligent_tab_selected_text_color));
		// The header look changes even when this tab is already shown; switchContent then does
		// nothing.
		switchContent(currentContent, myServiceYesFragment);
	}

	/**
	 * 下架的服务
	 * 
	 * @param v
	 */
	@OnClick(R.id.my_service_top_no)
	private void my_service_top_no(View v) {
		// The other background drawable marks the off-sale side.
		my_service_top.setBackground(getResources().getDrawable(
				R.drawable.sweet_home_top_contacts_btn_press));
		my_service_top_tv_no.setTextColor(getResources().getColor(
				R.color.intelligent_tab_selected_text_color));
		my_service_top_tv_yes.setTextColor(getResources().getColor(R.color.white));
		switchContent(currentContent, myServiceNoFragment);
	}

	/**
	 * Hides the shown tab and shows the other, adding it the first time.
	 */
	public void switchContent(Fragment from, Fragment to) {
		// This compares against currentContent, not from, so a call for the tab already shown
		// returns without a transaction.
		if (currentContent != to) {
			currentContent = to;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				// The tag given here lets onCreate find this fragment again after recreation.
				transaction.hide(from).add(R.id.my_service_content, to,
						to == myServiceNoFragment ? TAG_NO : TAG_YES).commit();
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
