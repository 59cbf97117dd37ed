/*
 * Wraps a Player around this SurfaceView's holder and drives it from play calls and surface
 * callbacks. Surface creation sets canPlay and forwards the event to the player; until then, play
 * reschedules itself through a Handler. The first play after the surface is ready loads videoPath
 * on a background thread via run, and later calls toggle between pause and resume. Widgets are
 * handed to the player through setters.
 */
package com.veldatro.recova.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public class IVideoView extends SurfaceView                              implements
				Runnable, SurfaceHolder.Callback {
	
	private Player                                player;

	private String                                videoPath;

	private String                                TAG     = "IVideoView";


	private boolean                               isFirst = true;
	private Context                               context;
	private boolean                               canPlay = false;

	public IVideoView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context, attrs, defStyle);
	}
	
	public IVideoView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context, attrs, 0);
	}
	
	public IVideoView(Context context) {
			super(context);
			init(context, null, 0);

	}
	private void init(Context context, AttributeSet attrs, int defStyle) {
			this.context = context;
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
			// Created here so the setters below can reach the player before the surface exists.
			player = new Player(this, null, null, null);
			player.setSurfaceHolder(holder);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	public void build(SeekBar skbProgress, ImageView ivPlayerImageView,
					ProgressBar pbLoading) {
			

	}
	
	/**
	 * Must be set before the first play after the surface is ready, because run reads it once on
	 * the background thread.
	 */
	public void setPath(String videoPath) {
			this.videoPath = videoPath;
	}
	int times = 0;

	/**
	 * Bound to the constructing thread's Looper; each message re-enters play and then counts one
	 * retry in times.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
					play();
					times++;
					return false;
			}
	});

	public void play() {
			if (!canPlay) {
					// Surface未就绪，延迟后经handler重试
					if (times <= 10) {
							// A null Runnable still posts a message, which reaches the callback
							// above; because times is checked before it is incremented, this gives
							// up to twelve retries 300 ms apart.
							handler.postDelayed(null, 300);
					}
			} else if (isFirst) {
					// Only the first call after the surface is ready starts playback, on a new
					// thread that runs run().
					isFirst = false;
					player.isplay = false;
					new Thread(this).start();
			} else {
					// player.isplay is set true when this method pauses and false when it starts
					// or resumes, so each call flips between the two.
					if (player.isplay) {
							player.isplay = false;
							player.play();
					} else {
							player.isplay = true;
							player.pause();
					}

			}

	}

	public void setCanPlay(boolean canPlay) {
			this.canPlay = canPlay;
	}
	
	@Override
	public void run() {
			try {
					player.playUrl(videoPath);
			} catch (Exception e) {
					// Failures are not rethrown; the thread's interrupt flag is set and the error
					// is logged.
					Thread.currentThread().interrupt();
					Log.e(TAG, "play video error : " + e);
			}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
			// Set before forwarding, so a pending retry in play can start playback on its next
			// attempt.
			setCanPlay(true);
			if (player != null)
					player.surfaceCreated(holder);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
			if (player != null)
					player.surfaceChanged(holder, format, width, height);
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
			// The null checks cover callbacks that arrive after destory has released and cleared
			// the player.
			if (player != null)
					player.surfaceDestroyed(holder);
	}

	public void onPause() {
			if (player != null)
					player.pause();
	}

	public void onStop() {
			if (player != null)
					player.stop();
	}
	
	public void setOnCompletionListener(
					MediaPlayer.OnCompletionListener listener) {
			player.setOnCompletionListener(listener);
	}
	
	public void destory() {
			if (player != null) {
					player.release();
					// Clearing the field makes the later surface and lifecycle calls skip the
					// player.
					player = null;
			}
	}

	public void setSeekBar(SeekBar skbProgress) {
			player.setSkbProgress(skbProgress);
	}

	public void setProgressBar(ProgressBar pbLoading) {
			player.setVideoProgressBar(pbLoading);
	}

	public void setIvPlayer(ImageView ivPlayerImageView) {
			player.setPlaybtn(ivPlayerImageView);
	}
	
}
