/*
 * Callback for a list that needs more items loaded, given counts and positions.
 */
package com.solvinix.sweet.custom.superrecyclerview;

public interface OnMoreListener {

    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);

}
