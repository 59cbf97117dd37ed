/*
 * Shows one day cell, with a label above a day number, inflated from week_view into this vertical
 * layout. setState picks one of three looks for the day number's background and the text colours.
 */
package com.veldatro.recova.function.firstpage.plan.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatro.recova.R;

public class WeekView extends LinearLayout {


    public static final int GREEN = 0;
    public static final int GREY = 1;
    public static final int NONE = 2;
    private TextView mDot;
    private TextView mWeek;

    public WeekView(Context context) {
        super(context);
        init();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        // Attaching to this view puts the inflated children inside it, which the lookups below
        // rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.week_view, this, true);
        mWeek = (TextView) findViewById(R.id.week);
        mDot = (TextView) findViewById(R.id.dot);
    }

    /**
     * Leaves the current state and colours unchanged.
     */
    public void setData(String week, String day) {
        mDot.setText(day);
        mWeek.setText(week);
    }

    public void setData(String week, String day, @State int state) {
        mDot.setText(day);
        mWeek.setText(week);
        setState(state);
    }

    /**
     * Values other than the three change nothing.
     */
    public void setState(@State int state) {
        switch (state) {
            case GREEN:
                mDot.setBackgroundResource(R.drawable.shape_green_dot);
                mWeek.setTextColor(getResources().getColor(R.color.green));
                mDot.setTextColor(Color.WHITE);
                break;
            case GREY:
                // GREY sets no day-number text colour, so the number keeps the colour of the
                // previous state, such as white after GREEN.
                mDot.setBackgroundResource(R.drawable.shape_grey_dot);
                mWeek.setTextColor(getResources().getColor(R.color.color_text_999999));
                mWeek.setTextColor(getResources().getColor(R.color.color_text_999999));

                break;

            case NONE:
                // Resource id 0 removes the background.
                mDot.setBackgroundResource(0);
                mWeek.setTextColor(getResources().getColor(R.color.color_text_999999));
                mDot.setTextColor(getResources().getColor(R.color.color_text_999999));
                break;
        }

    }

    @IntDef({GREEN, GREY, NONE})
    public @interface State {
    }
}
