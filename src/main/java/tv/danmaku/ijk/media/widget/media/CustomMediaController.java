/*
 * The constructor takes the IjkVideoView from the IControllerView and wires click listeners on the
 * two play buttons, the full-screen button and the touch overlay, plus the seek bar. IjkVideoView
 * reports player events through the package-private onPrepared, onCompletion, onError and onInfo,
 * which switch the loading, error and play views. Two Runnables share one Handler: a progress loop
 * that refreshes the bar and time texts every 500 ms while the video plays, and a hide task that
 * collapses the controller 3 s after show() if the video is still playing. mPausedBySystem marks
 * pauses made by pause() or stop(), so resume() restarts only what those calls interrupted and
 * never a video the user paused.
 */
package tv.danmaku.ijk.media.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives the views of an IControllerView for its IjkVideoView: the loading and error views, the
 * play buttons, the seek bar with the current and total time, the full-screen button, and the
 * controller bar that a tap on the video shows and that hides itself after a while.
 */
public class CustomMediaController {

    /**
     * Fixed seek-bar resolution independent of duration; every position conversion scales by this
     * with long arithmetic.
     */
    private static final int SEEK_BAR_MAX = 1000;
    private static final int PROGRESS_INTERVAL = 500;
    private static final int HIDE_DELAY = 3000;

    private final Context mContext;
    private final IControllerView mControllerView;
    private final IjkVideoView mVideoView;
    /**
     * The no-argument Handler uses the constructing thread's looper, and both runnables touch
     * views, so the controller is built on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Starts true, so the first tap on the touch view hides the controller.
     */
    private boolean mShowing = true;
    /**
     * True while the seek bar is held; the progress loop then leaves the bar and time text alone
     * and the hide task does not hide.
     */
    private boolean mDragging;
    // pause() 暂停了正在播放的视频, resume() 时继续
    private boolean mPausedBySystem;

    public CustomMediaController(Context context, IControllerView controllerView) {
        mContext = context;
        mControllerView = controllerView;
        // The getters used in initControllerView are called without null checks, so a host must
        // supply those views even though the interface allows null.
        mVideoView = controllerView.getVideoView();
        initControllerView();
    }

    private void initControllerView() {
        View.OnClickListener playListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both the big play button and the small play-state button.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                    // The progress loop stops itself whenever the video is not playing, so
                    // starting again must restart it; before prepare the loop runs once and
                    // onPrepared restarts it.
                    startProgress();
                }
                updatePausePlay();
                show();
            }
        };
        mControllerView.getPlayButton().setOnClickListener(playListener);
        mControllerView.getPlayStateButton().setOnClickListener(playListener);
        mControllerView.getFullScreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between portrait and landscape from the current configuration; a
                // non-Activity context only re-shows the controller.
                if (mContext instanceof Activity) {
                    boolean landscape = mContext.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE;
                    ((Activity) mContext).setRequestedOrientation(landscape
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                show();
            }
        });
        mControllerView.getTouchControllerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
            }
        });
        SeekBar seekBar = mControllerView.getSeekBar();
        seekBar.setMax(SEEK_BAR_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging only the time text follows the thumb; the seek itself waits for
                // the release. Example: duration 200000 ms, progress 250 shows 50000 ms as
                // "00:50".
                if (fromUser) {
                    int duration = mVideoView.getDuration();
                    if (duration > 0) {
                        mControllerView.getCurrentTimeView().setText(
                                generateTime((long) duration * progress / SEEK_BAR_MAX));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Cancels auto-hide during the drag; onStopTrackingTouch's show() arms it again.
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                int duration = mVideoView.getDuration();
                if (duration > 0) {
                    // getDuration is -1 before the video is prepared, so releasing the thumb then
                    // seeks nowhere. Example: duration 200000 ms, progress 250 seeks to 50000 ms.
                    mVideoView.seekTo((int) ((long) duration * seekBar.getProgress() / SEEK_BAR_MAX));
                }
                show();
            }
        });
        mControllerView.getErrorView().setVisibility(View.GONE);
        mControllerView.getPlayButton().setVisibility(View.GONE);
        updatePausePlay();
    }

    /**
     * Opens the url and plays it as soon as it is prepared.
     */
    public void start(String url) {
        // Clears the flag so a later resume() does not act on a pause belonging to the previous
        // video.
        mPausedBySystem = false;
        mControllerView.getErrorView().setVisibility(View.GONE);
        mControllerView.getPlayButton().setVisibility(View.GONE);
        mControllerView.getLoadingView().setVisibility(View.VISIBLE);
        // setVideoPath prepares asynchronously and start() only records the wish to play, so
        // playback and the progress loop begin in onPrepared; until then the icon shows play.
        mVideoView.setVideoPath(url);
        mVideoView.start();
        updatePausePlay();
    }

    /**
     * Pauses a playing video (screen off, screen left); resume() goes on with it.
     */
    public void pause() {
        // A video the user paused is not playing, so it is not flagged and stays paused after
        // resume().
        if (mVideoView.isPlaying()) {
            mPausedBySystem = true;
            mVideoView.pause();
            updatePausePlay();
        }
    }

    public void resume() {
        if (mPausedBySystem) {
            mPausedBySystem = false;
            // Reopens a player released by stop(), or continues a paused one; a reopened player is
            // not playing yet, so start() marks it to play once prepared.
            mVideoView.resume();
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
            // If the video is not playing yet the loop runs once and stops; onPrepared restarts
            // it.
            startProgress();
            updatePausePlay();
        }
    }

    /**
     * Stops the video and releases its player; resume() opens it again if it was playing.
     */
    public void stop() {
        // Must be read before stopPlayback, which releases the player and makes isPlaying false.
        if (mVideoView.isPlaying()) {
            mPausedBySystem = true;
        }
        mVideoView.stopPlayback();
        // Both tasks are cancelled so neither fires after the player is gone.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.removeCallbacks(mHideRunnable);
        updatePausePlay();
    }

    /**
     * IjkVideoView calls this after its own start(), so isPlaying is already true when the video
     * was asked to play, and show() then arms auto-hide.
     */
    void onPrepared() {
        mControllerView.getLoadingView().setVisibility(View.GONE);
        mControllerView.getDurationTimeView().setText(generateTime(mVideoView.getDuration()));
        startProgress();
        updatePausePlay();
        show();
    }

    void onCompletion() {
        mHandler.removeCallbacks(mProgressRunnable);
        // Fills the bar and time text to the end, since the last progress tick may have come up to
        // 500 ms earlier.
        mControllerView.getSeekBar().setProgress(SEEK_BAR_MAX);
        mControllerView.getCurrentTimeView().setText(generateTime(mVideoView.getDuration()));
        // The big play button is shown only here; updatePausePlay hides it again once playback
        // starts.
        mControllerView.getPlayButton().setVisibility(View.VISIBLE);
        updatePausePlay();
        show();
    }

    void onError() {
        mHandler.removeCallbacks(mProgressRunnable);
        mControllerView.getLoadingView().setVisibility(View.GONE);
        mControllerView.getErrorView().setVisibility(View.VISIBLE);
        updatePausePlay();
    }

    void onInfo(int what) {
        // Buffering start and end toggle the loading view; other info codes are ignored.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mControllerView.getLoadingView().setVisibility(View.VISIBLE);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mControllerView.getLoadingView().setVisibility(View.GONE);
        }
    }

    private void updatePausePlay() {
        boolean playing = mVideoView.isPlaying();
        // A playing video shows the pause image and a stopped one the play image, both taken from
        // the controller view.
        mControllerView.getPlayStateButton().setImageResource(playing
                ? mControllerView.getPauseButtonBackgroundResource()
                : mControllerView.getPlayingButtonBackgroundResource());
        // Only hides the big play button; nothing here shows it for a video that is not playing.
        if (playing) {
            mControllerView.getPlayButton().setVisibility(View.GONE);
        }
    }

    private void show() {
        mShowing = true;
        mControllerView.getControllerView().setVisibility(View.VISIBLE);
        mControllerView.getBackButton().setVisibility(View.VISIBLE);
        // Removing first keeps at most one pending hide; when paused, the controller stays visible
        // until tapped.
        mHandler.removeCallbacks(mHideRunnable);
        if (mVideoView.isPlaying()) {
            mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
        }
    }

    private void hide() {
        mShowing = false;
        mHandler.removeCallbacks(mHideRunnable);
        mControllerView.getControllerView().setVisibility(View.GONE);
        mControllerView.getBackButton().setVisibility(View.GONE);
    }

    private void startProgress() {
        // Removing before posting stops a second call from running two loops at once.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
    }

    private void setProgress() {
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (duration > 0) {
            // Example: position 45000 ms, duration 180000 ms gives 1000 * 45000 / 180000 = 250;
            // the long cast avoids overflow on positions over about 2147 seconds.
            mControllerView.getSeekBar().setProgress((int) ((long) SEEK_BAR_MAX * position / duration));
            mControllerView.getDurationTimeView().setText(generateTime(duration));
        }
        // Runs even when the duration is unknown; getCurrentPosition then returns 0, shown as
        // "00:00".
        mControllerView.getCurrentTimeView().setText(generateTime(position));
    }

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // While dragging, the time text set by the drag is kept.
            if (!mDragging) {
                setProgress();
            }
            // 只在播放时继续刷新进度
            if (mVideoView.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecked when it fires, since the video may have paused or a drag begun after
            // show() scheduled it.
            if (mVideoView.isPlaying() && !mDragging) {
                hide();
            }
        }
    };

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    private static String generateTime(long millis) {
        // Negative input counts as 0. Example: 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms
        // gives "01:05". Locale.US keeps the digits ASCII.
        long totalSeconds = Math.max(0, millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
