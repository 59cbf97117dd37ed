// Stand-in for com.aigestudio.wheelpicker.widgets.WheelMonthPicker (not served by any registry):
// a wheel of the months 1 to 12, starting on the current month.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

public class WheelMonthPicker extends WheelPicker {

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSuffix("月");
        setRange(1, 12);
        setSelectedValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }
}
