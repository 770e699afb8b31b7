/*
 * Nests an InternalScrollView in this layout; it holds a vertical container whose first child is
 * the header container (zoom view behind, header view in front), followed by the content view.
 * Every touch on the scroll view is offered first to onPullTouch. Once the finger moves down past
 * the touch slop while the scroll view is at its top, the gesture becomes a pull: a cancel is
 * dispatched through the scroll view, the header's height follows half the pull, and release
 * animates it back. Scroll changes come back through onScrolled for the parallax offset and then
 * go to any OnScrollViewChangedListener. Pulling works only while zoom is enabled, a zoom view is
 * set and setHeaderLayoutParams has given a positive height.
 */
package com.solvinix.sweet.custom.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvinix.sweet.R;

/**
 * A scroll view whose top is a header (the zoom view with the header view over it) above the
 * scroll content. Pulled down while at the top, the header grows by half the pull, so a picture
 * in the zoom view zooms in, and springs back on release (setZoomEnabled). With setParallax the
 * header moves up at half the scroll speed. The scroll view is getPullRootView(). The views may
 * also come from the headerView, zoomView and contentView layout attributes.
 */
public class PullToZoomScrollViewEx extends LinearLayout {

    public interface OnScrollViewChangedListener {
        void onInternalScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final InternalScrollView scrollView;
    private final LinearLayout scrollContainer;
    private final FrameLayout headerContainer;
    /**
     * Minimum downward movement before a drag counts as a pull.
     */
    private final int touchSlop;
    private View zoomView;
    private View headerView;
    private View contentView;
    private boolean parallax = true;
    private boolean zoomEnabled = true;
    /**
     * Header height at rest; it stays 0 until setHeaderLayoutParams, which keeps the pull off.
     */
    private int headerHeight;
    /**
     * Where the down event landed, then, once a pull starts, where it started, so growth is
     * measured from there.
     */
    private float downY;
    /**
     * True from the start of a pull until its release.
     */
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollView = new InternalScrollView(context, null);
        // This back link lets the scroll view hand its touches and scroll changes to this view.
        scrollView.owner = this;
        scrollContainer = new LinearLayout(context);
        scrollContainer.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        // Keeps the zoom and header views drawn within the header container's bounds.
        headerContainer.setClipChildren(true);
        // Added first so the header stays above any content view set later.
        scrollContainer.addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView.addView(scrollContainer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        LayoutInflater inflater = LayoutInflater.from(context);
        int zoomRes = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
        int headerRes = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
        int contentRes = a.getResourceId(R.styleable.PullToZoomView_contentView, 0);
        parallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
        a.recycle();
        // Inflated against their future parents so their layout attributes resolve, but added by
        // the setters.
        if (zoomRes != 0) {
            setZoomView(inflater.inflate(zoomRes, headerContainer, false));
        }
        if (headerRes != 0) {
            setHeaderView(inflater.inflate(headerRes, headerContainer, false));
        }
        if (contentRes != 0) {
            setScrollContentView(inflater.inflate(contentRes, scrollContainer, false));
        }
    }

    public View getPullRootView() {
        return scrollView;
    }

    /** Size of the header when not pulled. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Must be a size in pixels: MATCH_PARENT and WRAP_CONTENT are negative and leave the pull
        // off.
        headerHeight = layoutParams.height;
        headerContainer.setLayoutParams(layoutParams);
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        // Index 0 puts the zoom view behind a header view whichever of the two is set first.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        headerContainer.addView(view);
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            scrollContainer.removeView(contentView);
        }
        contentView = view;
        // Appended after the header container; a replacement takes the old view's place at the
        // end.
        scrollContainer.addView(view);
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
        if (!parallax) {
            // onScrolled stops updating the offset, so the last offset would otherwise stay.
            headerContainer.setTranslationY(0);
        }
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // setLayoutParams asks for a new layout, so the new height shows.
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    /** Handles a touch event of the scroll view while it is a pull; true when it is taken. */
    private boolean onPullTouch(MotionEvent ev) {
        if (!zoomEnabled || zoomView == null || headerHeight <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event is not taken, so the scroll view starts its gesture normally.
                downY = ev.getY();
                zooming = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!zooming && scrollView.getScrollY() == 0 && ev.getY() - downY > touchSlop) {
                    zooming = true;
                    // Restarting from here lets the header grow from its rest height without
                    // jumping by the slop.
                    downY = ev.getY();
                    // Sent through ScrollView's own dispatch, bypassing this check, so the scroll
                    // view and its children drop the gesture they started.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    scrollView.dispatchToChildren(cancel);
                    cancel.recycle();
                }
                if (zooming) {
                    // A rest height of 200 with the finger 120px below downY, e.g., gives 260;
                    // moving above downY leaves 200, never less.
                    setHeaderHeight(headerHeight + (int) Math.max(0, (ev.getY() - downY) / 2));
                }
                // Moves are taken while pulling, so the scroll view does not scroll again until
                // the next gesture.
                return zooming;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!zooming) {
                    return false;
                }
                zooming = false;
                // Springs back from the laid-out height to the rest height.
                ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                animator.start();
                return true;
            default:
                // Other actions, such as extra pointers, are taken only during a pull.
                return zooming;
        }
    }

    private void onScrolled(int t) {
        if (parallax) {
            // The offset is half the scroll, capped at half the header; at a height of 200, t 100
            // gives 50 and t 500 gives 100.
            headerContainer.setTranslationY(Math.max(0, Math.min(t, headerContainer.getHeight())) / 2f);
        }
    }

    /**
     * The scroll view inside PullToZoomScrollViewEx; it reports its scrolling to an
     * OnScrollViewChangedListener.
     */
    public static class InternalScrollView extends ScrollView {
        private OnScrollViewChangedListener onScrollViewChangedListener;
        /**
         * Set by the outer view; while it is null, the class acts as a plain ScrollView that only
         * reports to the listener.
         */
        private PullToZoomScrollViewEx owner;

        public InternalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setOnScrollViewChangedListener(OnScrollViewChangedListener listener) {
            onScrollViewChangedListener = listener;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // True means the event belongs to a pull, and the scroll view never sees it.
            if (owner != null && owner.onPullTouch(ev)) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }

        private void dispatchToChildren(MotionEvent cancel) {
            super.dispatchTouchEvent(cancel);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (owner != null) {
                owner.onScrolled(t);
            }
            if (onScrollViewChangedListener != null) {
                onScrollViewChangedListener.onInternalScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
