package com.solvinix.sweet.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture grid of the post editor; it shows all its rows like GridViewForScrollView.
 */
public class MyGridView extends GridViewForScrollView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
