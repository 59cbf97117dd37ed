/*
 * A FrameLayout holding a TextureRenderView, with one IjkMediaPlayer per opened path. setVideoPath
 * goes through openVideo, which releases the old player, builds a new one with this view's
 * internal listeners and calls prepareAsync; the surface is attached then if the render view
 * already has one. Two fields track state: mCurrentState is what the player is in and mTargetState
 * is what callers asked for, and onPrepared applies a queued seek and start. The internal
 * listeners update both states and then notify the controller and the outside listener. Detaching
 * from the window releases the player.
 */
package tv.danmaku.ijk.media.widget.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video file or URL through an IMediaPlayer on a TextureRenderView. The player is
 * prepared asynchronously; start() before it is prepared starts it as soon as it is. The
 * CustomMediaController, if any, is told of each player event as well as the listeners set here.
 */
public class IjkVideoView extends FrameLayout {

    /**
     * isInPlaybackState treats PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as states where
     * calls on the player are made.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private String mPath;
    private IMediaPlayer mMediaPlayer;
    private TextureRenderView mRenderView;
    private CustomMediaController mMediaController;
    private View mBackButton;
    // 当前状态, 以及调用方希望到达的状态 (如准备中调用了 start)
    private int mCurrentState = STATE_IDLE;
    /**
     * release(false) in openVideo keeps this, so a start() made before setVideoPath still plays
     * once the new video is prepared.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * A seek in ms waiting for prepare; 0 means none, which matches starting at the beginning
     * anyway.
     */
    private int mSeekWhenPrepared;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    private void initVideoView() {
        setRenderView(new TextureRenderView(getContext()));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Replaces the view the video is drawn on.
     */
    public void setRenderView(TextureRenderView renderView) {
        // The player's surface is cleared before the old view is removed, so it does not keep
        // drawing on that view's surface.
        if (mRenderView != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
            mRenderView.setVideoView(null);
            removeView(mRenderView);
        }
        mRenderView = renderView;
        mRenderView.setVideoView(this);
        addView(mRenderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Carries the video size and any available surface over to the new view; if it has no
        // surface yet, the player gets none here.
        if (mMediaPlayer != null) {
            mRenderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            if (mRenderView.getSurface() != null) {
                mMediaPlayer.setSurface(mRenderView.getSurface());
            }
        }
    }

    public void setMediaController(CustomMediaController controller) {
        mMediaController = controller;
    }

    /**
     * A tap on the back button leaves the screen the way the back key does.
     */
    public void setBackButton(View backButton) {
        mBackButton = backButton;
        if (mBackButton != null) {
            mBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            });
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /**
     * Opens a local path or a URL and prepares it; the previous video, if any, is released.
     */
    public void setVideoPath(String path) {
        mPath = path;
        // Drops a seek queued for the previous video.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // With no path nothing is opened and any existing player is kept; resume() after
        // stopPlayback with no path also does nothing.
        if (mPath == null) {
            return;
        }
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        try {
            mMediaPlayer.setDataSource(mPath);
            // If the render view has no surface yet, the player is prepared without one and
            // onSurfaceAvailable can attach it later.
            if (mRenderView.getSurface() != null) {
                mMediaPlayer.setSurface(mRenderView.getSurface());
            }
            mMediaPlayer.prepareAsync();
            // Set only after prepareAsync returns; if setDataSource throws, the state stays IDLE
            // from release until the error listener sets ERROR.
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // Routed through the internal error listener so the controller shows its error view
            // and the outside listener hears of it like any player error.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            mRenderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            // The outside listener runs before the queued seek and start, and the controller is
            // told last, so it sees the video already playing.
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            if (mMediaController != null) {
                mMediaController.onPrepared();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // Target is reset too, and resume() only continues a PAUSED video, so a finished video
            // is not restarted by resume().
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.onCompletion();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            // With both states at ERROR, isInPlaybackState is false: getDuration returns -1,
            // start() only records the target, and resume() leaves the player as it is.
            mTargetState = STATE_ERROR;
            if (mMediaController != null) {
                mMediaController.onError();
            }
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, what, extra);
            }
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mMediaController != null) {
                mMediaController.onInfo(what);
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    /**
     * Sets or clears the surface of the current player; nothing is kept for a later player, which
     * reads mRenderView.getSurface() in openVideo instead.
     */
    void onSurfaceAvailable(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    void onSurfaceDestroyed() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            // The player is only started when prepared; otherwise the target below makes
            // onPrepared start it.
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Pauses only a player that is really playing, but the target is set regardless, so a
        // pause before prepare stops onPrepared from auto-starting.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Goes on with a video that pause() paused, and opens the video again if its player was
     * released. A video that is playing, finished or not yet opened stays as it is.
     */
    public void resume() {
        if (mMediaPlayer == null) {
            openVideo();
        } else if (mCurrentState == STATE_PAUSED) {
            start();
        }
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            // Applied now in a playback state; otherwise kept for onPrepared. Either way only the
            // latest seek counts.
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * @return the length in ms, or -1 while the video is not prepared
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            // Returning -1 before prepare lets callers such as the controller skip position math.
            return (int) mMediaPlayer.getDuration();
        }
        return -1;
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Stops the video and releases its player; resume() opens it again.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Both states become IDLE, so the target is cleared: resume() reopens the video but it
            // only plays if start() is called as well.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Used when switching videos (keeping the target) and on detach (clearing it).
     */
    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached the player is gone; setVideoPath or resume() must open it again after a
        // reattach.
        release(true);
    }
}
