/*
 * Builds the page list through a builder: with(context) makes a Creator holding an empty list,
 * each add appends one FragmentPagerItem in call order, and create returns that list, whose
 * context the adapter later uses to instantiate fragments.
 */
package com.solvinix.sweet.smarttablayout.utils.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * The pages of a FragmentPagerItemAdapter, in order:
 * FragmentPagerItems.with(context).add(title, FragmentClass.class)...create().
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    /**
     * Private, so a list is only made through with.
     */
    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    Context getContext() {
        return context;
    }

    public static class Creator {
        private final FragmentPagerItems items;

        private Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            items.add(new FragmentPagerItem(title, clazz));
            return this;
        }

        /**
         * Returns the list itself, not a copy, so a later add on this Creator still changes it.
         */
        public FragmentPagerItems create() {
            return items;
        }
    }
}
