/*
 * Maps each pager position to the FragmentPagerItem at the same index of the given list: getItem
 * builds that item's fragment, getPageTitle reads its title, and getCount is the list size.
 */
package com.solvinix.sweet.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager adapter over FragmentPagerItems: one fragment and one tab title per item.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when it holds no fragment for the position; the
        // position stored in the arguments lets the fragment read it back with
        // FragmentPagerItem.getPosition.
        return pages.get(position).instantiate(pages.getContext(), position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
