package com.solvinix.sweet.custom.superrecyclerview.swipe;

import com.solvinix.sweet.custom.swipe.SwipeLayout;

import java.util.List;

/**
 * Tracks which swipe rows are open, where Mode decides whether opening one row may leave other
 * rows open.
 */
public interface SwipeItemManagerInterface {

    enum Mode {
        /**
         * Only one item is able to be expanded at a time.
         */
        Single,
        /**
         * Multiple items can be expanded at the same time.
         */
        Multiple
    }

    Mode getMode();

    void setMode(Mode mode);

    void openItem(int position);

    void closeItem(int position);

    boolean isOpen(int position);

    List<Integer> getOpenItems();

    List<SwipeLayout> getOpenLayouts();

    void removeShownLayouts(SwipeLayout layout);

    void closeAllExcept(SwipeLayout layout);

}
