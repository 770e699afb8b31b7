/*
 * Pages through images, giving each page a WeiBoDetailsFragment; the page count follows the list
 * size.
 */
package com.solvinix.sweet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvinix.sweet.fragment.WeiBoDetailsFragment;

import java.util.ArrayList;

public class WeiBoDetailsPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<String> images;

	public WeiBoDetailsPagerAdapter(ArrayList<String> images, FragmentManager fm) {
		super(fm);
		this.images = images;
	}

	@Override
	public Fragment getItem(int position) {
		// Each page gets its index together with the whole list, not just the one entry.
		return WeiBoDetailsFragment.newInstance(position, images);
	}

	@Override
	public int getCount() {
		return images.size();
	}

}
