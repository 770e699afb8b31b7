/*
 * Turns the parcelled objects into a list of big_url strings and shows them in a pager through
 * ViewPagerPreviewImageAdapter, opening on the requested page. With no objects, the activity
 * finishes before setting a layout. The dot indicator is attached only when there is more than one
 * picture.
 */
package com.solvinix.sweet.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solvinix.sweet.R;
import com.solvinix.sweet.adapter.ViewPagerPreviewImageAdapter;
import com.solvinix.sweet.custom.CircleIndicator;
import com.solvinix.sweet.custom.ViewPagerFixed;
import com.solvinix.sweet.vo.OfficeCaseVO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * ViewPagerPreviewImageActivity for a list of pictures given as objects: the extra "images" is a
 * Parcelable ArrayList of OfficeCaseVO, whose big_url is each page's image, and "position" is the
 * page to open on.
 */
@SuppressLint("NewApi")
public class ViewPagerPreviewImageForObjectActivity extends FragmentActivity {
	private ArrayList<String> images;
	private ViewPagerFixed view_pager_image_viewpager;
	private CircleIndicator view_pager_image_viewpager_indicator;
	private ViewPagerPreviewImageAdapter viewPagerPreviewImageAdapter;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0. ViewPager clamps a position past the end to the last page.
		position = getIntent().getIntExtra("position", 0);
		ArrayList<OfficeCaseVO> objects = getIntent().getParcelableArrayListExtra("images");
		// finish and return before setContentView, so no view lookup or adapter work runs on an
		// empty list.
		if (objects == null || objects.size() == 0) {
			finish();
			return;
		}
		images = new ArrayList<String>();
		for (OfficeCaseVO officeCaseVO : objects) {
			// A null big_url is kept, so page indexes still match the list the caller passed.
			images.add(officeCaseVO.getBig_url());
		}
		this.setContentView(R.layout.activity_viewpager_preview_image);
		view_pager_image_viewpager = (ViewPagerFixed) findViewById(R.id.view_pager_image_viewpager);
		view_pager_image_viewpager_indicator = (CircleIndicator) findViewById(R.id.view_pager_image_viewpager_indicator);
		viewPagerPreviewImageAdapter = new ViewPagerPreviewImageAdapter(images, getSupportFragmentManager());
		view_pager_image_viewpager.setAdapter(viewPagerPreviewImageAdapter);
		// A single picture shows no dots.
		if (images.size() > 1) {
			view_pager_image_viewpager_indicator.setViewPager(view_pager_image_viewpager);
		}
		view_pager_image_viewpager.setCurrentItem(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
