/*
 * Ticks once per delay on its own looper thread, and on each tick posts the task registered for
 * the current tick count to the main thread. Callers hand in a map from tick index to Runnable,
 * then call startTimer. Pause, resume, reset and stop all act on the thread's handler, and each
 * does nothing until run() has created that handler.
 */
package com.veldatro.recova.function.training;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.Logger;

import java.util.concurrent.ConcurrentHashMap;

class TrainingTimer extends Thread {

    private static final String TAG = "TrainingTimer";
    /**
     * Keyed by tick index; a null map stops the tick chain at its next run.
     */
    private ConcurrentHashMap<Integer, Runnable> mTimerTask;
    private Looper mLooper;
    private long mDelayMillis = 1000;
    private Handler mHandler;
    private boolean mRunning = false;
    /**
     * 只有 startTimer 之后 (倒计时结束) 才计时, 讲解和倒计时阶段的恢复不开始计时
     */
    private boolean mStarted = false;
    /**
     * Counts ticks since the last reset. Pausing does not clear it, so resume continues the count.
     */
    private int mCurrentTime = 0;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    TrainingTimer(long delayMillis) {
        mDelayMillis = delayMillis;
    }

    public void setTimerTask(ConcurrentHashMap<Integer, Runnable> timerTask) {
        mTimerTask = timerTask;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void startTimer() {
        if (mHandler != null) {
            mRunning = true;
            mStarted = true;
            mHandler.post(mRunnable);
            Logger.t(TAG, 0).e("startTimer");
        }
    }

    @Override
    public void run() {
        super.run();
        Logger.t(TAG, 0).e("start TrainingThread");
        // The handler and looper are created here, on this thread, so every post to mHandler runs
        // off the main thread.
        Looper.prepare();
        mHandler = new Handler(Looper.myLooper());
        mLooper = Looper.myLooper();
        boolean isMainLooper = Looper.myLooper() == Looper.getMainLooper();
        Logger.t(TAG, 0).e("%s = Looper.myLooper() == Looper.getMainLooper();", isMainLooper);
        Looper.loop();
        Logger.t(TAG, 0).e("Exit TrainingThread");
    }

    public void pauseTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunning = false;
            Logger.t(TAG, 0).e("pauseTimer");
        }
    }

    public void reset() {
        if (mHandler != null) {
            mCurrentTime = 0;
            mStarted = false;
            mTimerTask = null;
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void resumeTimer() {
        // Removing before posting keeps a repeated resume from starting two tick chains.
        if (mHandler != null && mStarted) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
            mRunning = true;
            Logger.t(TAG, 0).e("resumeTimer");
        }
    }

    public void stopTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.sendMessageAtFrontOfQueue(Message.obtain());
            mRunning = false;
            // Quitting makes Looper.loop() return, which ends run() and the thread.
            mLooper.quit();
            Logger.t(TAG, 0).e("stopTimer");
        }
    }

    private Runnable mRunnable = new Runnable() {

        private Runnable mTask;

        @Override
        public void run() {
            // reset() on the main thread may null the field meanwhile, so it is read once.
            ConcurrentHashMap<Integer, Runnable> timerTask = mTimerTask;
            if (timerTask != null) {
                // With a delay of 1000 ms, the first tick runs at once with index 0, so a task
                // under key 5 is posted about 5 s after startTimer.
                mTask = timerTask.get(mCurrentTime);
                if (mTask != null) {
                    mMainHandler.post(mTask);
                    Logger.t(TAG, 0).e("execute runnable");
                }
                mCurrentTime++;
                Logger.t(TAG, 0).i("TrainingTimer mCurrentTime %d", mCurrentTime);
                mHandler.postDelayed(this, mDelayMillis);
            }
        }
    };


}
