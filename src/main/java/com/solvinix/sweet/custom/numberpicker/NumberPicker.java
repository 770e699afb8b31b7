package com.solvinix.sweet.custom.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number wheel of the date dialogs (year, month, day): the platform's NumberPicker.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
