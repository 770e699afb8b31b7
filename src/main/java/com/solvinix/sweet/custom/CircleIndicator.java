/*
 * Shows one dot per page of a ViewPager and moves the mark to whichever page becomes current.
 * setViewPager builds the dots from the pager adapter's count at that moment, hooks the shared
 * page listener and marks the pager's current item. After that, each page selection reaches select
 * through the listener. select swaps the backgrounds of the old and new dot and plays the two
 * animators, with current remembering which dot holds the mark. The set of dots changes only on
 * another setViewPager call.
 */
package com.solvinix.sweet.custom;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solvinix.sweet.R;

/**
 * One dot per page of a ViewPager, the current page's dot marked (ci_drawable, or a pink dot)
 * and the others plain (ci_drawable_unselected, or a grey dot). ci_animator plays on the dot
 * that becomes current, ci_animator_reverse on the one that stops being current.
 */
public class CircleIndicator extends LinearLayout {

	private int dotWidth;
	private int dotHeight;
	private int dotMargin;
	private int animatorRes;
	private int animatorReverseRes;
	private int drawableRes;
	private int drawableUnselectedRes;
	private ViewPager viewPager;
	/**
	 * Index of the marked dot, -1 while none is marked.
	 */
	private int current = -1;

	/**
	 * Kept as one instance so setViewPager can detach it from a pager it replaces.
	 */
	private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			select(position);
		}
	};

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Dot size and margins default to 5dp, e.g. 10px at density 2.
		int fiveDp = Math.round(5 * getResources().getDisplayMetrics().density);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
		dotWidth = a.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, fiveDp);
		dotHeight = a.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, fiveDp);
		dotMargin = a.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, fiveDp);
		animatorRes = a.getResourceId(R.styleable.CircleIndicator_ci_animator, 0);
		animatorReverseRes = a.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);
		drawableRes = a.getResourceId(R.styleable.CircleIndicator_ci_drawable, 0);
		drawableUnselectedRes = a.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, 0);
		a.recycle();
	}

	public void setViewPager(ViewPager viewPager) {
		// Without this the old pager would keep moving the mark across the new dots.
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(pageListener);
		}
		this.viewPager = viewPager;
		removeAllViews();
		// Reset so select neither unmarks a dot index from the old set nor skips a position equal
		// to it.
		current = -1;
		// A pager with no adapter gets no dots, and select then finds its position out of range
		// and does nothing.
		int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams params = new LayoutParams(dotWidth, dotHeight);
			params.leftMargin = dotMargin;
			params.rightMargin = dotMargin;
			addView(dot, params);
			setDotBackground(dot, false);
		}
		viewPager.addOnPageChangeListener(pageListener);
		select(viewPager.getCurrentItem());
	}

	private void select(int position) {
		// Repeating the current position would replay the animators, and with 3 dots, e.g.,
		// position 3 has no dot.
		if (position == current || position < 0 || position >= getChildCount()) {
			return;
		}
		if (current >= 0 && current < getChildCount()) {
			View old = getChildAt(current);
			setDotBackground(old, false);
			play(old, animatorReverseRes);
		}
		View dot = getChildAt(position);
		setDotBackground(dot, true);
		play(dot, animatorRes);
		current = position;
	}

	private void play(View dot, int res) {
		// A resource id of 0 means the attribute was not set, so the dot changes without
		// animation.
		if (res != 0) {
			Animator animator = AnimatorInflater.loadAnimator(getContext(), res);
			animator.setTarget(dot);
			animator.start();
		}
	}

	@SuppressWarnings("deprecation")
	private void setDotBackground(View dot, boolean selected) {
		int res = selected ? drawableRes : drawableUnselectedRes;
		Drawable background;
		// A missing ci_drawable or ci_drawable_unselected falls back to a plain coloured oval.
		if (res != 0) {
			background = getResources().getDrawable(res);
		} else {
			ShapeDrawable oval = new ShapeDrawable(new OvalShape());
			oval.getPaint().setColor(selected ? 0xFFFF5A78 : 0xFFCCCCCC);
			background = oval;
		}
		dot.setBackgroundDrawable(background);
	}
}
