/*
 * Runs one action group of a training course through three phases: an explanation track, a
 * countdown track, then a GIF looping a set number of times with a counted sound per loop.
 * Afterward it rests, moves to the next group or shows completion. The int state records the
 * phase, and completion listeners on the explanation player advance it; completedWhilePaused lets
 * a pause that lands on a phase change be replayed on resume. nextActionGroup loads the GIF and
 * timed clips before startVideoPlayer. Pause and resume fan out to audio players, GIF, clip pool,
 * timer and progress poller.
 */
package com.veldatro.recova.function.training;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

class HandleFrequency implements TrainingPresenter.GifPlayerHandler {

    /**
     * Phase values for state; state stays 0 until startVideoPlayer sets PLAYING_EXPLAIN.
     */
    private static final int PLAYING_COUNT_DOWN = 1;
    private static final int PLAYING_EXPLAIN = 2;
    private static final int PLAYING_VIDEO = 3;
    private final AudioPlayerPool mAudioPlayerPool;
    private int state;
    private boolean isPlaying;
    private boolean isResting;
    private GifDrawable mGifDrawable;
    /**
     * Set when a phase's track ends while paused; resumeVideoPlayer then runs that phase's
     * completion step.
     */
    private boolean completedWhilePaused;
    /**
     * True from the end of the countdown until the GIF finishes; loop sounds only play while it is
     * set.
     */
    private boolean mSoundPollPlaying;
    /**
     * Set when all GIF loops are done, so the next play press restarts the GIF instead of resuming
     * it.
     */
    private boolean gifPlayerFinish;
    /**
     * Offset from the model, added to every progress reading.
     */
    private long mActionTotalTime;
    private String mCourseTotalTimeText;
    /**
     * Current loop, starting at 1 for each group.
     */
    private int mLoopNumber;

    private Handler mHandler = new Handler();
    /**
     * Polls the GIF every 150 ms while playing, and stops re-posting once isPlaying is false.
     * Progress is the position in the current loop, plus the completed loops, plus the offset. For
     * example, position 500, duration 2000, loop 3 and offset 10000 give 500 + 4000 + 10000 =
     * 14500 ms.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int progress = (int) (mGifDrawable.getCurrentPosition() + ((mLoopNumber - 1)
                        * mGifDrawable.getDuration() + mActionTotalTime));
                Logger.i("progress: %s  \t mActionTotalTime : %s  \t mLoopNumber:%s", progress, mActionTotalTime, mLoopNumber);
                // A non-positive value gives 0, since abs(p) + p is 0 for p ≤ 0.
                mView.onProgressChange(progress > 0 ? progress : Math.abs(progress) + progress);
                mView.setProgressBarCurrentText(StringUtils.millisToString(progress));
                mHandler.postDelayed(this, 150);
            }
        }
    };

    private final TrainingPresenter mPresenter;
    private final TrainingContract.View mView;
    private final TrainingContract.Model mModel;
    private final AudioPlayer mAudioPlayer;
    private final TrainingTimer mTrainingTimer;

    HandleFrequency(TrainingPresenter presenter, final TrainingContract.View mView,
                    TrainingContract.Model mModel, AudioPlayer audioPlayer,
                    TrainingTimer trainingTimer, AudioPlayerPool audioPlayerPool) {
        this.mPresenter = presenter;
        this.mView = mView;
        this.mModel = mModel;
        this.mAudioPlayer = audioPlayer;
        this.mTrainingTimer = trainingTimer;
        this.mAudioPlayerPool = audioPlayerPool;
    }

    @Override
    public void nextActionGroup() {
        isResting = false;
        gifPlayerFinish = false;
        mTrainingTimer.reset();
        mTrainingTimer.setTimerTask(getTimerTask(mModel.getInsertAudio()));
        mView.showPlayingView();
        mLoopNumber = 1;
        mActionTotalTime = mModel.getActionTimeInCourse();
        // The previous GIF is released first, so if this one fails to load the field is null.
        initGifDrawable();//1、这里先初始化Gif文件。
        if (mGifDrawable != null) {
            setText(0);
            mView.setProgressBarMax((int) mModel.getCourseTotalTime(), mModel.getActionCount()); // 设置进度条最大值
            mCourseTotalTimeText = StringUtils.millisToString(mModel.getCourseTotalTime());
            mView.setProgressBarMaxText(mCourseTotalTimeText);
            mView.setCurrentCourseName(mModel.getVideoTitle());
            mView.setNextActionName(mModel.getNextActionName()); //动作名称。
            mView.showCourseTips(mModel.getCourseTips()); //动作提示。
        }
    }

    /**
     * Keys each clip runnable by its second number, so a later clip with the same second replaces
     * the earlier one. A null or empty list yields null.
     */
    private ConcurrentHashMap<Integer, Runnable> getTimerTask(List<Course.InsertAudio> audio) {
        ConcurrentHashMap<Integer, Runnable> map = null;
        if (audio != null && !audio.isEmpty()) {
            map = new ConcurrentHashMap<>();
            for (int i = 0; i < audio.size(); i++) {
                map.put(audio.get(i).getSecondNum(), new AudioPlayerRunnable(audio.get(i), mAudioPlayerPool));
            }
        }
        return map;
    }

    private void setText(int loopNumber) {
        // Caps the shown count at the loop count. Example: loop count 10, loopNumber 11 shows 10.
        mView.setTexts(String.valueOf(loopNumber > mModel.getLoopCount() ? mModel.getLoopCount() : loopNumber),
                "/ " + String.format(App.getStr(R.string.training_count), mModel.getLoopCount()));
    }

    /**
     * Stops the phase and resets the explanation player so it can take the completion or rest
     * track, which the COUNT_DOWN selector routes to it. With no next action, the record is
     * uploaded and the complete dialog is shown. Otherwise a rest time of 0 goes straight to the
     * next group, and any other rest time shows the rest view.
     */
    private void gifPlayerCompleted() {
        Logger.t("TrainingPresenter", 0).i("GIF 播放完毕");
        mSoundPollPlaying = false;
        gifPlayerFinish = true;
        isPlaying = false;
        pauseVideoPlayer();
        mAudioPlayer.reset(AudioPlayer.PLAYER_EXPLAIN);
        if (!mModel.hasNextAction()) {
            mView.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPresenter.uploadTrainingRecord();
            mView.showCompleteDialog();
            mAudioPlayer.start(AudioPlayer.PLAYER_COUNT_DOWN, mModel.getCompleteMusic());
        } else {
            int restTime = mModel.getRestTime();
            if (restTime == 0) {
                mPresenter.nextActionGroup();
            } else {
                isResting = true;
                mView.showRestView(mModel.getWisdom(), restTime, mModel.getNextActionName());
                mAudioPlayer.start(AudioPlayer.PLAYER_COUNT_DOWN, mModel.getRestMusic());
            }
        }
    }

    private void initGifDrawable() {
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
            mGifDrawable = null;
        }
        try {
            mGifDrawable = new GifDrawable(mModel.getGifFile());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.t("SwipyRefreshLayout").e("读取GIF图片失败!  %s", mModel.getGifFile());
        }
        if (mGifDrawable != null) {
            // The GIF itself stops after the model's loop count.
            mGifDrawable.setLoopCount(mModel.getLoopCount());
            mGifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Counts loops only in the video phase. With a loop count of 3, completions
                    // move mLoopNumber to 2 and then 3, each playing its sound; the completion
                    // that makes it 4 ends the group. The listener is then removed, so a replay of
                    // the GIF does not count again.
                    if (state == PLAYING_VIDEO) {
                        mLoopNumber++;
                        if (mSoundPollPlaying && mLoopNumber <= mModel.getLoopCount()) {
                            mAudioPlayer.play(mLoopNumber);
                            setText(mLoopNumber);
                        }
                        if (mLoopNumber == mModel.getLoopCount() + 1) {
                            gifPlayerCompleted();
                            mGifDrawable.removeAnimationListener(this);
                        }
                    }
                }
            });
        }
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
        resumeVideoPlayer();
    }

    private void startReadProgress() {
        mHandler.postDelayed(mRunnable, 150);
    }

    private void stopReadProgress() {
        mHandler.removeCallbacks(mRunnable);

    }

    @Override
    public void changePlayerState() {
        // Pausing also pauses background music and shows the pause view.
        if (isPlaying()) {
            Logger.t("TrainingPresenter", 0).i("暂停播放");
            pauseVideoPlayer();
            mAudioPlayer.pause(AudioPlayer.PLAYER_BGM);
            mView.showPauseView(mModel.getWisdom(), mModel.getVideoTitle());
        } else {
            Logger.t("TrainingPresenter", 0).i("gifPlayerFinish %s", gifPlayerFinish);
            if (gifPlayerFinish) {
                Logger.t("TrainingPresenter", 0).i("重新播放");
                resetVideoPlayer();
            } else {
                resumeVideoPlayer();
                Logger.t("TrainingPresenter", 0).i("继续播放");
            }
            mView.showPlayingView();
        }
    }

    @Override
    public void changeBackgroundMusicState() {
        mAudioPlayer.changeBackgroundMusicState();
        // The static flag keeps the user's music choice for later groups; startVideoPlayer and
        // resumeVideoPlayer read it.
        TrainingPresenter.mBGMAudioPlaying = mAudioPlayer.isPlaying(AudioPlayer.PLAYER_BGM);
        mView.setBackGroundMusicBtnState(TrainingPresenter.mBGMAudioPlaying);
    }

    @Override
    public void startVideoPlayer() {
        // Enters the explanation phase, and both players are reset so they accept new files.
        // Background music always starts and is paused at once if the user turned it off, so a
        // later toggle has a prepared player to start.
        state = PLAYING_EXPLAIN;
        isPlaying = true;
        mView.setGifDrawable(mGifDrawable);
        mAudioPlayer.reset(AudioPlayer.PLAYER_EXPLAIN);
        mAudioPlayer.reset(AudioPlayer.PLAYER_BGM);

        mView.setBackGroundMusicBtnState(TrainingPresenter.mBGMAudioPlaying);
        mAudioPlayer.start(AudioPlayer.PLAYER_BGM, mModel.getBackgroundMusicFile());
        if (!TrainingPresenter.mBGMAudioPlaying) {
            mAudioPlayer.pause(AudioPlayer.PLAYER_BGM);
        }
        mAudioPlayer.start(AudioPlayer.PLAYER_EXPLAIN, mModel.getExplainAudioFile());
        mAudioPlayer.setOnCompletionListener(AudioPlayer.PLAYER_EXPLAIN, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // state moves to the countdown phase before the pause check. A resume after a
                // pause that landed here therefore sees COUNT_DOWN with completedWhilePaused set,
                // and replays onExplainCompletion.
                state = PLAYING_COUNT_DOWN;
                if (isPlaying()) {
                    Logger.t("TrainingPresenter", 0).i("讲解音频播放完毕");
                    onExplainCompletion();
                } else {
                    completedWhilePaused = true;
                    Logger.t("TrainingPresenter", 0).i("点击暂停时，正好讲解音频播放完毕");
                }
            }
        });
    }

    /**
     * Plays the countdown track on the explanation player after resetting it, and the new listener
     * replaces the explanation listener. The same pause handling moves state to PLAYING_VIDEO.
     */
    private void onExplainCompletion() {
        mAudioPlayer.reset(AudioPlayer.PLAYER_EXPLAIN);
        mAudioPlayer.start(AudioPlayer.PLAYER_COUNT_DOWN, mModel.getCountDownMusic());
        mPresenter.showCountDownView();
        mAudioPlayer.setOnCompletionListener(AudioPlayer.PLAYER_COUNT_DOWN, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PLAYING_VIDEO;
                if (isPlaying()) {
                    onCountDownCompletion();
                } else {
                    completedWhilePaused = true;
                    Logger.t("TrainingPresenter", 0).i("点击暂停时，正好倒计时播放完毕");
                }
            }
        });
    }

    /**
     * Starts the video phase: the GIF restarts from its first frame with progress polling, loop 1
     * is shown and its sound played, the countdown listener is cleared, and the clip timer starts.
     */
    private void onCountDownCompletion() {
        Logger.t("TrainingPresenter", 0).i("倒计时播放完毕");
        mPresenter.hideCountDownView();
        mSoundPollPlaying = true; //表示开始第一组声音池的播放.
        resetVideoPlayer();
        setText(mLoopNumber);
        mAudioPlayer.play(mLoopNumber); //声音池中当前次数的声音
        mAudioPlayer.setOnCompletionListener(AudioPlayer.PLAYER_COUNT_DOWN, null);
        mTrainingTimer.startTimer(); // 动作讲解音频结束后再开启插入音频播放定时
    }

    @Override
    public void pauseVideoPlayer() {
        isPlaying = false;
        if (state == PLAYING_VIDEO) {
            Logger.t("TrainingPresenter", 0).i("暂停视频");
        } else if (state == PLAYING_COUNT_DOWN) {
            Logger.t("TrainingPresenter", 0).i("暂停倒计时");
            mAudioPlayer.pause(AudioPlayer.PLAYER_COUNT_DOWN);
            mPresenter.hideCountDownView();
        } else {
            Logger.t("TrainingPresenter", 0).i("暂停讲解音频");
            mAudioPlayer.pause(AudioPlayer.PLAYER_EXPLAIN);
        }
        // Skipped when no GIF was loaded.
        if (mGifDrawable != null) {
            mGifDrawable.pause();
        }
        mAudioPlayerPool.pauseAll();
        mTrainingTimer.pauseTimer();
        stopReadProgress();
    }

    @Override
    public void resetVideoPlayer() {
        isPlaying = true;
        // The GIF restart and the progress poll happen only when a GIF is loaded.
        if (mGifDrawable != null) {
            mGifDrawable.reset();
            gifPlayerFinish = false;
            startReadProgress();
        }
    }

    @Override
    public void resumeVideoPlayer() {
        isPlaying = true;
        if (state == PLAYING_VIDEO) {
            if (completedWhilePaused) {
                completedWhilePaused = false;
                Logger.t("TrainingPresenter", 0).i("点击暂停时，正好倒计时播放完毕,现在重新开始");
                onCountDownCompletion();
            } else {
                if (mGifDrawable != null) {
                    startReadProgress();
                }
            }
            Logger.t("TrainingPresenter", 0).i("继续播放视频");
        } else if (state == PLAYING_COUNT_DOWN) {
            if (completedWhilePaused) {
                completedWhilePaused = false;
                Logger.t("TrainingPresenter", 0).i("点击暂停时，正好讲解音频播放完毕,现在重新开始");
                onExplainCompletion();
            } else {
                mAudioPlayer.resume(AudioPlayer.PLAYER_COUNT_DOWN);
                mPresenter.showCountDownView();
                Logger.t("TrainingPresenter", 0).i("继续播放倒计时");
            }
        } else if (state == PLAYING_EXPLAIN) {
            mAudioPlayer.resume(AudioPlayer.PLAYER_EXPLAIN);
            Logger.t("TrainingPresenter", 0).i("继续播放讲解音频");
        }
        if (TrainingPresenter.mBGMAudioPlaying) {
            mAudioPlayer.resume(AudioPlayer.PLAYER_BGM);
        }
        if (mGifDrawable != null) {
            mGifDrawable.start();
        }
        mAudioPlayerPool.startAll();
        mTrainingTimer.resumeTimer();
    }

    @Override
    public void onPause() {
        // While resting, only the background music is paused and the rest view stays as it is.
        if (!isResting()) {
            pauseVideoPlayer();
            mView.showPauseView(mModel.getWisdom(), mModel.getVideoTitle());
        }
        mAudioPlayer.pause(AudioPlayer.PLAYER_BGM);
    }

    @Override
    public void onStop() {
        if (!(mHandler == null || mRunnable == null)) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Frees the GIF's native resources; it cannot be drawn afterward.
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
        }
    }

}
