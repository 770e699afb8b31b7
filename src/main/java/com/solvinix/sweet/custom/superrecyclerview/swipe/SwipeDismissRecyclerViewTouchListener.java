/*
 * Follows each touch gesture through shared fields (the touched row, its position, the down point,
 * the velocity tracker and the swiping flag). reset clears all of these at the start and end of
 * every gesture. onInterceptTouchEvent watches the down and move events and claims the gesture
 * once the drag is clearly sideways. RecyclerView then delivers the remaining events to
 * onTouchEvent, which moves the row and, on release, either calls dismiss or animates the row
 * back.
 */
package com.solvinix.sweet.custom.superrecyclerview.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe to dismiss for the rows of a RecyclerView: a row that the callbacks allow follows a
 * sideways drag, fading as it goes; dragged more than half its width, or flung sideways, it
 * slides out and the callbacks are told its position, otherwise it slides back.
 */
public class SwipeDismissRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * canDismiss is asked when a finger goes down on a row. onDismiss is called once the slide-out
     * ends, with a one-entry array holding the position recorded at that down.
     */
    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions);
    }

    private final RecyclerView recyclerView;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final long animationTime;
    private View downView;
    private int downPosition;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public SwipeDismissRecyclerViewTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        slop = configuration.getScaledTouchSlop();
        // The fling threshold is sixteen times the platform minimum, so only a fast flick
        // dismisses without dragging past half the width.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        animationTime = recyclerView.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears anything left over from a gesture whose end was never seen here.
                reset();
                // A touch on a scrolling list stops the scroll; it does not start a swipe.
                if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return false;
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = rv.getChildAdapterPosition(child);
                    // NO_POSITION covers rows with no current adapter position, such as rows being
                    // removed.
                    if (position != RecyclerView.NO_POSITION && callbacks.canDismiss(position)) {
                        downView = child;
                        downPosition = position;
                        // Raw screen coordinates are used because the row's own coordinates shift
                        // as it is translated.
                        downX = e.getRawX();
                        downY = e.getRawY();
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(e);
                    }
                }
                // A down is never claimed, so taps and scrolling work as usual until a move shows
                // a sideways drag.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    return false;
                }
                velocityTracker.addMovement(e);
                float dx = e.getRawX() - downX;
                float dy = e.getRawY() - downY;
                // The drag must pass the touch slop and be more than twice as wide as it is tall.
                // For example, with a slop of 16, dx 30 and dy 10 starts a swipe, while dx 30 and
                // dy 20 does not.
                if (Math.abs(dx) > slop && Math.abs(dx) > 2 * Math.abs(dy)) {
                    swiping = true;
                    // Stops the views around the list from taking over the drag once it is a
                    // swipe.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Once swiping turns true it stays true until reset, and the rest of the gesture
                // goes to onTouchEvent.
                return swiping;
            default:
                reset();
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (downView == null) {
            return;
        }
        velocityTracker.addMovement(e);
        float dx = e.getRawX() - downX;
        // The width is raised to at least 1, so the fade below never divides by zero.
        int width = Math.max(1, downView.getWidth());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                downView.setTranslationX(dx);
                // Fades in step with the drag: at half the width, alpha is 0.5; at the full width
                // or beyond, it is 0.
                downView.setAlpha(Math.max(0f, 1f - Math.abs(dx) / width));
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // A fling counts only if it is fast, more horizontal than vertical, and in the
                // same direction as the drag; a flick back toward the start keeps the row.
                boolean flung = Math.abs(velocityX) > minFlingVelocity
                        && Math.abs(velocityX) > Math.abs(velocityTracker.getYVelocity())
                        && (velocityX < 0) == (dx < 0);
                // For example, with width 600, dx -320 is past half the width, so the row slides
                // out to -600.
                if (Math.abs(dx) > width / 2f || flung) {
                    dismiss(downView, downPosition, dx < 0 ? -width : width);
                } else {
                    // Passing a null listener clears any dismiss listener left on the row's
                    // animator, so sliding back does not report a dismissal.
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                // The animations hold their own references to the view and position, so the shared
                // state can be cleared right away.
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                reset();
                break;
            default:
                break;
        }
    }

    private void dismiss(final View view, final int position, int toX) {
        view.animate().translationX(toX).alpha(0).setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator returned by animate() stays with the view, so its listener is
                // removed first; otherwise later animations on this view would report the
                // dismissal again.
                view.animate().setListener(null);
                // Reports the position recorded at the down, not the row's position now.
                callbacks.onDismiss(recyclerView, new int[]{position});
                // The view's offset and fade are undone after the callback, so a recycled view
                // shows up normally for another row.
                view.setTranslationX(0);
                view.setAlpha(1);
            }
        });
    }

    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downView = null;
        swiping = false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
