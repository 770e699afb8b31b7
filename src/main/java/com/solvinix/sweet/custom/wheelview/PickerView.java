/*
 * Keeps the list, the selected index and moveOffset, the wheel's pixel turn past that index.
 * onDraw places each entry by its distance from the selected one plus moveOffset. Dragging adds to
 * moveOffset, and whenever it passes half an entry the selection moves one entry and moveOffset is
 * adjusted by one entry height, so it stays within half an entry of zero. settle animates
 * moveOffset back to zero and reports the selected entry to the listener as the animation starts.
 */
package com.solvinix.sweet.custom.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvinix.sweet.vo.IntelligentCategoryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of titles: the selected entry in the middle, largest and darkest, its neighbours
 * above and below growing smaller and paler. Dragging turns the wheel; on release it settles on
 * the entry nearest the middle and tells the onSelectListener. setSelected(int) moves the wheel
 * without telling it.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(IntelligentCategoryVO text);
    }

    /**
     * The view's height is split into this many entry rows.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private List<IntelligentCategoryVO> data = new ArrayList<IntelligentCategoryVO>();
    private int selected;
    /** How far the wheel is turned past the selected entry, in pixels (down is positive). */
    private float moveOffset;
    private float lastY;
    private ValueAnimator settleAnimator;
    private onSelectListener listener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFFF5A78);
        // The lines are at least one pixel thick, even on low-density screens.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setData(List<IntelligentCategoryVO> data) {
        // A null list becomes an empty one. Any other list is kept as given, not copied.
        this.data = data == null ? new ArrayList<IntelligentCategoryVO>() : data;
        // Keeps the selection inside the new list. On an empty list, min gives -1 and max then
        // gives 0, which onDraw skips.
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        moveOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Stops a running settle, which would otherwise overwrite moveOffset. The listener is not
        // told about this change.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        selected = Math.max(0, Math.min(index, data.size() - 1));
        moveOffset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float getItemHeight() {
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of 40 dp is the preferred height; the measure spec can still override it.
        int defaultHeight = Math.round(VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centreY = getHeight() / 2f;
        float centreX = getWidth() / 2f;
        // The two lines mark the top and bottom of the middle row.
        canvas.drawLine(0, centreY - itemHeight / 2, getWidth(), centreY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centreY + itemHeight / 2, getWidth(), centreY + itemHeight / 2, linePaint);
        float maxTextSize = itemHeight * 0.5f;
        // Runs from -3 to 3: one entry beyond each visible half, so an entry scrolling in from an
        // edge is drawn as it enters.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centreY + i * itemHeight + moveOffset;
            // Nearness is 1 at the centre and 0 half a row beyond the edge. For example, with
            // height 500 (rows of 100 and centre 250), the entry below the middle at offset 0 has
            // y 350 and nearness 1 - 100/300 = 0.67. That gives text size 50 × 0.87 ≈ 43 and alpha
            // 196.
            float nearness = Math.max(0f, 1f - Math.abs(y - centreY) / (centreY + itemHeight / 2));
            textPaint.setTextSize(maxTextSize * (0.6f + 0.4f * nearness));
            textPaint.setAlpha((int) (80 + 175 * nearness));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            String title = data.get(index).getTitle();
            // Shifting the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(title == null ? "" : title, centreX, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // With no entries, touches are not taken, so they pass to other views.
            return false;
        }
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                // Keeps a scrolling parent from taking the vertical drag for itself.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each half-entry of turn past the middle moves the selection one entry. For
                // example, with rows of 100, an offset of 130 at selection 5 becomes selection 4
                // with an offset of 30.
                while (moveOffset > itemHeight / 2 && selected > 0) {
                    selected--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    moveOffset += itemHeight;
                }
                // At the first or last entry the wheel stops half an entry further.
                moveOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, moveOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles and reports the selection just as a release does.
                settle();
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        // Animates the leftover turn back to 0 over 150 ms, starting from wherever the drag left
        // it.
        settleAnimator = ValueAnimator.ofFloat(moveOffset, 0f);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
        // The listener hears about the selected entry as soon as settling starts, not when it
        // ends.
        if (listener != null) {
            listener.onSelect(data.get(selected));
        }
    }
}
