/*
 * Plays a Course as a training session. startTrainingActivity puts the Course in the intent,
 * createPresenter hands it to a TrainingPresenter, and onCreate starts the first action group.
 * From then on the presenter drives the phases and calls the TrainingContract.View methods to set
 * texts, the GIF, progress, buttons and the pause and rest overlays, while this activity forwards
 * clicks to it. The rest count-down is the only timing kept here: mRestSeconds and a Handler tick
 * once a second, stop in onPause, resume in onResume, and call nextActionGroup at zero or on skip.
 */
package com.veldatro.recova.function.training;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.utils.DialogUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 训练界面: 按课程的动作依次播放 GIF、讲解、倒计时、计时/计次, 动作之间休息。
 * The presenter drives the phases; this screen shows them, counts the rest down and starts the
 * next action group when the rest ends or is skipped.
 */
public class TrainingActivity extends MvpActivity<TrainingContract.Presenter> implements TrainingContract.View {

    /**
     * The intent extra key that startTrainingActivity writes and createPresenter reads; both sides
     * must use the same key.
     */
    private static final String KEY_COURSE = "course";

    private GifImageView mGivTraining;
    private TextView mTvName;
    private TextView mTvNext;
    private TextView mTvTips;
    private TextView mTvCurrent;
    private TextView mTvTotal;
    private TextView mTvTimeCurrent;
    private TextView mTvTimeMax;
    private TextView mTvCountDown;
    private ProgressBar mPbTraining;
    private TextView mTvBack;
    private ImageView mIvPlay;
    private ImageView mIvBgm;
    private View mLlPause;
    private TextView mTvPauseTitle;
    private TextView mTvPauseWisdom;
    private View mLlRest;
    private TextView mTvRestTime;
    private TextView mTvRestNext;
    private TextView mTvRestWisdom;
    private Dialog mExitDialog;
    private Dialog mCompleteDialog;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper, and the ticks can update views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * 剩余的休息秒数, 0 表示没有在休息
     */
    private int mRestSeconds;

    /**
     * Each tick subtracts before it checks. With a rest of 3, the label shows 2 after one second
     * and 1 after two; the third tick reaches 0 and calls endRest instead of posting itself again.
     */
    private final Runnable mRestRunnable = new Runnable() {
        @Override
        public void run() {
            mRestSeconds--;
            if (mRestSeconds > 0) {
                mTvRestTime.setText(getString(R.string.training_rest_time, mRestSeconds));
                mHandler.postDelayed(this, 1000);
            } else {
                endRest();
            }
        }
    };

    public static void startTrainingActivity(Context context, Course course) {
        Intent intent = new Intent(context, TrainingActivity.class);
        // The cast picks the Parcelable overload of putExtra, which matches getParcelableExtra in
        // createPresenter. It fails at run time if the given Course is not Parcelable.
        intent.putExtra(KEY_COURSE, (Parcelable) course);
        context.startActivity(intent);
    }

    @Override
    protected TrainingContract.Presenter createPresenter() {
        // getParcelableExtra returns null when the activity was started without this extra, and
        // the presenter then receives a null course.
        Course course = getIntent().getParcelableExtra(KEY_COURSE);
        return new TrainingPresenter(this, this, course);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole session, since the user may not touch the screen
        // while exercising.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        addSuccessView(R.layout.activity_training);
        // initView has to run after the training layout is added, because its findViewById lookups
        // need those views. The presenter is started only afterwards, so any view callback it
        // makes finds these fields already set.
        initView();
        // 开始第一个动作组
        getPresenter().nextActionGroup();
    }

    private void initView() {
        mGivTraining = (GifImageView) findViewById(R.id.giv_training);
        mTvName = (TextView) findViewById(R.id.tv_training_name);
        mTvNext = (TextView) findViewById(R.id.tv_training_next);
        mTvTips = (TextView) findViewById(R.id.tv_training_tips);
        mTvCurrent = (TextView) findViewById(R.id.tv_training_current);
        mTvTotal = (TextView) findViewById(R.id.tv_training_total);
        mTvTimeCurrent = (TextView) findViewById(R.id.tv_training_time_current);
        mTvTimeMax = (TextView) findViewById(R.id.tv_training_time_max);
        mTvCountDown = (TextView) findViewById(R.id.tv_training_countdown);
        mPbTraining = (ProgressBar) findViewById(R.id.pb_training);
        mTvBack = (TextView) findViewById(R.id.tv_training_back);
        mIvPlay = (ImageView) findViewById(R.id.iv_training_play);
        mIvBgm = (ImageView) findViewById(R.id.iv_training_bgm);
        mLlPause = findViewById(R.id.ll_training_pause);
        mTvPauseTitle = (TextView) findViewById(R.id.tv_training_pause_title);
        mTvPauseWisdom = (TextView) findViewById(R.id.tv_training_pause_wisdom);
        mLlRest = findViewById(R.id.ll_training_rest);
        mTvRestTime = (TextView) findViewById(R.id.tv_training_rest_time);
        mTvRestNext = (TextView) findViewById(R.id.tv_training_rest_next);
        mTvRestWisdom = (TextView) findViewById(R.id.tv_training_rest_wisdom);

        // One listener is shared by the play icon and the resume button on the pause overlay, so
        // both toggle the same presenter state.
        View.OnClickListener playListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().changePlayerState();
            }
        };
        mIvPlay.setOnClickListener(playListener);
        findViewById(R.id.btn_training_resume).setOnClickListener(playListener);
        mIvBgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().changeBackgroundMusicState();
            }
        });
        findViewById(R.id.tv_training_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().fullScreen();
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the on-screen back text through the same path as the system back key.
                onBackPressed();
            }
        });
        findViewById(R.id.btn_training_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping ends the rest at once, through the same path as a count-down that
                // reaches zero.
                endRest();
            }
        });
    }

    /**
     * 休息结束 (倒计时到 0 或跳过), 开始下一个动作组
     */
    private void endRest() {
        // Removing the pending tick first stops a queued run from decrementing again after a skip.
        // Setting the count to 0 stops onResume from restarting the count-down. Only then does the
        // presenter move on.
        mHandler.removeCallbacks(mRestRunnable);
        mRestSeconds = 0;
        getPresenter().nextActionGroup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 离开界面时休息倒计时停止, 回来后继续
        if (mRestSeconds > 0) {
            // Any pending tick is removed before posting, so a repeated resume never leaves two
            // chains running, which would count down twice a second. The count restarts with a
            // full one-second delay, so any part of a second that had passed before the pause is
            // lost.
            mHandler.removeCallbacks(mRestRunnable);
            mHandler.postDelayed(mRestRunnable, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the tick is cancelled; mRestSeconds keeps its value, which tells onResume to
        // continue the count-down.
        mHandler.removeCallbacks(mRestRunnable);
    }

    @Override
    protected void onDestroy() {
        // A tick still queued after destruction would call endRest and reach the presenter, so it
        // is removed. Dialogs that are still showing are dismissed so their windows do not outlive
        // the activity.
        mHandler.removeCallbacks(mRestRunnable);
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
        if (mCompleteDialog != null) {
            mCompleteDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void hideBackButton() {
        mTvBack.setVisibility(View.GONE);
    }

    @Override
    public void showBackButton() {
        mTvBack.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter passes first = continue training, second = quit (and finish).
     */
    @Override
    public void showExitDialog(View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        // The returned dialog is kept so onDestroy can dismiss it if the activity goes away while
        // the dialog is open.
        mExitDialog = DialogUtil.showCustomDialog(this, getString(R.string.training_exit_title),
                getString(R.string.training_resume), getString(R.string.training_exit),
                confirmClickListener, cancelClickListener);
    }

    @Override
    public void setCurrentCourseName(String content) {
        mTvName.setText(content);
    }

    @Override
    public void setTexts(String current, String total) {
        mTvCurrent.setText(current);
        mTvTotal.setText(total);
    }

    @Override
    public void showCompleteDialog() {
        // Confirming the completion notice closes the training screen.
        mCompleteDialog = DialogUtil.showNotifyDialog(this, R.string.training_complete, R.string.training_complete_confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void hideCountDownView() {
        mTvCountDown.setVisibility(View.GONE);
    }

    @Override
    public void showCountDownView(String content) {
        mTvCountDown.setText(content);
        mTvCountDown.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerBtnState(boolean state) {
        // true means training is playing, so the icon offers pause; false shows the play icon.
        mIvPlay.setImageResource(state ? R.drawable.icon_pause : R.drawable.icon_play);
    }

    @Override
    public void setBackGroundMusicBtnState(boolean state) {
        // true shows the music-on icon and false the music-off icon.
        mIvBgm.setImageResource(state ? R.drawable.ic_training_music_on : R.drawable.ic_training_music_off);
    }

    @Override
    public int getScreenOrientation() {
        // Returns one of the Configuration.ORIENTATION_* values, which isLandscape compares
        // against.
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void setOrientation(int orientation) {
        // The value is passed straight to setRequestedOrientation, so it must be an
        // ActivityInfo.SCREEN_ORIENTATION_* constant, not the Configuration value returned by
        // getScreenOrientation.
        setRequestedOrientation(orientation);
    }

    @Override
    public void setGifDrawable(GifDrawable gifDrawable) {
        mGivTraining.setImageDrawable(gifDrawable);
    }

    @Override
    public void onProgressChange(int progress) {
        // Progress is measured against the maximum set in setProgressBarMax, not as a percentage.
        mPbTraining.setProgress(progress);
    }

    @Override
    public void setProgressBarMax(int maxProgress, int actionCount) {
        mPbTraining.setMax(maxProgress);
    }

    @Override
    public void setProgressBarMaxText(String maxText) {
        mTvTimeMax.setText(maxText);
    }

    @Override
    public void setProgressBarCurrentText(String currentTime) {
        mTvTimeCurrent.setText(currentTime);
    }

    @Override
    public void showPlayingView() {
        // Hides the pause overlay, the rest overlay and the count-down text together, then
        // switches the button to its pause icon.
        mLlPause.setVisibility(View.GONE);
        mLlRest.setVisibility(View.GONE);
        mTvCountDown.setVisibility(View.GONE);
        setPlayerBtnState(true);
    }

    @Override
    public void showPauseView(String wisdom, String videoTitle) {
        mTvPauseWisdom.setText(wisdom);
        mTvPauseTitle.setText(videoTitle);
        mLlRest.setVisibility(View.GONE);
        // Hides the rest overlay before showing the pause overlay, so the two overlays never show
        // at the same time.
        mLlPause.setVisibility(View.VISIBLE);
        setPlayerBtnState(false);
    }

    /**
     * Shows the rest and counts it down; at 0 the next action group starts.
     */
    @Override
    public void showRestView(String wisdom, int rest, String courseName) {
        // The first number is drawn here, before any tick. With a rest of 30, the label shows 30
        // at once, then 29 one second later.
        mRestSeconds = rest;
        mTvRestTime.setText(getString(R.string.training_rest_time, mRestSeconds));
        showRestView(wisdom, courseName);
        // Clears any earlier chain before posting, so a second call starts one fresh count-down
        // instead of adding a second one.
        mHandler.removeCallbacks(mRestRunnable);
        mHandler.postDelayed(mRestRunnable, 1000);
    }

    /**
     * Shows the rest again (after a rotation) without restarting its count-down.
     */
    @Override
    public void showRestView(String wisdom, String title) {
        // Leaves mRestSeconds and the Handler alone; only the overlay texts and visibility change.
        mTvRestWisdom.setText(wisdom);
        mTvRestNext.setText(title);
        mLlPause.setVisibility(View.GONE);
        mLlRest.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNextActionName(String nextActionName) {
        mTvNext.setText(nextActionName);
    }

    @Override
    public boolean isLandscape() {
        return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void showCourseTips(String text) {
        mTvTips.setText(text);
        mTvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCourseTips() {
        mTvTips.setVisibility(View.GONE);
    }
}
