/*
 * Lays out seven WeekView cells in a horizontal row, labelled in order from weekStr, and paints a
 * small outlined triangle under the selected cell. setWeekData fills each cell's day number and
 * turns the cell matching today green. A tap or setSelectedWeek picks the selected cell and moves
 * the triangle, and only a tap reports the index to the listener. mInitTranslationX holds the
 * triangle position, and mSelectedWeek holds the previous selection so that its look can be
 * restored.
 */
package com.veldatro.recova.function.firstpage.plan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.utils.DateUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class WeekLayout extends AutoLinearLayout implements View.OnClickListener {
    private final String[] weekStr = new String[]{"一", "二", "三", "四", "五", "六", "日"};
    private Paint mPaint;
    private Path mBackgroundPath;
    private Path mForegroundPath;

    private int mTriangleWidth;
    private int mTriangleHeight;
    private int mTriangleStrokeWidth;
    private int mTriangleStrokeColor;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int mInitTranslationX;
    private WeekView mTodayWeek;
    private String mToday;
    private WeekView mSelectedWeek;
    private OnWeekSelectedListener mSelectedListener;
    private float scale = getContext().getResources().getDisplayMetrics().density;
    private float mWidthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
    private int mSelectedWeekIndex;
    private int mChildHeight;
    private int mChildWidth;

    public WeekLayout(Context context) {
        super(context);
        // This constructor skips initAttribute, so the margins, cell sizes and triangle sizes are
        // still 0 when init builds the cells and paths.
        init();
    }

    public WeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute(attrs);
        init();
    }

    public WeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(attrs);
        init();
    }


    private void init() {
        setOrientation(HORIZONTAL);
        initPaint();
        initTriangle();
        WeekView child;
        // The tag is the cell index that is passed to the listener, and it matches the child index
        // that setWeekData writes to.
        for (int i = 0; i < 7; i++) {
            child = generateWeekView();
            child.setData(weekStr[i], "");
            child.setOnClickListener(this);
            child.setTag(i);
            addView(child);
        }
        mToday = getCurrentDate();
    }

    private WeekView generateWeekView() {
        WeekView wv = new WeekView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        lp.width = mChildWidth;
        lp.height = mChildHeight;
        wv.setLayoutParams(lp);
        return wv;
    }

    private void initAttribute(AttributeSet attrs) {
        marginTop = marginBottom = 0;
        marginRight = marginLeft = dip2px(5);
        mTriangleWidth = dip2px(10);
        mTriangleHeight = dip2px(5);
        mTriangleStrokeWidth = dip2px(1);
        mTriangleStrokeColor = App.getRes().getColor(R.color.color_divider_dddddd);
        mChildHeight = dip2px(50);
        // This is the screen width less 60 px, split seven ways, less the side margins. At 1080 px
        // and density 3 (margins 15): (1080 - 60) / 7 = 145.7, and subtracting 30 gives 115.
        mChildWidth = (int) (((mWidthPixels - 12 * 5) / 7) - (marginLeft + marginRight));
    }

    // Draws the selection triangle (outlined) below the selected day
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The paths rise from y = 0 into negative y, so their base sits one stroke width below the
        // bottom edge and the tip points up.
        canvas.translate(mInitTranslationX, getHeight() + mTriangleStrokeWidth);
        mPaint.setColor(mTriangleStrokeColor);
        canvas.drawPath(mBackgroundPath, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mForegroundPath, mPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The white inner path is the grey one pulled in by one stroke width at both base ends and the
     * tip, so filling it over the grey leaves a grey border. With width 30 and stroke 3, the inner
     * base runs from 3 to 27.
     */
    private void initTriangle() {
        mBackgroundPath = new Path();
        mBackgroundPath.moveTo(0, 0);
        mBackgroundPath.lineTo(mTriangleWidth, 0);
        mBackgroundPath.lineTo(mTriangleWidth / 2, -mTriangleHeight);
        mBackgroundPath.close();

        mForegroundPath = new Path();
        mForegroundPath.moveTo(mTriangleStrokeWidth, 0);
        mForegroundPath.lineTo(mTriangleWidth - mTriangleStrokeWidth, 0);
        mForegroundPath.lineTo(mTriangleWidth / 2, -(mTriangleHeight - mTriangleStrokeWidth));
        mForegroundPath.close();
    }

    @Override
    public void onClick(View view) {
        setWeekSelected(view);
        if (mSelectedListener != null) {
            mSelectedListener.onWeekSelected((int) view.getTag());
        }
        // The triangle is centred under the tapped cell's laid-out position: x 45 and width 115
        // give 45 + 57 - 15 = 87 for a 30 px triangle.
        mInitTranslationX = (int) view.getX() + view.getWidth() / 2 - (mTriangleWidth / 2);
        invalidate();

    }

    private void setWeekSelected(View view) {
        // The old cell returns to green if it is today's cell and to no state otherwise. The new
        // cell turns grey even when it is today's cell.
        resetWeekState();
        ((WeekView) view).setState(WeekView.GREY);
        mSelectedWeek = (WeekView) view;
    }

    private void resetWeekState() {
        if (mSelectedWeek != null) {
            if (mSelectedWeek == mTodayWeek) {
                mTodayWeek.setState(WeekView.GREEN);
            } else {
                mSelectedWeek.setState(WeekView.NONE);
            }
        }
    }

    /**
     * Index i addresses both the child cell and weekStr, so at most seven entries fit. A null
     * entry leaves its cell unchanged, and a today match is applied after grey, so it overrides
     * grey.
     */
    public void setWeekData(@NonNull List<HomeBean.WeekPlans> weekPlans, int position) {
        HomeBean.WeekPlans week;
        // A week without today leaves no today cell.
        mTodayWeek = null;
        for (int i = weekPlans.size() - 1; i >= 0; i--) {
            week = weekPlans.get(i);
            if (week == null)
                continue;
            String dateStr = getDayOfMonth(week.getDateStr());
            if (position == i) {
                ((WeekView) getChildAt(i)).setData(weekStr[i], dateStr, WeekView.GREY);
            } else {
                ((WeekView) getChildAt(i)).setData(weekStr[i], dateStr, WeekView.NONE);
            }
            // mToday is compared with the day part taken by getDayOfMonth.
            if (TextUtils.equals(mToday, dateStr)) {
                mTodayWeek = (WeekView) getChildAt(i);
                mTodayWeek.setData("今", dateStr, WeekView.GREEN);
            }
        }
    }

    /**
     * Returns the text after the last '-', such as the dd of yyyy-MM-dd, or the whole string when
     * it contains no '-'.
     */
    private String getDayOfMonth(String dateStr) {
        if (TextUtils.isEmpty(dateStr))
            return "";
        String[] split = dateStr.split("-");
        return split[split.length - 1];
    }

    private String getCurrentDate() {
        return DateUtils.getDateToday();
    }

    /**
     * Places the triangle from the index and a fixed slot width rather than from the cell's x, and
     * does not change state or invalidate. Index 2 with a 145 px slot gives 290 + 72 - 15 = 347.
     */
    public void setSelectedWeek(int weekIndex) {
        View view = getChildAt(weekIndex);
        mSelectedWeekIndex = weekIndex;
        final int width = mChildWidth + marginLeft + marginRight;
        mInitTranslationX = weekIndex * width + (width / 2) - (mTriangleWidth / 2);
        mSelectedWeek = (WeekView) view;
    }

    public void setOnWeekSelectedListener(OnWeekSelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    public interface OnWeekSelectedListener {
        void onWeekSelected(int weekIndex);
    }
}
