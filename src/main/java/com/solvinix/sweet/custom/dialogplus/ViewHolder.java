/*
 * Inflates the layout on the first getView call, with the parent's layout parameters but
 * unattached, and returns that same view on each later call, as Holder requires.
 */
package com.solvinix.sweet.custom.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog content inflated from a layout resource.
 */
public class ViewHolder implements Holder {

    private final int layoutRes;
    private View view;

    public ViewHolder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(layoutRes, parent, false);
        }
        return view;
    }
}
