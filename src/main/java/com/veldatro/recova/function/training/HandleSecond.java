/*
 * Runs one timed action of a training course in three phases: an explanation audio, then a
 * count-down sound, then a per-second timer that advances while the action's GIF plays once.
 * nextActionGroup loads the current action from the model and fills the view, and startVideoPlayer
 * starts the explanation. Each audio completion listener then hands control to the next phase,
 * until the timer passes the action time. At that point gifPlayerCompleted chooses between the
 * completion dialog, a rest screen or the next action. Pause and resume act on whichever phase
 * state names, and completedWhilePaused carries a phase change that happened while paused over to
 * the next resume. Background music follows the shared TrainingPresenter.mBGMAudioPlaying flag.
 */
package com.veldatro.recova.function.training;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 秒为单位的训练
 */

class HandleSecond implements TrainingPresenter.GifPlayerHandler {
    /**
     * Phase markers kept in state, which moves from explanation to count-down to video; pause and
     * resume use it to pick which player to act on.
     */
    private static final int PLAYING_COUNT_DOWN = 1;    //正在播放倒计时
    private static final int PLAYING_EXPLAIN = 2;       //正在播放音频讲解
    private static final int PLAYING_VIDEO = 3;         //正在播放视频

    private final TrainingPresenter mPresenter;
    private final TrainingContract.View mView;
    private final TrainingContract.Model mModel;
    private final AudioPlayer mAudioPlayer;
    private final TrainingTimer mTrainingTimer;
    private final AudioPlayerPool mAudioPlayerPool;


    /**
     * Built with no looper argument, so mVideoTimerRunnable runs on the looper of the thread that
     * constructs this object.
     */
    private Handler mHandler = new Handler();
    private GifDrawable mGifDrawable;
    private int state;
    /**
     * Elapsed milliseconds in the current action, raised by 1000 per tick and set back to 0 only
     * when the action completes, so pausing and resuming keeps it.
     */
    private int mCurrentPosition;
    /**
     * Milliseconds of all earlier actions, added to mCurrentPosition so the progress bar shows the
     * position in the whole course.
     */
    private long mActionTotalTime;

    private boolean isPlaying;
    /**
     * Set when the single GIF loop ends or the action completes; while set, resume does not
     * restart the GIF and resetVideoPlayer rewinds it.
     */
    private boolean gifPlayerFinish;
    private boolean completedWhilePaused;
    /**
     * True from the start of a rest screen until the next nextActionGroup; while it is set,
     * onPause leaves the players untouched.
     */
    private boolean isResting;


    HandleSecond(TrainingPresenter presenter, TrainingContract.View view, TrainingContract.Model model,
                 AudioPlayer audioPlayer, TrainingTimer trainingTimer, AudioPlayerPool audioPlayerPool) {
        mPresenter = presenter;
        mView = view;
        mModel = model;
        mAudioPlayer = audioPlayer;
        mTrainingTimer = trainingTimer;
        mAudioPlayerPool = audioPlayerPool;
    }

    @Override
    public void nextActionGroup() {
        isResting = false;
        gifPlayerFinish = false;
        mTrainingTimer.reset();
        mTrainingTimer.setTimerTask(getTimerTask(mModel.getInsertAudio()));
        mView.showPlayingView();
        mActionTotalTime = mModel.getActionTimeInCourse();
        initGifDrawable();
        if (mGifDrawable != null) {
            mView.setTexts(String.valueOf(0), "/ " + StringUtils.progressToSecond(mModel.getActionTime()) + "秒");
            mView.setProgressBarMax((int) mModel.getCourseTotalTime(), mModel.getActionCount());
            mView.setProgressBarMaxText(StringUtils.millisToString(mModel.getCourseTotalTime()));
            mView.setCurrentCourseName(mModel.getVideoTitle());
            mView.setNextActionName(mModel.getNextActionName());
            mView.showCourseTips(mModel.getCourseTips());
        }
    }

    //获取插入音频各个时间点的任务
    private ConcurrentHashMap<Integer, Runnable> getTimerTask(List<Course.InsertAudio> insertAudio) {
        // Keys each insert audio by its second number, so two entries with the same second keep
        // only the later one; with a null or empty list it returns null, not an empty map.
        ConcurrentHashMap<Integer, Runnable> insertMusic = null;
        if (insertAudio != null && !insertAudio.isEmpty()) {
            insertMusic = new ConcurrentHashMap<>();
            for (int i = 0; i < insertAudio.size(); i++) {
                insertMusic.put(insertAudio.get(i).getSecondNum(), new AudioPlayerRunnable(insertAudio.get(i), mAudioPlayerPool));
            }
        }
        return insertMusic;
    }

    private void initGifDrawable() {
        // The previous action's GIF is released first, so a GIF that fails to load leaves none.
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
            mGifDrawable = null;
        }
        try {
            mGifDrawable = new GifDrawable(mModel.getGifFile());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("读取GIF图片失败!  %s", mModel.getGifFile());
        }

        if (mGifDrawable != null) {
            // One loop only, so the listener below fires once per action and marks the GIF
            // finished.
            mGifDrawable.setLoopCount(1);
            mGifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifPlayerFinish = true;
                }
            });
        }
    }

    /**
     * Ends the action by stopping the players and zeroing the position. On the last action it
     * switches to portrait, uploads the record, shows the completion dialog and plays the
     * completion sound. Otherwise a rest time of 0 goes straight to the next action group, and any
     * other rest time shows the rest view with rest music.
     */
    private void gifPlayerCompleted() {
        Logger.i("GIF 播放完毕");
        gifPlayerFinish = true;
        isPlaying = false;
        mCurrentPosition = 0;
        pauseVideoPlayer();
        mAudioPlayer.reset(AudioPlayer.PLAYER_EXPLAIN);
        if (!mModel.hasNextAction()) {
            mView.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPresenter.uploadTrainingRecord();
            mView.showCompleteDialog();
            mAudioPlayer.start(AudioPlayer.PLAYER_COUNT_DOWN, mModel.getCompleteMusic());
        } else {
            final int restTime = mModel.getRestTime();
            if (restTime == 0) {
                mAudioPlayer.reset(AudioPlayer.PLAYER_BGM);
                mPresenter.nextActionGroup();
            } else {
                isResting = true;
                mView.showRestView(mModel.getWisdom(), restTime, mModel.getCurrentCourseName());
                mAudioPlayer.start(AudioPlayer.PLAYER_COUNT_DOWN, mModel.getRestMusic());
            }
        }
    }

    @Override
    public void changeBackgroundMusicState() {
        mAudioPlayer.changeBackgroundMusicState();
        // The flag is read back from the player rather than flipped, so it matches the player;
        // being static, it carries over into later actions.
        TrainingPresenter.mBGMAudioPlaying = mAudioPlayer.isPlaying(AudioPlayer.PLAYER_BGM);
        mView.setBackGroundMusicBtnState(TrainingPresenter.mBGMAudioPlaying);
    }

    @Override
    public void changePlayerState() {
        // Toggles between the pause view and the playing view; background music resumes only if
        // the user left it switched on.
        if (isPlaying()) {
            Logger.i("暂停播放");
            pauseVideoPlayer();
            mView.showPauseView(mModel.getWisdom(), mModel.getVideoTitle());
            mAudioPlayer.pause(AudioPlayer.PLAYER_BGM);
        } else {
            if (TrainingPresenter.mBGMAudioPlaying) {
                mAudioPlayer.resume(AudioPlayer.PLAYER_BGM);
            }
            resumeVideoPlayer();
            mView.showPlayingView();
            Logger.i("恢复播放");
        }
    }

    @Override
    public void startVideoPlayer() {
        // isPlaying is set before the explanation starts, so its completion listener moves
        // straight on to the count-down instead of waiting.
        isPlaying = true;
        mView.setGifDrawable(mGifDrawable);
        state = PLAYING_EXPLAIN;
        mAudioPlayer.reset(AudioPlayer.PLAYER_EXPLAIN);
        mView.setBackGroundMusicBtnState(TrainingPresenter.mBGMAudioPlaying);
        // Background music always restarts from the beginning and is paused at once when the flag
        // is off, so a later resume has a track to continue.
        mAudioPlayer.reset(AudioPlayer.PLAYER_BGM);
        mAudioPlayer.start(AudioPlayer.PLAYER_BGM, mModel.getBackgroundMusicFile());
        if (!TrainingPresenter.mBGMAudioPlaying) {
            mAudioPlayer.pause(AudioPlayer.PLAYER_BGM);
        }
        mAudioPlayer.start(AudioPlayer.PLAYER_EXPLAIN, mModel.getExplainAudioFile());

        // When the explanation ends, the phase moves to count-down. If playback is paused at that
        // moment, the next step waits behind completedWhilePaused.
        mAudioPlayer.setOnCompletionListener(AudioPlayer.PLAYER_EXPLAIN,
                new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The state changes even while paused, so the next resume takes the
                        // count-down branch and sees completedWhilePaused.
                        state = PLAYING_COUNT_DOWN;

                        if (isPlaying()) {
                            onExplainCompletion();
                        } else {
                            completedWhilePaused = true;
                        }
                    }
                });

    }

    private void onExplainCompletion() {
        mPresenter.showCountDownView();
        mAudioPlayer.reset(AudioPlayer.PLAYER_EXPLAIN);
        mAudioPlayer.start(AudioPlayer.PLAYER_COUNT_DOWN, mModel.getCountDownMusic());
        mAudioPlayer.setOnCompletionListener(AudioPlayer.PLAYER_COUNT_DOWN,
                new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Same pattern as the explanation listener: the state moves to video
                        // first, and the start waits when paused.
                        state = PLAYING_VIDEO;
                        if (isPlaying()) {
                            onCountDownCompletion();
                        } else {
                            completedWhilePaused = true;
                        }
                    }
                });
    }

    private void onCountDownCompletion() {
        mPresenter.hideCountDownView();
        startVideoTimer();
        mTrainingTimer.startTimer();
        // Clearing this listener stops the rest and completion sounds, which reuse the count-down
        // player, from starting another video phase.
        mAudioPlayer.setOnCompletionListener(AudioPlayer.PLAYER_COUNT_DOWN, null);
    }

    private void startVideoTimer() {
        state = PLAYING_VIDEO;
        // Removing first keeps a single chain of ticks when this runs again on resume; two chains
        // would count two seconds per second.
        mHandler.removeCallbacks(mVideoTimerRunnable);
        // The first tick comes 700 ms after start or resume, and each later tick 1000 ms after the
        // previous one.
        mHandler.postDelayed(mVideoTimerRunnable, 700);
    }

    private Runnable mVideoTimerRunnable = new Runnable() {
        public void run() {
            // With an action time of 3000 ms, ticks at 0, 1000, 2000 and 3000 show 0 to 3 seconds,
            // and the tick at 4000 completes the action, about 4700 ms after the video phase
            // starts.
            if (mCurrentPosition > mModel.getActionTime()) {
                gifPlayerCompleted();
                mHandler.removeCallbacks(this);
            } else {
                // play(-1) is called from the second tick onward.
                if (mCurrentPosition >= 1000) {
                    mAudioPlayer.play(-1);
                }
                mView.setTexts(String.valueOf(mCurrentPosition / 1000), "/ " + StringUtils.progressToSecond(mModel.getActionTime()) + "秒");
                // The bar is course-wide: 30000 ms of earlier actions plus a position of 5000
                // gives 35000, while the text beside it shows only the 5000 of this action.
                mView.onProgressChange((int) (mCurrentPosition + mActionTotalTime));
                mView.setProgressBarCurrentText(StringUtils.millisToString(mCurrentPosition));
                mCurrentPosition = mCurrentPosition + 1000;
                Logger.i("progress: %s  \t mActionTotalTime : %s", mCurrentPosition, mActionTotalTime);
                mHandler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    public void pauseVideoPlayer() {
        // Pauses the player of the current phase; the video phase also stops the tick chain. The
        // GIF, insert-audio pool and training timer are paused in every phase.
        if (state == PLAYING_VIDEO) {
            mAudioPlayer.pause(AudioPlayer.PLAYER_EXPLAIN);
            stopVideoTimer();
        } else if (state == PLAYING_COUNT_DOWN) {
            mAudioPlayer.pause(AudioPlayer.PLAYER_COUNT_DOWN);
        } else {
            mAudioPlayer.pause(AudioPlayer.PLAYER_EXPLAIN);
        }
        if (mGifDrawable != null && mGifDrawable.isPlaying()) {
            mGifDrawable.pause();
        }

        mAudioPlayerPool.pauseAll();
        mTrainingTimer.pauseTimer();

        isPlaying = false;
    }

    @Override
    public void resumeVideoPlayer() {
        // Mirrors pauseVideoPlayer per phase, but first runs any phase change that completed while
        // paused, so no transition is lost.
        if (state == PLAYING_VIDEO) {
            // completedWhilePaused means the count-down finished while paused, so the video phase
            // starts now.
            if (completedWhilePaused) {
                completedWhilePaused = false;
                onCountDownCompletion();
            } else {
                startVideoTimer();
            }
        } else if (state == PLAYING_COUNT_DOWN) {
            // completedWhilePaused means the explanation finished while paused, so the count-down
            // starts now.
            if (completedWhilePaused) {
                completedWhilePaused = false;
                onExplainCompletion();
            } else {
                mPresenter.showCountDownView();
                mAudioPlayer.resume(AudioPlayer.PLAYER_COUNT_DOWN);
            }
        } else {
            // Explanation phase: its audio simply continues, and its completion listener still
            // drives the next step.
            mAudioPlayer.resume(AudioPlayer.PLAYER_EXPLAIN);
        }
        if (mGifDrawable != null && !gifPlayerFinish) {
            mGifDrawable.start();
        }
        if (TrainingPresenter.mBGMAudioPlaying) {
            mAudioPlayer.resume(AudioPlayer.PLAYER_BGM);
        }
        mAudioPlayerPool.startAll();
        mTrainingTimer.resumeTimer();
        isPlaying = true;

    }

    private void stopVideoTimer() {
        mHandler.removeCallbacks(mVideoTimerRunnable);
    }

    @Override
    public void resetVideoPlayer() {
        mAudioPlayer.reset(AudioPlayer.PLAYER_EXPLAIN);
        // Rewinds the GIF only after its loop ended; isPlaying becomes true although no player or
        // timer is started here.
        if (mGifDrawable != null && gifPlayerFinish) {
            mGifDrawable.reset();
        }

        isPlaying = true;

    }

    @Override
    public void onDestroy() {
        // Releases the GIF's native memory; the drawable must not be drawn afterwards.
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
        }
    }

    @Override
    public void onStop() {
        // Only the tick chain stops; isPlaying and the audio players are left as they are.
        stopVideoTimer();
    }

    @Override
    public void onResume() {
        //DO NOTHING
    }

    @Override
    public void onPause() {
        // During rest the players keep their state and no pause view is shown, but background
        // music is paused in both cases.
        if (!isResting()) {
            pauseVideoPlayer();
            mView.showPauseView(mModel.getWisdom(), mModel.getVideoTitle());
        }
        mAudioPlayer.pause(AudioPlayer.PLAYER_BGM); //背景音无论如何都需要暂停播放
    }


    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isResting() {
        return isResting;
    }

    @Override
    public void onCancelExitDialog() {
        // Dismissing the exit dialog resumes from the current phase.
        resumeVideoPlayer();
    }
}
