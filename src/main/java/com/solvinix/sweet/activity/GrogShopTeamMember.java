/*
 * Shows the activity_grogshop layout with injected views and closes itself when the view whose id
 * is given as a raw number in the click annotation is clicked.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solvinix.sweet.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Class description :团队成员
 */
public class GrogShopTeamMember extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grogshop);
		ViewUtils.inject(this);
	}

	@OnClick(2131493050)
	private void ll_grogshop_teammember_back(View view) {
		finish();
	}

}
