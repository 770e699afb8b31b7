/*
 * Refresh-layout swipe directions, each holding an int code used to look it up.
 */
package com.solvinix.sweet.custom.swipyrefreshlayout;

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    private SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * Returns the direction whose code matches, falling back to BOTH for unknown values.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return SwipyRefreshLayoutDirection.BOTH;
    }
}
