package com.solvinix.sweet.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page dots of the magazine carousel on the 首页 professionals tab; a CircleIndicator that
 * shows nothing until a pager is set.
 */
public class CircleIndicatorForIntelligent extends CircleIndicator {

	public CircleIndicatorForIntelligent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
