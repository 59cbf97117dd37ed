/*
 * Plays one video full-screen. onCreate loads the ijk native libraries unless Config.HAS_LOAD_IJK
 * is already set, binds the views, starts loading the URL, registers a screen-state receiver and
 * sizes the player for portrait. Playback is paused and resumed both by the lifecycle callbacks
 * and by that receiver. They share mForeground, so screen-on and unlock only resume while the
 * activity is visible. An orientation change resizes the player, a player error shows a message
 * and closes the screen, and the receiver is unregistered in onDestroy.
 */
package com.veldatro.recova.function.firstpage.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.utils.ScreenUtils;
import com.veldatro.recova.view.IDialogView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Full-screen player for one video whose path comes in the "videoUrl" extra. It pauses when the
 * screen goes off and resumes on screen-on or unlock while it is in the foreground.
 */
public class VideoPlayActivity extends MvpActivity<VideoPlayPresenter> implements VideoPlayView {
    @Bind(R.id.vv_video_activity)
    tv.danmaku.ijk.media.widget.media.VideoPlayView video;
    @Bind(R.id.dialog_video)
    IDialogView dialog;
    /**
     * Kept as a field so the same instance registered in initListener can be unregistered in
     * onDestroy.
     */
    private ScreenBroadcastReceiver mScreenReceiver;
    /** Between onResume and onPause; the screen broadcasts resume playback only then. */
    private boolean mForeground;

    /**
     * Callers pass a path relative to AppConfig.SERVER_PIC; playVideo adds that prefix.
     */
    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 只加载一次ijk的native库
        if (!Config.HAS_LOAD_IJK) {
            // Runs before super.onCreate and the layout, so the native player code is loaded
            // before playVideo hands a URL to the widget. If loading throws, the flag stays false
            // and the next launch tries again.
            try {
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                Config.HAS_LOAD_IJK = true;
            } catch (Exception e) {
                e.printStackTrace();
                Config.HAS_LOAD_IJK = false;
            }
        }
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        addSuccessView(R.layout.activity_video);
        // Must follow addSuccessView, because the bound views live in that layout; playVideo and
        // setVideoLayoutParams both dereference them.
        ButterKnife.bind(this);
        playVideo();
        initListener();
        // The first sizing always uses the portrait rule, whatever the current orientation is.
        setVideoLayoutParams(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        registerReceiver(mScreenReceiver, filter);

    }

    /**
     * 根据亮屏、锁屏、解锁广播暂停或恢复播放
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * Holds the last action received; it is read only inside onReceive.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // SCREEN_ON and USER_PRESENT both resume, so unlocking can call onResume twice. While
            // locked or in the background the activity is paused, and its onResume resumes later.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 开屏
                if (mForeground) {
                    video.onResume();
                }

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
                video.onPause();

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 解锁
                if (mForeground) {
                    video.onResume();
                }
            }

        }

    }


    /**
     * If the extra is missing or empty, no URL is set and the player stays idle with the dialog
     * still shown. For example, the extra "a/b.mp4" becomes AppConfig.SERVER_PIC + "a/b.mp4". Both
     * listeners are attached before setVideoUrl, so they are in place before preparation starts.
     */
    private void playVideo() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (!TextUtils.isEmpty(videoUrl)) {
            Logger.e("videoUrl %s", videoUrl);
            videoUrl = AppConfig.SERVER_PIC + videoUrl;
            video.getVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    showMessage("该视频无法播放");
                    finish();
                    return false;
                }
            });
            video.getVideoView().setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    // Once the stream is ready, the loading dialog and the progress bar are
                    // hidden.
                    dialog.setVisibility(View.GONE);
                    video.setProgressBarVisibility(false);
                }
            });
            video.setVideoUrl(videoUrl);
        }
    }

    @Override
    protected VideoPlayPresenter createPresenter() {
        // The activity serves both as the presenter's context and as its view.
        return new VideoPlayPresenter(this, this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the progress bar on every orientation change, then reapplies the size rule for the
        // new orientation.
        video.setProgressBarVisibility(false);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setVideoLayoutParams(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setVideoLayoutParams(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Requires the player's parent to be a RelativeLayout, since its layout params are cast to
     * that type. In landscape the player fills the screen. In portrait its height is 0.618 of the
     * width: a 1080 px width gives (int)(667.44) = 667 px.
     */
    private void setVideoLayoutParams(int ori) {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeigh = ScreenUtils.getScreenHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video.getLayoutParams();
        if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.width = screenWidth;
            params.height = screenHeigh;
        } else {
            params.width = screenWidth;
            params.height = (int) (screenWidth * 0.618);
        }
        video.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
        // Resumes on every return to the foreground, including the one that follows unlocking.
        video.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so a screen-on or unlock broadcast that arrives while paused does not restart
        // playback.
        mForeground = false;
        video.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener.
        unregisterReceiver(mScreenReceiver);
    }
}
