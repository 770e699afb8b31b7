package com.solvinix.sweet.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line between the rows of a RecyclerView: under each row of a vertical list
 * (VERTICAL_LIST, 1) or right of each item of a horizontal one (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	public static final int VERTICAL_LIST = 1;

	private final int orientation;
	private final int size;
	private final Paint paint = new Paint();

	public DividerItemDecoration(Context context, int orientation) {
		this.orientation = orientation;
		this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
		paint.setColor(0xFFE5E5E5);
	}

	/** How far a vertical list's divider starts from the left edge; none here. */
	protected int getLeftInset() {
		return 0;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == VERTICAL_LIST) {
			outRect.set(0, 0, 0, size);
		} else {
			outRect.set(0, 0, size, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (orientation == VERTICAL_LIST) {
				int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
				c.drawRect(parent.getPaddingLeft() + getLeftInset(), top,
						parent.getWidth() - parent.getPaddingRight(), top + size, paint);
			} else {
				int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
				c.drawRect(left, parent.getPaddingTop(), left + size,
						parent.getHeight() - parent.getPaddingBottom(), paint);
			}
		}
	}
}
