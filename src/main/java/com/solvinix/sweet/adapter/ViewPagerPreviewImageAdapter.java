/*
 * Pages through image strings, one ViewPagerPreviewImageFragment per entry built from that single
 * string; the page count follows the list size.
 */
package com.solvinix.sweet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvinix.sweet.fragment.ViewPagerPreviewImageFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerPreviewImageAdapter extends FragmentPagerAdapter {
	private List<String> images;

	public ViewPagerPreviewImageAdapter(ArrayList<String> images,
			FragmentManager fm) {
		super(fm);
		this.images = images;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter keeps fragments it has created in the manager, so this runs only
		// for pages without a fragment yet.
		return ViewPagerPreviewImageFragment.newInstance(images.get(position));
	}

	@Override
	public int getCount() {
		return images.size();
	}

}
