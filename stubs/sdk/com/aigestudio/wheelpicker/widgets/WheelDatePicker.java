// Stand-in for com.aigestudio.wheelpicker.widgets.WheelDatePicker (not served by any registry):
// year, month and day wheels side by side, built in code. Turning any wheel by hand tells the
// OnDateSelectedListener the date now shown; the setSelected* methods do not.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelYearPicker mYearPicker;
    private final WheelMonthPicker mMonthPicker;
    private final WheelDayPicker mDayPicker;
    private OnDateSelectedListener mListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = new WheelYearPicker(context);
        mMonthPicker = new WheelMonthPicker(context);
        mDayPicker = new WheelDayPicker(context);
        for (WheelPicker picker : new WheelPicker[]{mYearPicker, mMonthPicker, mDayPicker}) {
            picker.setOnItemSelectedListener(this);
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateDays();
    }

    @Override
    public void onItemSelected(WheelPicker picker, int value) {
        if (picker != mDayPicker) {
            updateDays();
        }
        if (mListener != null) {
            mListener.onDateSelected(this, getCurrentDate());
        }
    }

    private void updateDays() {
        mDayPicker.setYearAndMonth(mYearPicker.getSelectedValue(), mMonthPicker.getSelectedValue());
    }

    /** The date the wheels show, at midnight. */
    private Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYearPicker.getSelectedValue(), mMonthPicker.getSelectedValue() - 1,
                mDayPicker.getSelectedValue());
        return calendar.getTime();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public void setSelectedYear(int year) {
        mYearPicker.setSelectedValue(year);
        updateDays();
    }

    /** month: 1..12. */
    public void setSelectedMonth(int month) {
        mMonthPicker.setSelectedValue(month);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mDayPicker.setSelectedValue(day);
    }

    public void setCyclic(boolean cyclic) {
        mYearPicker.setCyclic(cyclic);
        mMonthPicker.setCyclic(cyclic);
        mDayPicker.setCyclic(cyclic);
    }

    public void setCurved(boolean curved) {
        mYearPicker.setCurved(curved);
        mMonthPicker.setCurved(curved);
        mDayPicker.setCurved(curved);
    }

    public void setItemTextColor(int color) {
        mYearPicker.setItemTextColor(color);
        mMonthPicker.setItemTextColor(color);
        mDayPicker.setItemTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        mYearPicker.setSelectedItemTextColor(color);
        mMonthPicker.setSelectedItemTextColor(color);
        mDayPicker.setSelectedItemTextColor(color);
    }
}
