/*
 * Lets a ViewDragHelper drag the surface, which is the last child, along one axis. The helper's
 * callback clamps every position to lie between closed (0) and getOpenOffset. Each move is stored
 * in offset and laid out again by layoutForOffset. On release the surface settles either open or
 * closed, and computeScroll drives that settling frame by frame. onLayout re-applies offset after
 * every layout pass. With fewer than two children nothing is dragged, and touches go to
 * FrameLayout.
 */
package com.solvinix.sweet.custom.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solvinix.sweet.R;

/**
 * A row that slides open: the last child (the surface) is dragged away from drag_edge (right by
 * default) to show the first child (the bottom view with the row's actions) at that edge, by
 * horizontalSwipeOffset / verticalSwipeOffset or else the bottom view's size. Let go past
 * half way (or flung) it opens, otherwise it closes. In LayDown mode the bottom view lies
 * still under the surface; in PullOut mode it is pulled in beside the surface.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown,
        PullOut
    }

    /**
     * These values are the drag_edge attribute's integer values.
     */
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_BOTTOM = 3;

    private final ViewDragHelper dragHelper;
    private final int dragEdge;
    private final int horizontalSwipeOffset;
    private final int verticalSwipeOffset;
    private ShowMode showMode;
    /** How far the surface is moved from its closed place, along the drag axis. */
    private int offset;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout);
        dragEdge = a.getInt(R.styleable.SwipeLayout_drag_edge, EDGE_RIGHT);
        horizontalSwipeOffset = a.getDimensionPixelSize(R.styleable.SwipeLayout_horizontalSwipeOffset, 0);
        verticalSwipeOffset = a.getDimensionPixelSize(R.styleable.SwipeLayout_verticalSwipeOffset, 0);
        // show_mode 0 gives LayDown; 1 (the default) and any other value give PullOut.
        showMode = a.getInt(R.styleable.SwipeLayout_show_mode, 1) == 0 ? ShowMode.LayDown : ShowMode.PullOut;
        a.recycle();
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        // A new layout pass is needed, because the bottom view's place depends on the mode.
        requestLayout();
    }

    private boolean isHorizontal() {
        return dragEdge == EDGE_LEFT || dragEdge == EDGE_RIGHT;
    }

    private View getSurfaceView() {
        // The last child is the surface because FrameLayout draws it on top.
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /** The surface's moved distance when open: negative when it moves left or up. */
    private int getOpenOffset() {
        // This is only called when there are at least two children, so the bottom view is present.
        // For example, with drag_edge right, no offset attribute and a bottom view 240 px wide,
        // the result is -240: the surface moves left by 240.
        View bottom = getBottomView();
        int distance;
        if (isHorizontal()) {
            distance = horizontalSwipeOffset > 0 ? horizontalSwipeOffset : bottom.getMeasuredWidth();
        } else {
            distance = verticalSwipeOffset > 0 ? verticalSwipeOffset : bottom.getMeasuredHeight();
        }
        return dragEdge == EDGE_RIGHT || dragEdge == EDGE_BOTTOM ? -distance : distance;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout lays the children out first; the surface and the bottom view are then placed
        // again, so the current offset survives any relayout.
        super.onLayout(changed, left, top, right, bottom);
        layoutForOffset();
    }

    private void layoutForOffset() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        View bottomView = getBottomView();
        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        int x = isHorizontal() ? offset : 0;
        int y = isHorizontal() ? 0 : offset;
        surface.layout(pl + x, pt + y, pl + x + surface.getMeasuredWidth(), pt + y + surface.getMeasuredHeight());
        int bw = bottomView.getMeasuredWidth();
        int bh = bottomView.getMeasuredHeight();
        int bl = pl;
        int bt = pt;
        boolean pullOut = showMode == ShowMode.PullOut;
        switch (dragEdge) {
            case EDGE_LEFT:
                // In PullOut mode the bottom view sits just beside the surface and moves with it;
                // in LayDown mode it stays fixed against the edge. For example, with drag_edge
                // right, a width of 480, no padding and offset -240, PullOut places the bottom
                // view at 240..480.
                bl = pullOut ? surface.getLeft() - bw : pl;
                break;
            case EDGE_RIGHT:
                bl = pullOut ? surface.getRight() : getWidth() - getPaddingRight() - bw;
                break;
            case EDGE_TOP:
                bt = pullOut ? surface.getTop() - bh : pt;
                break;
            default:
                bt = pullOut ? surface.getBottom() : getHeight() - getPaddingBottom() - bh;
                break;
        }
        bottomView.layout(bl, bt, bl + bw, bt + bh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper sees events only when there is a surface to drag.
        return getSurfaceView() != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getSurfaceView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the drag helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the settling surface one frame forward each time, and asks for another frame until
        // it arrives.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the surface can be dragged; the bottom view and its actions stay clickable.
            return child == getSurfaceView();
        }

        private int clamp(int value) {
            int open = getOpenOffset();
            // Keeps the value between 0 and open, whatever the sign. For example, with open -240,
            // -300 becomes -240 and 50 becomes 0.
            return Math.max(Math.min(0, open), Math.min(Math.max(0, open), value));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The off-axis coordinate stays at the padding, so the surface moves along one axis
            // only.
            return isHorizontal() ? getPaddingLeft() + clamp(left - getPaddingLeft()) : getPaddingLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return isHorizontal() ? getPaddingTop() : getPaddingTop() + clamp(top - getPaddingTop());
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range of 0 on the unused axis means no drag is captured along it.
            return isHorizontal() ? Math.abs(getOpenOffset()) : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : Math.abs(getOpenOffset());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The offset is measured from the padding and is what layoutForOffset uses on the next
            // relayout.
            offset = isHorizontal() ? left - getPaddingLeft() : top - getPaddingTop();
            // Once the row moves, the list around it must not take the gesture for a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Moves the bottom view along with the surface in PullOut mode.
            layoutForOffset();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int open = getOpenOffset();
            float velocity = isHorizontal() ? xvel : yvel;
            boolean opening;
            if (Math.abs(velocity) > dragHelper.getMinVelocity()) {
                // A fast release decides by direction alone. For example, with open -240, an xvel
                // of -1500 opens and +1500 closes.
                opening = (velocity < 0) == (open < 0);
            } else {
                // A slow release decides by distance. For example, with open -240, an offset of
                // -130 is past half way (120), so the surface opens.
                opening = Math.abs(offset) > Math.abs(open) / 2;
            }
            int target = opening ? open : 0;
            int x = getPaddingLeft() + (isHorizontal() ? target : 0);
            int y = getPaddingTop() + (isHorizontal() ? 0 : target);
            // If the surface already rests at the target, no settling frames are needed.
            if (dragHelper.settleCapturedViewAt(x, y)) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
