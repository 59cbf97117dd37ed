/*
 * Draws a progress bar as a row of equal rounded rectangles: the first mProgress nodes use the
 * selected colour and the rest use the normal colour. Sizes and colours come from the
 * NodeProgressView styleable, and setProgress changes the node count and the filled count, then
 * redraws.
 */
package com.veldatro.recova.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veldatro.recova.R;

public class NodeProgressView extends View {
    private static final String TAG = "NodeProgressView";
    private int mNormalColor, mSelectedColor;
    /**
     * mProgress starts at 3; mMaxNodeCount defaults to 0, which draws nothing until the attribute
     * or setProgress sets it.
     */
    private int mProgress = 3, mMaxNodeCount, mSpaceWidth, mNodeHeight, mNodeWidth, mNodeRadius;
    private RectF mRectF;
    private Paint mPaint;

    public NodeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * 初始化属性
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NodeProgressView);
        //未被选中的颜色为灰色
        mNormalColor = typedArray.getColor(1, Color.GRAY);
        //被选中的颜色为绿色
        mSelectedColor = typedArray.getColor(0, Color.GREEN);
        //最大的节点个数为0
        mMaxNodeCount = typedArray.getInteger(2, 0);
        //空格宽度为5dp
        mSpaceWidth = typedArray.getDimensionPixelSize(5, dip2px(5));
        //点高3dp
        mNodeHeight = typedArray.getDimensionPixelSize(4, dip2px(3));
        //点宽10dp
        mNodeWidth = typedArray.getDimensionPixelSize(3, dip2px(10));
        //点半径0
        mNodeRadius = typedArray.getDimensionPixelSize(6, 0);
        typedArray.recycle();
        init();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mNormalColor);
    }

    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 5dp at density 1.5 gives 7.5 +
        // 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mMaxNodeCount; i++) {
            //当前节点的左边位置
            int currentWidth = i * (mNodeWidth + mSpaceWidth);
            //定义个节点样子
            mRectF.set(currentWidth, 0, currentWidth + mNodeWidth, mNodeHeight);
            //设置颜色
            mPaint.setColor(mProgress > i ? mSelectedColor : mNormalColor);
            //画一个圆角的矩形
            canvas.drawRoundRect(mRectF, mNodeRadius, mNodeRadius, mPaint);
        }
    }

    /**
     * Values are used as given: a progress at or above maxNodeCount fills every node, and 0 fills
     * none.
     */
    public void setProgress(int currentSelectedItem, int maxNodeCount) {
        this.mMaxNodeCount = maxNodeCount;
        this.mProgress = currentSelectedItem;
        invalidate();
    }
}
