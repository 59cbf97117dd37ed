// Stand-in for com.aigestudio.wheelpicker.widgets.WheelDayPicker (not served by any registry):
// a wheel of the days of one month, starting on today's day.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

public class WheelDayPicker extends WheelPicker {

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        setSuffix("日");
        setRange(1, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        setSelectedValue(today.get(Calendar.DAY_OF_MONTH));
    }

    /** Limits the days to those of the month (1..12) of the year; a later day becomes the last. */
    public void setYearAndMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
