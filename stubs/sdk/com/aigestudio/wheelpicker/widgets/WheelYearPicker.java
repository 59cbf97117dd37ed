// Stand-in for com.aigestudio.wheelpicker.widgets.WheelYearPicker (not served by any registry):
// a wheel of years, 1900 to the current year, starting on the current year.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

public class WheelYearPicker extends WheelPicker {

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setSuffix("年");
        setRange(1900, year);
        setSelectedValue(year);
    }
}
