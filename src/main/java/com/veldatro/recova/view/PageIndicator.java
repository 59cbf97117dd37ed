/*
 * Shows a horizontally scrolling strip of equal-width text titles with a small outlined triangle
 * marker under the selected one. setPageTitles fills an inner horizontal LinearLayout with one
 * TextView per title and tags each with its index. Clicks come back to onClick, which restyles the
 * chosen title, reports its tag to the listener and moves the marker offset mInitTranslationX.
 * dispatchDraw paints the marker at that offset before the titles, and onLayout sets the scroll
 * position from it. A separate current-week index keeps its own look when the selection moves
 * away.
 */
package com.veldatro.recova.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatro.recova.R;

import java.util.List;

/**
 * 自定义分页指示view
 */
public class PageIndicator extends HorizontalScrollView implements View.OnClickListener {
	
	/** Path = 三角形 **/
	private Path                    mBackgroundPath;
	/** Path = 前景 **/
	private Path                    mForegroundPath;
	/** Paint = Path画笔 **/
	private Paint                   mPaint;
	/** 内容容器 **/
	private LinearLayout            mLinearLayout;
	/** Title选中监听器 **/
	private OnPageSelectedListener  mSelectedListener;
	/** 选中标题 **/
	private View                    mSelectedTitle;
	/** Title初始化位置 = 三角形 **/
	private int                     mInitTranslationX;
	/** 当前星期索引 **/
	private int                     mCurrentWeekIndex;
	/** Text默认颜色 **/
	private int                     mTextColor;
	/** 选中标题颜色 **/
	private int                     mSelectedTextColor;
	/** 当前星期标题颜色 **/
	private int                     mCurrentTextColor;
	/** Text大小 **/
	private int                     mTextSize;
	
	/** 标题宽 **/
	private int                     mTitleWidth;
	/** 标题高 **/
	private int                     mTitleHeight;
	
	/** 文字顶部间距 **/
	private int                     marginTop;
	/** 文字右侧间距 **/
	private int                     marginRight;
	/** 文字底部间距 **/
	private int                     marginBottom;
	/** 文字左侧间距 **/
	private int                     marginLeft;
	
	/** 当前星期Drawable **/
	private int                     mCurrentWeekRes;
	/** 选中星期Drawable **/
	private int                     mSelectedWeekRes;
	
	/** 三角形宽 **/
	private int                     mTriangleWidth;
	/** 三角形高 **/
	private int                     mTriangleHeight;
	/** 三角形描边宽度 **/
	private int                     mTriangleStrokeWidth;
	/** 三角形描边颜色 **/
	private int                     mTriangleStrokeColor;
	
	/** 默认字颜色值Normal **/
	private static final int        COLOR_TEXT_NORMAL    = 0x77FFFFFF;
	
	public PageIndicator(Context context) {
		super(context);
		// init must run first because it creates the container that setPageTitles fills;
		// initAttributeSet then reads the styling and builds the triangle paths and paint that
		// dispatchDraw needs.
		init();
		initAttributeSet(null);
	}
	
	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initAttributeSet(attrs);
	}
	
	public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		initAttributeSet(attrs);
	}
	
	private void initAttributeSet(AttributeSet attrs) {
		// Attributes are read by raw index into R.styleable.PageIndicator, so these numbers must
		// follow the order in which the attributes are declared in that styleable.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicator);
		
		mTextColor = a.getColor(0, COLOR_TEXT_NORMAL);
		
		// The selected and current colors fall back to mTextColor, so they must be read after it.
		mSelectedTextColor = a.getColor(6,
		        mTextColor);
		
		mCurrentTextColor = a.getColor(7,
		        mTextColor);
		
		// The fallback 12 is already in pixels, not dp, because getDimensionPixelSize returns the
		// default unconverted.
		mTextSize = a.getDimensionPixelSize(1, 12);
		
		// Defaults go through dip2px; at density 2.0, 80dp becomes 160px and 20dp becomes 40px.
		mTitleWidth = a.getDimensionPixelSize(2,
		        dip2px(80));
		
		mTitleHeight = a.getDimensionPixelSize(3,
		        dip2px(20));
		
		marginBottom = a.getDimensionPixelSize(9, 0);
		
		marginRight = a.getDimensionPixelSize(11,
		        dip2px(15));
		marginLeft = a.getDimensionPixelSize(10,
		        dip2px(15));
		marginTop = a.getDimensionPixelSize(8, 0);
		
		mTriangleWidth = a.getDimensionPixelSize(12,
		        dip2px(10));
		
		mTriangleHeight = a.getDimensionPixelSize(13,
		        dip2px(5));
		
		// -1 when unset, which makes setPageTitlesSelected skip the selected background and color.
		mSelectedWeekRes = a.getResourceId(5, -1);
		
		// 0 when unset: setBackgroundResource(0) clears the background.
		mCurrentWeekRes = a.getResourceId(4, 0);
		
		// 0.5dp rounds through dip2px: at density 2.0 it is (int)(1.0 + 0.5) = 1px, and at density
		// 1.0 it is (int)(0.5 + 0.5) = 1px.
		mTriangleStrokeWidth = a.getDimensionPixelSize(
		        14, dip2px(0.5f));
		
		mTriangleStrokeColor = a.getColor(15,
		        COLOR_TEXT_NORMAL);
		a.recycle();
		// The paths are built from the triangle sizes read just above, so this call must come
		// after them; nothing rebuilds them later.
		initTriangle();
		initPaint();
	}
	
	/**
	 * 方法名称:init<br>
	 * 输入参数:<br>
	 * 返回类型:void<br>
	 * 说明:初始化
	 */
	private void init() {
		// Lets simultaneous touches be delivered to different title views.
		setMotionEventSplittingEnabled(true);
		setHorizontalScrollBarEnabled(false);
		mLinearLayout = new LinearLayout(getContext());
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The scroll view's single child; every title is added to this container, not to the
		// scroll view itself.
		addView(mLinearLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * 方法名称:initPaint<br>
	 * 输入参数:<br>
	 * 返回类型:void<br>
	 * 说明:画笔初始化
	 */
	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		// Moves the origin to the marker offset on x and to the bottom edge plus the stroke width
		// on y, so the triangle's base lies on that line and its apex points up into the view.
		canvas.translate(mInitTranslationX, getHeight() + mTriangleStrokeWidth);
		mPaint.setColor(mTriangleStrokeColor);
		// Drawing the full triangle in the stroke color and then the inset white triangle over it
		// leaves a border of mTriangleStrokeWidth.
		canvas.drawPath(mBackgroundPath, mPaint);
		mPaint.setColor(Color.WHITE);
		canvas.drawPath(mForegroundPath, mPaint);
		canvas.restore();
		// Children are drawn after the marker, so titles paint over it where they overlap; the
		// restore above keeps the translation from shifting them.
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs on every layout pass, so the horizontal scroll is reset to one title slot (width
		// plus both margins) left of the marker; a marker at 540 with a 220px slot gives scrollX
		// 320.
		scrollTo(mInitTranslationX - (getTitleWidth() + marginLeft + marginRight),
		        getMeasuredHeight());
		// Scroll初始化
	}
	
	/**
	 * 方法名称:initTriangle<br>
	 * 输入参数:<br>
	 * 返回类型:void<br>
	 * 说明:三角形初始化
	 */
	private void initTriangle() {
		mBackgroundPath = new Path();
		mBackgroundPath.moveTo(0, 0);
		mBackgroundPath.lineTo(mTriangleWidth, 0);
		// The apex has a negative y, so the triangle points upward from its base at y = 0.
		mBackgroundPath.lineTo(mTriangleWidth / 2, -mTriangleHeight);
		mBackgroundPath.close();
		mForegroundPath = new Path();
		// Inset by the stroke width at both base ends and at the apex; width 20, height 10 and
		// stroke 1 give a base from 1 to 19 and an apex at -9.
		mForegroundPath.moveTo(mTriangleStrokeWidth, 0);
		mForegroundPath.lineTo(mTriangleWidth - mTriangleStrokeWidth, 0);
		mForegroundPath.lineTo(mTriangleWidth / 2, -(mTriangleHeight - mTriangleStrokeWidth));
		mForegroundPath.close();
	}
	
	/**
	 * 方法名称:setPageTitles<br>
	 * 输入参数:@param titles<br>
	 * 返回类型:void<br>
	 * 说明:设置Title资源
	 */
	public void setPageTitles(List<String> titles) {
		// Null or empty input leaves the current titles untouched.
		if (titles != null && !titles.isEmpty()) {
			mLinearLayout.removeAllViews();
			for (int i = 0; i < titles.size(); i++) {
				View child = generateTextView(titles.get(i));
				// The tag is the index later read by onClick, resetPageTitleState and the
				// listener, so it must stay an Integer.
				child.setTag(i);
				setTitleClickEvent(child);
				mLinearLayout.addView(child);
			}
		}
	}
	
	/**
	 * 方法名称:setTitleClickEvent<br>
	 * 输入参数:@param view<br>
	 * 返回类型:void<br>
	 * 说明:设置Title点击监听器
	 */
	private void setTitleClickEvent(View view) {
		view.setOnClickListener(this);
	}
	
	/**
	 * 方法名称:generateTextView<br>
	 * 输入参数:@param title<br>
	 * 输入参数:@return<br>
	 * 返回类型:View<br>
	 * 说明:TextView生成
	 */
	@SuppressWarnings("deprecation")
	private View generateTextView(String title) {
		TextView tv = new TextView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every title gets the same fixed size and margins, which lets setSelectedWeek compute a
		// position from an index alone.
		lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		lp.width = getTitleWidth();
		lp.height = mTitleHeight;
		tv.setText(title);
		tv.setGravity(Gravity.CENTER);
		// mTextSize already holds pixels, hence the pixel unit here.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tv.setTextColor(mTextColor);
		tv.setLayoutParams(lp);
		return tv;
	}
	
	/**
	 * 方法名称:dip2px<br>
	 * 输入参数:@param dpValue<br>
	 * 输入参数:@return<br>
	 * 返回类型:int<br>
	 * 说明:dp2px
	 */
	public int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 80dp at density 1.5 gives 120.5, which truncates to 120.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 方法名称:getTitleWidth<br>
	 * 输入参数:@return<br>
	 * 返回类型:int<br>
	 * 说明:获取Title宽
	 */
	private int getTitleWidth() {
		return mTitleWidth;
	}
	
	@Override
	public void onClick(View view) {
		// The styling is applied before the listener is told, so the listener already sees the new
		// selection.
		setPageTitlesSelected(view);
		if (mSelectedListener != null) {
			mSelectedListener.onTitleSelected((Integer) view.getTag());
		}
		// 选中滑动
		mInitTranslationX = (int) view.getX() + view.getWidth() / 2 - mTriangleWidth / 2;
		// Redraws with the new marker position; no layout pass is requested, so the scroll
		// position stays as it is.
		invalidate();
	}
	
	/**
	 * 方法名称:setCurrentWeek<br>
	 * 输入参数:@param position<br>
	 * 返回类型:void<br>
	 * 说明:当前星期设置
	 */
	public void setCurrentWeek(int position) {
		// Out-of-range positions, including any call made before setPageTitles, are ignored.
		if (position >= 0 && position < mLinearLayout.getChildCount()) {
			mCurrentWeekIndex = position;
			View view = mLinearLayout.getChildAt(position);
			// The current-week look is applied independently of selection; resetPageTitleState
			// restores it when the selection leaves this title.
			view.setBackgroundResource(mCurrentWeekRes);
			((TextView) view).setTextColor(mCurrentTextColor);
		}
	}
	
	/**
	 * 方法名称:setPageTitlesSelected<br>
	 * 输入参数:@param view<br>
	 * 返回类型:void<br>
	 * 说明:Title设置
	 */
	private void setPageTitlesSelected(View view) {
		// The previous title is restored first, so at most one title shows the selected look.
		resetPageTitleState();
		if (mSelectedWeekRes > 0) {
			((TextView) view).setTextColor(mSelectedTextColor);
			view.setBackgroundResource(mSelectedWeekRes);
		}
		// Stored even when no selected background is configured, so the next reset can still find
		// it.
		mSelectedTitle = view;
	}
	
	/**
	 * 方法名称:resetPageTitleState<br>
	 * 输入参数:<br>
	 * 返回类型:void<br>
	 * 说明:Title状态重置
	 */
	@SuppressWarnings("deprecation")
	private void resetPageTitleState() {
		if (mSelectedTitle != null) {
			int pos = (Integer) mSelectedTitle.getTag();
			// The previous title returns to the current-week look if it is the current week;
			// otherwise it gets the plain color and no background.
			if (mCurrentWeekIndex == pos) {
				mSelectedTitle.setBackgroundResource(mCurrentWeekRes);
				((TextView) mSelectedTitle).setTextColor(mCurrentTextColor);
			} else {
				((TextView) mSelectedTitle).setTextColor(mTextColor);
				mSelectedTitle.setBackgroundResource(0);
			}
		}
	}
	
	/**
	 * 方法名称:setOnPageSelectedListener<br>
	 * 输入参数:@param listener<br>
	 * 返回类型:void<br>
	 * 说明:Title选中接口设置
	 */
	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		this.mSelectedListener = listener;
	}
	
	/**
	 * 方法名称:setSelectedWeek<br>
	 * 输入参数:@param position<br>
	 * 返回类型:void<br>
	 * 说明:选中星期设置
	 */
	public void setSelectedWeek(int position) {
		// Expects setPageTitles to have already added a title at this position.
		View view = mLinearLayout.getChildAt(position);
		setPageTitlesSelected(view);
		// 三角形移到选中标题中间
		int width = getTitleWidth() + marginLeft + marginRight;
		// Computed from the index and the fixed slot width rather than from the view's position; a
		// slot of 160 + 30 + 30 = 220 at position 2 gives 440 + 110 - 10 = 540.
		mInitTranslationX = width * position + width / 2 - mTriangleWidth / 2;
		mSelectedTitle = view;
	}
	
	/**
	 * Class OnPageSelectedListener <br>
	 * OnPageSelectedListener 标题点击事件
	 */
	public interface OnPageSelectedListener {
		
		/**
		 * Receives the clicked title's index, taken from its tag.
		 */
		public void onTitleSelected(int position);
	}
}
