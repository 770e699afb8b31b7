/*
 * Lays out a text view with a toggle under it, and cuts the text to maxCollapsedLines only when it
 * would wrap to more lines. onMeasure first measures the full text; if that is too long, it
 * applies the line limit while collapsed, shows the toggle and measures again. A click flips
 * collapsed, measures the text's height under the new limit and animates the text view's fixed
 * height towards it. Meanwhile animating makes onMeasure measure plainly, and the end of the
 * animation restores wrap_content so the next onMeasure applies the limit.
 */
package com.solvinix.sweet.custom.expandabletextview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvinix.sweet.R;

/**
 * A hotel's introduction: text longer than maxCollapsedLinesfor lines shows only those lines,
 * with a toggle below (expandDrawablefor, or the word 展开) that opens the whole text, growing
 * over animDurationfor ms while the text fades in from animAlphaStartfor, and closes it again
 * (collapseDrawablefor, or 收起).
 */
public class ExpandableTextViewForGrogshopDetails extends LinearLayout implements View.OnClickListener {

    private final TextView textView;
    private final TextView toggle;
    private final int maxCollapsedLines;
    private final int animDuration;
    private final float animAlphaStart;
    private final Drawable expandDrawable;
    private final Drawable collapseDrawable;
    private boolean collapsed = true;
    private boolean animating;
    /**
     * Last limit handed to the text view; setMaxLines compares against it because onMeasure sets
     * the limit on every pass.
     */
    private int maxLines = Integer.MAX_VALUE;

    public ExpandableTextViewForGrogshopDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewForGrogshopDetails);
        // Defaults are 4 lines, 300 ms and a starting alpha of 0.7.
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextViewForGrogshopDetails_maxCollapsedLinesfor, 4);
        animDuration = a.getInt(R.styleable.ExpandableTextViewForGrogshopDetails_animDurationfor, 300);
        animAlphaStart = a.getFloat(R.styleable.ExpandableTextViewForGrogshopDetails_animAlphaStartfor, 0.7f);
        expandDrawable = a.getDrawable(R.styleable.ExpandableTextViewForGrogshopDetails_expandDrawablefor);
        collapseDrawable = a.getDrawable(R.styleable.ExpandableTextViewForGrogshopDetails_collapseDrawablefor);
        a.recycle();

        textView = new TextView(context);
        textView.setTextColor(0xFF666666);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextColor(0xFFFF5A78);
        toggle.setGravity(Gravity.CENTER);
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        toggle.setPadding(padding, padding, padding, padding);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        // Zero weight keeps the toggle at its own size, aligned right below the text.
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f));
        ((LayoutParams) toggle.getLayoutParams()).gravity = Gravity.RIGHT;
        // Gives the toggle its expand picture or word before any text is set.
        updateToggle();
    }

    public void setText(String text) {
        collapsed = true;
        updateToggle();
        textView.setText(text);
        // Drops any fixed height so the new text is measured at its own size, starting collapsed.
        textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the height animates, the layout parameters set the text's height and the full text
        // stays laid out, so no lines are cut.
        if (animating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measure the whole text first to know whether it needs the toggle.
        setMaxLines(Integer.MAX_VALUE);
        toggle.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a limit of 4, e.g., text wrapping to 3 lines returns here with the toggle gone,
        // while 6 lines go on and are cut to 4 when collapsed.
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (collapsed) {
            setMaxLines(maxCollapsedLines);
        }
        toggle.setVisibility(VISIBLE);
        // The line limit and toggle visibility have changed, so the first measurement no longer
        // holds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        final int startHeight = textView.getHeight();
        collapsed = !collapsed;
        updateToggle();
        setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        // An exact current width with an unspecified height gives the natural height under the new
        // limit; collapsing 10 lines of 40px to 4, e.g., animates from 400 to 160.
        textView.measure(MeasureSpec.makeMeasureSpec(textView.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int endHeight = textView.getMeasuredHeight();
        // The whole text stays laid out while the height changes; onMeasure cuts it afterwards.
        setMaxLines(Integer.MAX_VALUE);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                // The text fades from animAlphaStart up to 1 in either direction; with 0.7, half
                // way gives 0.85.
                textView.setAlpha(animAlphaStart + (1 - animAlphaStart) * animation.getAnimatedFraction());
                textView.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                textView.setAlpha(1f);
                // Back to wrap_content so onMeasure runs in full again and cuts the text when
                // collapsed.
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animating = true;
        animator.start();
    }

    private void setMaxLines(int lines) {
        if (lines != maxLines) {
            maxLines = lines;
            textView.setMaxLines(lines);
        }
    }

    @SuppressWarnings("deprecation")
    private void updateToggle() {
        // Collapsed shows the expand toggle and expanded the collapse one; a set drawable takes
        // the place of the word.
        Drawable drawable = collapsed ? expandDrawable : collapseDrawable;
        if (drawable != null) {
            toggle.setText(null);
            toggle.setBackgroundDrawable(drawable);
        } else {
            toggle.setBackgroundDrawable(null);
            toggle.setText(collapsed ? "展开" : "收起");
        }
    }
}
