/*
 * A ListPopupWindow subclass that only passes the context to its parent.
 */
package com.solvinix.sweet.custom.wqphoto.widget;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;

public class GalleyListPopView extends ListPopupWindow {

    public GalleyListPopView(Context context) {
        super(context);
    }
}
