/*
 * Wraps one MediaPlayer, created and wired in the constructor, that draws on a SurfaceHolder and
 * can drive a seek bar, a play button and a loading spinner. playUrl resets the player, attaches
 * the current holder and prepares synchronously on the caller's thread; onPrepared then starts
 * playback and launches a once-a-second progress loop. Every view update is posted to a
 * main-looper Handler, so work done on the worker thread never touches views directly. stop,
 * release and onCompletion cancel the progress loop, and after release the field still holds the
 * released player, so this object cannot play again.
 */
package com.veldatro.recova.view.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 基于 MediaPlayer 的视频播放，画面显示在 SurfaceHolder 上。
 * 可选的进度条（SeekBar，可拖动）、播放按钮（播放时为选中状态）和加载中的 ProgressBar 由 setter 传入。
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener {
    /**
     * 由使用者维护的播放状态标记
     */
    public boolean isplay;

    /**
     * Created once in the constructor and reused: playUrl resets it for each new source instead of
     * replacing it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by setSurfaceHolder or the surface callbacks; playUrl hands whatever holder is current
     * to setDisplay.
     */
    private SurfaceHolder surfaceHolder;
    private SeekBar skbProgress;
    private ImageView playbtn;
    private ProgressBar videoProgressBar;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Bound to the main looper so view updates requested from playUrl's thread or from player
     * callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 每秒刷新一次进度条
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Skips the update while paused or while the user holds the seek bar, so the thumb
            // does not jump under the finger; the loop is still rescheduled below.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && skbProgress != null && !skbProgress.isPressed()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Example: max 100, position 30000 ms, duration 120000 ms gives 100 * 30000 /
                    // 120000 = 25. The long cast keeps max * position from overflowing int, e.g.
                    // 1000 * 3000000 ms.
                    skbProgress.setProgress((int) ((long) skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration));
                }
            }
            // Reposts itself unconditionally, so the loop keeps running through pauses until stop,
            // release or onCompletion removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SurfaceView surfaceView, SeekBar skbProgress, ImageView playbtn, ProgressBar videoProgressBar) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Goes through the setter rather than the field so the seek listener is attached to the
        // bar.
        setSkbProgress(skbProgress);
        setPlaybtn(playbtn);
        setVideoProgressBar(videoProgressBar);
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void play() {
        mediaPlayer.start();
        showPlayState(true);
    }

    /**
     * The progress loop is left running here; it just stops updating the bar while nothing is
     * playing.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        showPlayState(false);
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        mediaPlayer.stop();
        showPlayState(false);
    }

    public void release() {
        // The progress loop is cancelled first so it no longer calls into the player after
        // release.
        handler.removeCallbacks(progressTask);
        mediaPlayer.release();
    }

    /**
     * 准备并播放网址或本地路径。同步准备，需在子线程调用
     */
    public void playUrl(String url) throws IOException {
        showLoading(true);
        // reset returns the player to its idle state, so setDataSource is accepted even when a
        // previous video was loaded or stopped.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        mediaPlayer.setDisplay(surfaceHolder);
        // Blocks the calling thread until the source is ready; an IOException propagates to the
        // caller.
        mediaPlayer.prepare();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        showLoading(false);
        mp.start();
        showPlayState(true);
        // Removing before posting keeps a single progress loop even if onPrepared runs again for a
        // later video.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        if (skbProgress != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // percent runs 0 to 100 and is scaled to the bar: with max 1000, 40 percent
                    // gives 400.
                    skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
                }
            });
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        showPlayState(false);
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the new surface right away so a player that is already prepared draws on it.
        surfaceHolder = holder;
        mediaPlayer.setDisplay(holder);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only records the holder; the display is not reattached here.
        surfaceHolder = holder;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // 画面没了，先暂停
        pause();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setSkbProgress(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        if (skbProgress != null) {
            skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek: the progress loop's setProgress arrives with fromUser
                    // false, so there is no feedback loop.
                    if (fromUser) {
                        // Example: duration 120000 ms, progress 25 of max 100 seeks to 30000 ms;
                        // the long cast avoids int overflow on long videos.
                        mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * progress / seekBar.getMax()));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    public void setVideoProgressBar(ProgressBar videoProgressBar) {
        this.videoProgressBar = videoProgressBar;
    }

    public void setPlaybtn(ImageView playbtn) {
        this.playbtn = playbtn;
    }

    /**
     * The visibility change is posted to the main looper; with no spinner set, nothing happens.
     */
    private void showLoading(final boolean show) {
        if (videoProgressBar != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * The play button is selected while playing; the change is posted to the main looper and
     * skipped if no button is set.
     */
    private void showPlayState(final boolean playing) {
        if (playbtn != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playbtn.setSelected(playing);
                }
            });
        }
    }
}
