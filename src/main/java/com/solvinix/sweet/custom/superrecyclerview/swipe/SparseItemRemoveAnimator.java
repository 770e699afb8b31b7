package com.solvinix.sweet.custom.superrecyclerview.swipe;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * The default item animations, except that after setSkipNext(true) the next removal is not
 * animated: a row swiped away has already left the screen.
 */
public class SparseItemRemoveAnimator extends DefaultItemAnimator {

    private boolean skipNext;

    public void setSkipNext(boolean skipNext) {
        this.skipNext = skipNext;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (skipNext) {
            skipNext = false;
            dispatchRemoveFinished(holder);
            return false;
        }
        return super.animateRemove(holder);
    }
}
