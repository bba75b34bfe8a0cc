// Stand-in for com.shawnlin:number-picker (not served here): the platform NumberPicker, which has the same
// value/min/max/displayed-values API the app's settings sheet uses.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
