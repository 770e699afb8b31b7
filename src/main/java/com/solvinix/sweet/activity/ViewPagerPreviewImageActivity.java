/*
 * Shows a swipeable preview of a list of image paths passed in the intent, opening at a given
 * page. The paths go to ViewPagerPreviewImageAdapter, which builds the pages through the support
 * fragment manager, and the dot indicator is attached only when there is more than one image.
 */
package com.solvinix.sweet.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solvinix.sweet.R;
import com.solvinix.sweet.adapter.ViewPagerPreviewImageAdapter;
import com.solvinix.sweet.custom.CircleIndicator;
import com.solvinix.sweet.custom.ViewPagerFixed;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ViewPagerPreviewImageActivity extends FragmentActivity {
	private ArrayList<String> images;
	private ViewPagerFixed view_pager_image_viewpager;
	private CircleIndicator view_pager_image_viewpager_indicator;
	private ViewPagerPreviewImageAdapter viewPagerPreviewImageAdapter;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a position extra the pager opens at index 1, which is the second image.
		position = getIntent().getIntExtra("position",1);
		images = getIntent().getStringArrayListExtra("images");
		// Closes at once when no images were passed, before any layout is set.
		if (images == null || images.size()==0) {
			finish();
			return;
		}
		this.setContentView(R.layout.activity_viewpager_preview_image);
		view_pager_image_viewpager = (ViewPagerFixed) findViewById(R.id.view_pager_image_viewpager);
		view_pager_image_viewpager_indicator = (CircleIndicator) findViewById(R.id.view_pager_image_viewpager_indicator);
		viewPagerPreviewImageAdapter = new ViewPagerPreviewImageAdapter(images,getSupportFragmentManager());
		view_pager_image_viewpager.setAdapter(viewPagerPreviewImageAdapter);
		// With a single image the indicator is left unattached.
		if(images.size()>1){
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
