/*
 * Tab row for a ViewPager, styled once from XML attributes in the constructor. setViewPager builds
 * one tab per adapter page into the TabStrip and registers pagerListener. pagerListener passes
 * scroll progress to the strip, which stores it and redraws the bar, and to scrollToTab, which
 * moves the row. It also marks the selected tab and forwards each event to the outside listener.
 * scrollState decides whether onPageSelected moves the bar itself. onLayout sets the padding for
 * centering and scrolls to the current tab again once tab positions are known.
 */
package com.solvinix.sweet.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;

/**
 * A row of tabs over a ViewPager, one per page with the adapter's page title, and a bar under
 * the current tab that follows the pager as it scrolls. A tap on a tab shows its page; the row
 * scrolls to keep the current tab in view. The pager's page changes are handed on to the
 * listener given to setOnPageChangeListener. Tabs are TextViews (stl_defaultTab* attributes) or
 * a stl_customTabTextLayoutId layout whose stl_customTabTextViewId TextView gets the title; the
 * current tab is the selected one.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * The only child of this scroll view; the tabs are its children, in page order.
     */
    private final TabStrip tabStrip;
    /**
     * 24dp in pixels: with density 2 it is 48 px. The row stops that far short of a tab's left
     * edge, so part of the previous tab stays visible.
     */
    private final int titleOffset;
    private final boolean indicatorAlwaysInCenter;
    private final boolean distributeEvenly;
    private final int tabBackground;
    private final boolean tabTextAllCaps;
    private final ColorStateList tabTextColor;
    private final float tabTextSize;
    private final int tabTextHorizontalPadding;
    private final int tabTextMinWidth;
    private final int customTabLayoutId;
    private final int customTabTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Tracks the pager's drag or settle state, which onPageSelected reads.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Skips a position with no tab, which happens when the adapter has more pages than
            // there were when the tabs were built.
            if (position < tabStrip.getChildCount()) {
                tabStrip.onPageScrolled(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already moves the bar. When idle, as after
            // setCurrentItem, the bar and row are moved here to the new page.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE && position < tabStrip.getChildCount()) {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0f);
            }
            selectTab(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least this view's width; the weight-1 tabs of
        // distributeEvenly need that width to share.
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        titleOffset = Math.round(24 * density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stl_SmartTabLayout);
        indicatorAlwaysInCenter = a.getBoolean(R.styleable.stl_SmartTabLayout_stl_indicatorAlwaysInCenter, false);
        distributeEvenly = a.getBoolean(R.styleable.stl_SmartTabLayout_stl_distributeEvenly, false);
        tabBackground = a.getResourceId(R.styleable.stl_SmartTabLayout_stl_defaultTabBackground, 0);
        tabTextAllCaps = a.getBoolean(R.styleable.stl_SmartTabLayout_stl_defaultTabTextAllCaps, false);
        ColorStateList textColor = a.getColorStateList(R.styleable.stl_SmartTabLayout_stl_defaultTabTextColor);
        // In a ColorStateList the first matching state set wins; the empty set matches any state,
        // so it is the colour for tabs that are not selected.
        tabTextColor = textColor != null ? textColor : new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{0xFFFF5A78, 0xFF333333});
        // The 14sp default is turned into pixels here; createDefaultTab sets it in
        // COMPLEX_UNIT_PX, so it is not scaled twice.
        tabTextSize = a.getDimension(R.styleable.stl_SmartTabLayout_stl_defaultTabTextSize, 14 * getResources().getDisplayMetrics().scaledDensity);
        tabTextHorizontalPadding = a.getDimensionPixelSize(R.styleable.stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding, Math.round(16 * density));
        tabTextMinWidth = a.getDimensionPixelSize(R.styleable.stl_SmartTabLayout_stl_defaultTabTextMinWidth, 0);
        customTabLayoutId = a.getResourceId(R.styleable.stl_SmartTabLayout_stl_customTabTextLayoutId, 0);
        customTabTextViewId = a.getResourceId(R.styleable.stl_SmartTabLayout_stl_customTabTextViewId, 0);
        tabStrip = new TabStrip(context,
                a.getBoolean(R.styleable.stl_SmartTabLayout_stl_indicatorInFront, false),
                colors(a, R.styleable.stl_SmartTabLayout_stl_indicatorColors, R.styleable.stl_SmartTabLayout_stl_indicatorColor, 0xFFFF5A78),
                a.getDimension(R.styleable.stl_SmartTabLayout_stl_indicatorThickness, 2 * density),
                a.getDimension(R.styleable.stl_SmartTabLayout_stl_indicatorCornerRadius, 0),
                a.getColor(R.styleable.stl_SmartTabLayout_stl_underlineColor, 0x1A000000),
                a.getDimension(R.styleable.stl_SmartTabLayout_stl_underlineThickness, density),
                colors(a, R.styleable.stl_SmartTabLayout_stl_dividerColors, R.styleable.stl_SmartTabLayout_stl_dividerColor, 0x1A000000),
                a.getDimension(R.styleable.stl_SmartTabLayout_stl_dividerThickness, density));
        // Recycled only after the last attribute read, including the reads inside the TabStrip
        // arguments.
        a.recycle();
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * An array resource with at least one colour is used as it is; otherwise a one-element array
     * holds the single colour attribute or the default. With 3 colours, tab 4 uses index 4 % 3 =
     * 1.
     */
    private int[] colors(TypedArray a, int arrayIndex, int colorIndex, int defaultColor) {
        int res = a.getResourceId(arrayIndex, 0);
        if (res != 0) {
            int[] colors = getResources().getIntArray(res);
            if (colors.length > 0) {
                return colors;
            }
        }
        return new int[]{a.getColor(colorIndex, defaultColor)};
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // The old pager is detached first; otherwise it would keep driving this strip after the
        // switch.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pagerListener);
        }
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        // A null pager, or a pager without an adapter, leaves the row empty, so the adapter must
        // be set before this call.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            // If the custom layout has no view with the given text id, title is null and the tab
            // gets no text.
            if (customTabLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
                title = (TextView) tab.findViewById(customTabTextViewId);
            } else {
                tab = title = createDefaultTab();
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so a tap goes to whichever pager is attached
                    // then.
                    SmartTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip width equally among the tabs; otherwise each
            // tab takes its text width.
            tabStrip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Registering the listener fires no event for the current page, so the bar and the
        // selection are synced here.
        int current = viewPager.getCurrentItem();
        if (current < tabStrip.getChildCount()) {
            tabStrip.onPageScrolled(current, 0f);
        }
        selectTab(current);
    }

    private TextView createDefaultTab() {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(tabTextColor);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setAllCaps(tabTextAllCaps);
        tab.setPadding(tabTextHorizontalPadding, 0, tabTextHorizontalPadding, 0);
        tab.setMinWidth(tabTextMinWidth);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        return tab;
    }

    /**
     * Marks only the tab at this position as selected; a position out of range leaves every tab
     * unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pads the strip so the first and last tabs can scroll to the middle. With a width of 1080
        // and a first tab of 200, the left padding is 440, putting that tab's centre at 540.
        // Padding is clamped at 0.
        if (indicatorAlwaysInCenter && tabStrip.getChildCount() > 0) {
            View first = tabStrip.getChildAt(0);
            View last = tabStrip.getChildAt(tabStrip.getChildCount() - 1);
            int start = Math.max(0, (r - l - first.getMeasuredWidth()) / 2);
            int end = Math.max(0, (r - l - last.getMeasuredWidth()) / 2);
            // setPadding requests another layout, so it is called only when the values change,
            // which avoids a layout loop.
            if (tabStrip.getPaddingLeft() != start || tabStrip.getPaddingRight() != end) {
                tabStrip.setPadding(start, 0, end, 0);
            }
        }
        super.onLayout(changed, l, t, r, b);
        // Tab positions are final only after super.onLayout, so the row is scrolled to the current
        // tab again here.
        if (viewPager != null && viewPager.getCurrentItem() < tabStrip.getChildCount()) {
            scrollToTab(viewPager.getCurrentItem(), 0f);
        }
    }

    private void scrollToTab(int position, float positionOffset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        View next = tabStrip.getChildAt(position + 1);
        float left = tab.getLeft();
        float width = tab.getWidth();
        // Moves toward the next tab in proportion to the offset. With a tab at left 0 and width
        // 100, a next tab at left 100 and width 200, and an offset of 0.5, left is 50 and width is
        // 150.
        if (next != null && positionOffset > 0) {
            left += positionOffset * (next.getLeft() - tab.getLeft());
            width += positionOffset * (next.getWidth() - tab.getWidth());
        }
        int x;
        if (indicatorAlwaysInCenter) {
            // Centres the interpolated tab in this view; with the values above and a view 400
            // wide, x = 50 + 75 − 200 = −75, and HorizontalScrollView clamps that to 0.
            x = Math.round(left + width / 2 - getWidth() / 2f);
        } else {
            // The first tab at rest scrolls to 0; every other position keeps titleOffset of room
            // on the left.
            x = Math.round(left) - (position > 0 || positionOffset > 0 ? titleOffset : 0);
        }
        scrollTo(x, 0);
    }

    /** The row of tabs; it draws the underline, the dividers and the current tab's bar. */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final boolean indicatorInFront;
        private final int[] indicatorColors;
        private final float indicatorThickness;
        private final float indicatorCornerRadius;
        private final int underlineColor;
        private final float underlineThickness;
        private final int[] dividerColors;
        private final float dividerThickness;
        /**
         * Set by onPageScrolled and read by drawIndicator: the page index and the fraction of the
         * way to the next page.
         */
        private int position;
        private float positionOffset;

        TabStrip(Context context, boolean indicatorInFront, int[] indicatorColors, float indicatorThickness,
                 float indicatorCornerRadius, int underlineColor, float underlineThickness,
                 int[] dividerColors, float dividerThickness) {
            super(context);
            // A LinearLayout with no background skips onDraw unless this flag is cleared.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            this.indicatorInFront = indicatorInFront;
            this.indicatorColors = indicatorColors;
            this.indicatorThickness = indicatorThickness;
            this.indicatorCornerRadius = indicatorCornerRadius;
            this.underlineColor = underlineColor;
            this.underlineThickness = underlineThickness;
            this.dividerColors = dividerColors;
            this.dividerThickness = dividerThickness;
        }

        /**
         * invalidate() makes the strip redraw with the new values.
         */
        void onPageScrolled(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // onDraw runs before the children are drawn, so the underline, the dividers and a
            // back-drawn bar sit behind the tabs.
            int height = getHeight();
            paint.setColor(underlineColor);
            canvas.drawRect(0, height - underlineThickness, getWidth(), height, paint);
            if (dividerThickness > 0) {
                // One divider after each tab except the last, over the middle half of the height,
                // cycling through the divider colours.
                for (int i = 0; i < getChildCount() - 1; i++) {
                    View child = getChildAt(i);
                    paint.setColor(dividerColors[i % dividerColors.length]);
                    canvas.drawRect(child.getRight(), height / 4f, child.getRight() + dividerThickness, height * 3 / 4f, paint);
                }
            }
            if (!indicatorInFront) {
                drawIndicator(canvas);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Runs after the children are drawn, so a front-drawn bar covers the tabs.
            super.dispatchDraw(canvas);
            if (indicatorInFront) {
                drawIndicator(canvas);
            }
        }

        private void drawIndicator(Canvas canvas) {
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            // Indicator colours cycle by tab index, like the divider colours.
            int color = indicatorColors[position % indicatorColors.length];
            View next = getChildAt(position + 1);
            // The bar's edges and colour move toward the next tab by the same fraction as the
            // pager.
            if (next != null && positionOffset > 0) {
                left += positionOffset * (next.getLeft() - left);
                right += positionOffset * (next.getRight() - right);
                color = blend(color, indicatorColors[(position + 1) % indicatorColors.length], positionOffset);
            }
            paint.setColor(color);
            // The bar is indicatorThickness tall at the bottom of the strip, on top of the
            // underline.
            rect.set(left, getHeight() - indicatorThickness, right, getHeight());
            canvas.drawRoundRect(rect, indicatorCornerRadius, indicatorCornerRadius, paint);
        }

        private static int blend(int from, int to, float ratio) {
            int result = 0;
            // Blends each 8-bit channel, alpha included, on its own; >>> avoids sign extension. A
            // channel going from 0x00 to 0xFF at a ratio of 0.5 gives round(127.5) = 128 = 0x80.
            for (int shift = 0; shift < 32; shift += 8) {
                int a = (from >>> shift) & 0xFF;
                int b = (to >>> shift) & 0xFF;
                result |= (Math.round(a + (b - a) * ratio) & 0xFF) << shift;
            }
            return result;
        }
    }
}
