/*
 * Shows a GIF explainer clipped to a circle while playing a matching audio file through one
 * MediaPlayer. setData loads both at once. The onResume, onPause, onDestroy and reset methods
 * drive the GIF and the player together from the host's lifecycle. After onDestroy the player is
 * released and must not be used again.
 */
package com.veldatro.recova.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.transforms.Transform;

/**
 * 播放gif讲解的VideoView
 */

public class GuideVideoView extends GifImageView {
    private GifDrawable mGifDrawable;
    private MediaPlayer mExplainMediaPlayer = new MediaPlayer();


    public GuideVideoView(Context context) {
        super(context);
    }

    public GuideVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param videoPath 播放的视频路径
     * @param audioPath 播放的音频路径
     */
    public void setData(String videoPath, String audioPath) {
        try {
            mGifDrawable = new GifDrawable(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If loading fails on the first call the field stays null and no audio plays; a later
        // failure keeps the previous drawable and plays the new audio with it.
        if (mGifDrawable != null) {
            // The radius is half the smaller measured side, so setData should run after layout;
            // unmeasured sides are 0 and give radius 0. A 300 by 200 view gives radius 100.
            mGifDrawable.setTransform(new CircleTransform(Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2));
            setImageDrawable(mGifDrawable);
            playExplainAudio(audioPath);
        }
    }

    /**
     * 播放解说音频文件
     *
     * @param audioPath 音频地址
     */
    private void playExplainAudio(String audioPath) {
        try {
            // MediaPlayer accepts setDataSource only while idle, so a second setData needs reset()
            // first; prepare() blocks the calling thread until the file is ready.
            mExplainMediaPlayer.setDataSource(audioPath);
            mExplainMediaPlayer.prepare();
            mExplainMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("播放讲解音频失败!");
        }
    }

    public void onResume() {
        if (mGifDrawable != null) mGifDrawable.start();
        mExplainMediaPlayer.start();
    }

    public void onStart() {
    }

    public void onPause() {
        if (mGifDrawable != null) mGifDrawable.pause();
        mExplainMediaPlayer.pause();
    }

    public void onDestroy() {
        if (mGifDrawable != null) mGifDrawable.recycle();
        mExplainMediaPlayer.stop();
        mExplainMediaPlayer.release();
    }

    public void reset() {
        mExplainMediaPlayer.reset();
        if (mGifDrawable != null) mGifDrawable.reset();
    }

    /**
     * Draws each GIF frame as a circle of fixed radius centred in the drawable bounds.
     */
    private class CircleTransform implements Transform {
        private final RectF mDstRectF = new RectF();
        private Shader mShader;
        private float mRadius;

        CircleTransform(float radius) {
            super();
            mRadius = radius;
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            mDstRectF.set(bounds);
            // Dropping the shader makes onDraw rebuild it with a matrix for the new bounds.
            mShader = null;
        }

        @Override
        public void onDraw(Canvas canvas, Paint paint, Bitmap buffer) {
            if (mShader == null) {
                mShader = new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setTranslate(mDstRectF.left, mDstRectF.top);
                // Scales the frame buffer to fill the bounds before the circle cuts it; a 100px
                // buffer in 300px bounds is scaled by 3.
                matrix.preScale(mDstRectF.width() / buffer.getWidth(), mDstRectF.height() / buffer.getHeight());
                mShader.setLocalMatrix(matrix);
            }
            paint.setShader(mShader);
            paint.setAntiAlias(true);
            canvas.drawCircle(mDstRectF.centerX(), mDstRectF.centerY(), mRadius, paint);
        }
    }
}
