package com.solvinix.sweet.custom.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content of a DialogPlus.
 */
public interface Holder {

    /**
     * The content view, made once (with parent's layout parameters) and the same view on later
     * calls.
     */
    View getView(LayoutInflater inflater, ViewGroup parent);
}
