package com.solvinix.sweet.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a FragmentPagerItemAdapter: its tab title and fragment class. The fragment gets
 * its page position in its arguments, read back with getPosition.
 */
public class FragmentPagerItem {

    private static final String KEY_POSITION = "FragmentPagerItem:Position";

    private final CharSequence title;
    private final String className;

    FragmentPagerItem(CharSequence title, Class<? extends Fragment> clazz) {
        this.title = title;
        this.className = clazz.getName();
    }

    public static int getPosition(Bundle args) {
        return args != null ? args.getInt(KEY_POSITION) : 0;
    }

    CharSequence getTitle() {
        return title;
    }

    Fragment instantiate(Context context, int position) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        return Fragment.instantiate(context, className, args);
    }
}
