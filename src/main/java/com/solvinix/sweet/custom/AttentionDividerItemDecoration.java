package com.solvinix.sweet.custom;

import android.content.Context;

/**
 * The divider of the people lists (follows, fans, found professionals, hotels): like
 * DividerItemDecoration, but in a vertical list the line starts past the row's picture.
 */
public class AttentionDividerItemDecoration extends DividerItemDecoration {

	private final int leftInset;

	public AttentionDividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
		leftInset = Math.round(72 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected int getLeftInset() {
		return leftInset;
	}
}
