// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable (the served library decodes
// in a native library that cannot load on this JVM host). It reads the GIF's blocks for its size and
// each frame's delay, which give the loop's duration; it shows the first frame as BitmapFactory
// decodes it, and runs the loops on a main-thread Handler, frame delay by frame delay, telling the
// AnimationListeners at the end of each loop. Like the library's it starts playing when created.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.droidsonroids.gif.transforms.Transform;

public class GifDrawable extends Drawable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Rect mSrcRect;
    private final int mWidth;
    private final int mHeight;
    /** Delay of each frame in ms. */
    private final int[] mDelays;
    private final int mDuration;
    private Bitmap mBuffer;
    private Transform mTransform;
    /** 0 plays forever. */
    private int mLoopCount;
    private int mFrame;
    private int mLoopsDone;
    private boolean mRunning;
    private boolean mRecycled;
    /** Uptime at which the current frame would have begun had it never been paused. */
    private long mFrameStart;
    /** Time spent on the current frame when paused. */
    private long mFrameElapsed;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            mFrame++;
            boolean loopEnded = mFrame == mDelays.length;
            if (loopEnded) {
                mLoopsDone++;
                if (mLoopCount != 0 && mLoopsDone >= mLoopCount) {
                    // The last loop stays on its last frame.
                    mFrame = mDelays.length - 1;
                    mFrameElapsed = mDelays[mFrame];
                    mRunning = false;
                } else {
                    mFrame = 0;
                }
            }
            if (mRunning) {
                scheduleFrame(0);
            }
            invalidateSelf();
            if (loopEnded) {
                int loopNumber = mLoopsDone - 1;
                for (AnimationListener listener : mListeners) {
                    listener.onAnimationCompleted(loopNumber);
                }
            }
        }
    };

    public GifDrawable(String filePath) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(filePath));
        GifReader reader = new GifReader(data);
        mWidth = reader.width;
        mHeight = reader.height;
        mDelays = reader.delays;
        int duration = 0;
        for (int delay : mDelays) {
            duration += delay;
        }
        mDuration = duration;
        mSrcRect = new Rect(0, 0, mWidth, mHeight);
        mBuffer = BitmapFactory.decodeFile(filePath);
        if (mBuffer == null) {
            mBuffer = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
        mRunning = true;
        scheduleFrame(0);
    }

    /** Plays the next frame when the rest of the current frame's delay is over. */
    private void scheduleFrame(long elapsed) {
        mFrameStart = SystemClock.uptimeMillis() - elapsed;
        mFrameElapsed = elapsed;
        mHandler.postAtTime(mNextFrame, mFrameStart + mDelays[mFrame]);
    }

    /** Number of loops to play, 0 for endless. */
    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        mListeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener) {
        return mListeners.remove(listener);
    }

    /** Goes on from where it was paused; a finished animation needs reset to play again. */
    public void start() {
        if (mRunning || mRecycled || (mLoopCount != 0 && mLoopsDone >= mLoopCount)) {
            return;
        }
        mRunning = true;
        scheduleFrame(mFrameElapsed);
    }

    public void pause() {
        if (!mRunning) {
            return;
        }
        mFrameElapsed = SystemClock.uptimeMillis() - mFrameStart;
        mRunning = false;
        mHandler.removeCallbacks(mNextFrame);
    }

    /** Plays again from the first frame and the first loop. */
    public void reset() {
        if (mRecycled) {
            return;
        }
        mHandler.removeCallbacks(mNextFrame);
        mFrame = 0;
        mLoopsDone = 0;
        mRunning = true;
        scheduleFrame(0);
        invalidateSelf();
    }

    /** Stops for good and frees the frame. */
    public void recycle() {
        mHandler.removeCallbacks(mNextFrame);
        mRunning = false;
        mRecycled = true;
        mBuffer.recycle();
    }

    public boolean isPlaying() {
        return mRunning;
    }

    /** Length of one loop in ms. */
    public int getDuration() {
        return mDuration;
    }

    /** Position in the current loop in ms. */
    public int getCurrentPosition() {
        int position = 0;
        for (int i = 0; i < mFrame; i++) {
            position += mDelays[i];
        }
        long elapsed = mRunning ? SystemClock.uptimeMillis() - mFrameStart : mFrameElapsed;
        return (int) (position + Math.min(elapsed, mDelays[mFrame]));
    }

    public void setTransform(Transform transform) {
        mTransform = transform;
        if (transform != null) {
            transform.onBoundsChange(getBounds());
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (mTransform != null) {
            mTransform.onBoundsChange(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRecycled) {
            return;
        }
        if (mTransform != null) {
            mTransform.onDraw(canvas, mPaint, mBuffer);
        } else {
            canvas.drawBitmap(mBuffer, mSrcRect, getBounds(), mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Reads a GIF's logical screen size and the delay of each frame (GIF87a/89a block layout). */
    private static class GifReader {
        /** Browsers play delays under 20 ms at 100 ms; so does this. */
        private static final int MIN_DELAY = 20;
        private static final int DEFAULT_DELAY = 100;

        final int width;
        final int height;
        final int[] delays;
        private final byte[] mData;
        private int mPos;

        GifReader(byte[] data) throws IOException {
            mData = data;
            String signature = new String(data, 0, Math.min(6, data.length), "US-ASCII");
            if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
                throw new IOException("Not a GIF file");
            }
            mPos = 6;
            width = readShort();
            height = readShort();
            int flags = readByte();
            mPos += 2; // background colour index, pixel aspect ratio
            skipColorTable(flags);
            List<Integer> frames = new ArrayList<>();
            int delay = 0;
            boolean trailer = false;
            // A file that ends after a whole frame without its trailer still plays.
            while (!trailer && !(mPos >= mData.length && !frames.isEmpty())) {
                int block = readByte();
                if (block == 0x21) {
                    int label = readByte();
                    if (label == 0xF9) {
                        // Graphic control extension: size, flags, delay in 1/100 s, transparent index.
                        mPos += 2;
                        delay = readShort() * 10;
                        mPos += 1;
                    }
                    skipSubBlocks();
                } else if (block == 0x2C) {
                    mPos += 8; // left, top, width, height
                    skipColorTable(readByte());
                    mPos += 1; // LZW minimum code size
                    skipSubBlocks();
                    frames.add(delay < MIN_DELAY ? DEFAULT_DELAY : delay);
                    delay = 0;
                } else if (block == 0x3B) {
                    trailer = true;
                } else {
                    throw new IOException("Broken GIF block " + block);
                }
            }
            if (frames.isEmpty()) {
                throw new IOException("GIF has no frame");
            }
            delays = new int[frames.size()];
            for (int i = 0; i < delays.length; i++) {
                delays[i] = frames.get(i);
            }
        }

        private void skipColorTable(int flags) {
            if ((flags & 0x80) != 0) {
                mPos += 3 * (1 << ((flags & 0x07) + 1));
            }
        }

        private void skipSubBlocks() throws IOException {
            int size;
            while ((size = readByte()) != 0) {
                mPos += size;
            }
        }

        private int readByte() throws IOException {
            if (mPos >= mData.length) {
                throw new IOException("GIF file is truncated");
            }
            return mData[mPos++] & 0xFF;
        }

        private int readShort() throws IOException {
            return readByte() | (readByte() << 8);
        }
    }
}
