/*
 * Runs a training session for one Course. For each action group it picks one of two playback
 * strategies from the model's type, then forwards user actions, rotation and lifecycle calls to
 * that strategy. Both strategies share the one TrainingTimer, AudioPlayer and AudioPlayerPool
 * built here, so whichever one is active drives the same timer thread and players. The presenter
 * also runs a countdown read from the explain player's position, and uploads the training record,
 * posting an EventBus event on success. nextActionGroup must run before the other delegating
 * calls, because it is what assigns the active strategy.
 */
package com.veldatro.recova.function.training;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.example.mvplibrary.utils.UserEvent;
import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.net.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

class TrainingPresenter extends TrainingContract.Presenter {

    static final String TAG = "TrainingPresenter";
    /**
     * The pool, timer and audio player are built here and passed to both handlers, so the active
     * handler always drives the same instances.
     */
    final private AudioPlayerPool mAudioPlayerPool = new AudioPlayerPool();
    final private TrainingTimer mTrainingTimer;
    final private AudioPlayer mAudioPlayer;
    final private HandleFrequency mHandleFrequency;
    final private HandleSecond mHandleSecond;
    /**
     * Current strategy, assigned only in nextActionGroup; every delegating method below reads it.
     */
    private GifPlayerHandler mGifPlayerHandler;
    private static final int TYPE_FREQUENCY = 2;
    private static final int TYPE_SECOND = 1;
    /**
     * Static, so the value is shared by every presenter instance and outlives any one of them;
     * starts as true.
     */
    static boolean mBGMAudioPlaying = true;
    private Handler mHandler = new Handler();
    /**
     * Set by onPause and cleared by onResume; while it is true, onConfigurationChanged does not
     * redraw.
     */
    private boolean isPause = false;

    TrainingPresenter(Context context, TrainingContract.View view, Course course) {
        super(context, view);

        getModel().setCourse(course);

        mTrainingTimer = new TrainingTimer(1000);
        mAudioPlayer = new AudioPlayer(context);
        mHandleFrequency = new HandleFrequency(this, view, getModel(), mAudioPlayer, mTrainingTimer, mAudioPlayerPool);
        mHandleSecond = new HandleSecond(this, view, getModel(), mAudioPlayer, mTrainingTimer, mAudioPlayerPool);

        // Starts the timer thread. Its handler exists only once run() has prepared the looper, and
        // until then the timer's start, pause, resume and stop calls do nothing.
        mTrainingTimer.start();
    }

    @Override
    void fullScreen() {
        if (getView().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getView().setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    void changePlayerState() {
        mGifPlayerHandler.changePlayerState();
    }

    @Override
    void nextActionGroup() {
        // The model advances first, so getType below reads the new action group's type.
        getModel().nextAction();
        if (getType() == TYPE_FREQUENCY) {
            Logger.i("按次数播放");
            mGifPlayerHandler = mHandleFrequency;
        } else {
            Logger.i("按时间播放");
            mGifPlayerHandler = mHandleSecond;
        }
        mGifPlayerHandler.nextActionGroup();
        /*NOTE 开始播放*/
        mGifPlayerHandler.startVideoPlayer();
    }

    @Override
    void changeBackgroundMusicState() {
        mGifPlayerHandler.changeBackgroundMusicState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation, rebuilds the view for the handler's state: the playing view, the rest
        // view with the next action's name, or the pause view with the video title.
        if (!isPause) {
            Logger.t(TAG, 0).e("横竖屏切换 %s", App.isBackground());
            if (mGifPlayerHandler.isPlaying()) {
                getView().showPlayingView();
                Logger.t(TAG, 0).e("显示播放界面");
            } else if (mGifPlayerHandler.isResting()) {
                Logger.t(TAG, 0).e("显示休息界面");
                getView().showRestView(getModel().getWisdom(), getModel().getNextActionName());
            } else {
                Logger.t(TAG, 0).e("显示暂停界面");
                getView().showPauseView(getModel().getWisdom(), getModel().getVideoTitle());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        Logger.t(TAG, 0).i("onBackPressed");
        // In landscape, back only returns to portrait. In portrait it pauses playback if it was
        // playing and asks whether to exit.
        if (getView().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Records whether playback was paused here, so cancelling the dialog resumes only in
            // that case and a session that was already paused stays paused.
            boolean canResume = false;
            if (mGifPlayerHandler.isPlaying()) {
                canResume = true;
                mGifPlayerHandler.pauseVideoPlayer();
            }
            final boolean finalCanResume = canResume;
            getView().showExitDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalCanResume) {
                        mGifPlayerHandler.onCancelExitDialog();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExitTraining();
                    getView().finish();
                }
            });
        }
        return true;
    }

    private int getType() {
        // Model type 0 maps to TYPE_FREQUENCY; every other value maps to TYPE_SECOND.
        return getModel().getType() == 0 ? TYPE_FREQUENCY : TYPE_SECOND;
    }

    @Override
    void onExitTraining() {
    }

    @Override
    void uploadTrainingRecord() {

        // Both onError and onNext hide this dialog. Only success posts UserEvent(0) on the default
        // EventBus; failure shows a message instead.
        getView().showDialog(null);

        add(getModel().uploadTrainingRecord().subscribe(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().hideDialog();
                getView().showMessage(App.getStr(R.string.upload_training_record));
            }

            @Override
            public void onNext(BaseResponse response) {
                getView().hideDialog();
                EventBus.getDefault().post(new UserEvent(0));
            }
        }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down in this order: the active handler, then the timer thread's looper, then the
        // single player, and last the pool, which is stopped before release.
        mGifPlayerHandler.onDestroy();
        mTrainingTimer.stopTimer();
        mAudioPlayer.releaseAll();
        mAudioPlayerPool.stopAll();
        mAudioPlayerPool.releaseALL();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGifPlayerHandler.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        mGifPlayerHandler.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        mGifPlayerHandler.onPause();
    }

    @Override
    public TrainingContract.Model createModel() {
        return new TrainingModel();
    }

    private Runnable mCountDownTimer = new Runnable() {
        @Override
        public void run() {
            // Reposts itself first, so the count <= 0 branch has to remove the callback to end the
            // loop.
            mHandler.postDelayed(this, 300);
            // Seconds left, from the explain player's position: 1500 ms gives 3 - 1 = 2, and 3000
            // ms or more gives 0 or less, which hides the view.
            int count = (int) (3 - Math.floor(mAudioPlayer.getExplainPlayer().getCurrentPosition() / 1000));
            getView().showCountDownView(String.valueOf(count));
            if (count <= 0) {
                mHandler.removeCallbacks(this);
                getView().hideCountDownView();
            }
        }
    };

    void hideCountDownView() {
        Logger.t(TAG, 0).i("hideCountDownView");
        getView().hideCountDownView();
        // Removing the callback stops the self-reposting countdown even before it reaches zero.
        mHandler.removeCallbacks(mCountDownTimer);
    }

    void showCountDownView() {
        Logger.t(TAG, 0).i("showCountDownView");
        // The first update comes 300 ms later, then one every 300 ms until the count reaches zero
        // or hideCountDownView is called.
        mHandler.postDelayed(mCountDownTimer, 300);
    }

    /**
     * Strategy that both handlers implement; the presenter forwards user actions and lifecycle
     * calls to whichever one nextActionGroup chose.
     */
    interface GifPlayerHandler {
        void startVideoPlayer();

        void pauseVideoPlayer();

        void resumeVideoPlayer();

        void resetVideoPlayer();

        void nextActionGroup();

        void changeBackgroundMusicState();

        boolean isResting();

        boolean isPlaying();

        void changePlayerState();

        void onStop();

        void onPause();

        void onResume();

        void onDestroy();

        void onCancelExitDialog();
    }
}
