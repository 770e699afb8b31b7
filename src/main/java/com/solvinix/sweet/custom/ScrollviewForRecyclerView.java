/*
 * A ScrollView that steals a touch gesture from its children only when the finger has moved more
 * vertically than horizontally, so sideways swipes reach pager or list children inside it.
 */
package com.solvinix.sweet.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 *首页的ViewPage+RecycleView  跟ScrollView 冲突 用这个ScrollView
 */
public class ScrollviewForRecyclerView extends ScrollView {

	/**
	 * Point where the current gesture went down.
	 */
	private float x;
	private float y;
	/**
	 * Offset of the latest move from that down point.
	 */
	private float deltax;
	private float deltay;

	public ScrollviewForRecyclerView(Context context) {
		super(context);
	}

	public ScrollviewForRecyclerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ScrollviewForRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean flag = super.onInterceptTouchEvent(ev);

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			x = ev.getX();
			y = ev.getY();
		}

		if (MotionEvent.ACTION_MOVE == ev.getAction()) {
			deltax = ev.getX() - x;
			deltay = ev.getY() - y;
		}

		// Intercepts only if ScrollView itself would and the vertical travel is larger: a move of
		// 30 across and 10 down stays with the child.
		return flag && Math.abs(deltay) > Math.abs(deltax) ? true: false;
	}

}
