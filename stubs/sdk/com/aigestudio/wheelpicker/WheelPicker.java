// Stand-in for the wheel view of com.aigestudio.wheelpicker (WheelPicker; not served by any
// registry): a column of numbers the user turns by dragging it, or by tapping a row above or below
// the middle one. The middle row is the selected one; when the user lets go on a new row the
// listener is told. Drawn in code, no resources.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class WheelPicker extends View {
    /** Rows shown: the selected one and two on each side. */
    private static final int VISIBLE = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, int value);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mTouchSlop;
    private int mMin;
    private int mMax;
    private int mSelected;
    private String mSuffix = "";
    private boolean mCyclic;
    private boolean mCurved;
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private OnItemSelectedListener mListener;

    /** Pixels the column is dragged by, positive downwards, less than one row after each step. */
    private float mOffset;
    private float mLastY;
    private float mDownY;
    private int mDownSelected;
    private boolean mDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(18 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (36 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the values min..max and keeps the selection inside them; the listener is not told. */
    protected void setRange(int min, int max) {
        mMin = min;
        mMax = max;
        mSelected = Math.max(min, Math.min(max, mSelected));
        invalidate();
    }

    protected void setSuffix(String suffix) {
        mSuffix = suffix;
    }

    /** Selects the value without telling the listener. */
    public void setSelectedValue(int value) {
        mSelected = Math.max(mMin, Math.min(mMax, value));
        invalidate();
    }

    public int getSelectedValue() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Whether turning past the last value comes back to the first. */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** Whether rows away from the middle are drawn smaller and fainter, like a drum. */
    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) mPaint.measureText("0000" + mSuffix) + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = -(mPaint.descent() + mPaint.ascent()) / 2;
        float textSize = mPaint.getTextSize();
        int count = mMax - mMin + 1;
        for (int k = -VISIBLE / 2 - 1; k <= VISIBLE / 2 + 1; k++) {
            int value = mSelected + k;
            if (mCyclic) {
                value = mMin + Math.floorMod(value - mMin, count);
            } else if (value < mMin || value > mMax) {
                continue;
            }
            float y = centerY + k * mItemHeight + mOffset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            mPaint.setColor(distance < 0.5f ? mSelectedItemTextColor : mItemTextColor);
            if (mCurved) {
                float scale = (float) Math.cos(Math.min(distance / (VISIBLE / 2 + 1), 1f) * Math.PI / 2);
                mPaint.setTextSize(textSize * (0.6f + 0.4f * scale));
                mPaint.setAlpha((int) (255 * scale));
            }
            canvas.drawText(value + mSuffix, centerX, y + baseline, mPaint);
            mPaint.setTextSize(textSize);
            mPaint.setAlpha(255);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownY = mLastY = event.getY();
                mDownSelected = mSelected;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffset += event.getY() - mLastY;
                    // Dragging down brings the smaller values to the middle.
                    while (mOffset > mItemHeight / 2f && step(-1)) {
                        mOffset -= mItemHeight;
                    }
                    while (mOffset < -mItemHeight / 2f && step(1)) {
                        mOffset += mItemHeight;
                    }
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // A tap on a row above or below the middle turns that row to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    while (rows != 0 && step(Integer.signum(rows))) {
                        rows -= Integer.signum(rows);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                mDragging = false;
                invalidate();
                if (mSelected != mDownSelected && mListener != null) {
                    mListener.onItemSelected(this, mSelected);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the selection by one row; false at either end when not cyclic. */
    private boolean step(int direction) {
        int next = mSelected + direction;
        if (next < mMin || next > mMax) {
            if (!mCyclic) {
                return false;
            }
            next = next < mMin ? mMax : mMin;
        }
        mSelected = next;
        return true;
    }
}
