/*
 * Wraps two MediaPlayer instances and one SoundPool for the training screen. One player loops
 * background music. The other plays the explanation and every other one-shot track. The pool holds
 * short preloaded sounds keyed by number. Callers pick a player with an int selector, reset it
 * before each start so it can take a new file, and call releaseAll once at teardown.
 */
package com.veldatro.recova.function.training;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;

import java.io.IOException;

class AudioPlayer {

    /**
     * Selectors for the methods below: PLAYER_BGM picks the background player, and any other value
     * picks the explanation player.
     */
    static final int PLAYER_BGM = -1;
    static final int PLAYER_EXPLAIN = -2;
    /**
     * Routed to the explanation player, because the methods below test only for PLAYER_BGM.
     */
    static final int PLAYER_COUNT_DOWN = -3;

    private static final String TAG = "AudioPlayer";
    private MediaPlayer mBGMMediaPlayer;
    private MediaPlayer mExplainMediaPlayer;
    /**
     * Maps a sound key to the sample id that SoundPool.load returned; play looks keys up here.
     */
    private SparseIntArray mSoundArray;
    private SoundPool mSoundPool;

    AudioPlayer(Context context) {
        mBGMMediaPlayer = new MediaPlayer();
        mExplainMediaPlayer = new MediaPlayer();
        // Up to 15 pool sounds can play at once, on the music stream.
        mSoundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
        initSoundPool(context);
    }

    private void initSoundPool(Context context) {
        mSoundArray = new SparseIntArray();
        // Key -1 holds the timer sound and keys 1 to 15 the numbered sounds, so a loop number can
        // be passed straight to play.
        mSoundArray.put(-1, mSoundPool.load(context, R.raw.timer, 1));
        mSoundArray.put(1, mSoundPool.load(context, R.raw.sound_1, 1));
        mSoundArray.put(2, mSoundPool.load(context, R.raw.sound_2, 1));
        mSoundArray.put(3, mSoundPool.load(context, R.raw.sound_3, 1));
        mSoundArray.put(4, mSoundPool.load(context, R.raw.sound_4, 1));
        mSoundArray.put(5, mSoundPool.load(context, R.raw.sound_5, 1));
        mSoundArray.put(6, mSoundPool.load(context, R.raw.sound_6, 1));
        mSoundArray.put(7, mSoundPool.load(context, R.raw.sound_7, 1));
        mSoundArray.put(8, mSoundPool.load(context, R.raw.sound_8, 1));
        mSoundArray.put(9, mSoundPool.load(context, R.raw.sound_9, 1));
        mSoundArray.put(10, mSoundPool.load(context, R.raw.sound_10, 1));
        mSoundArray.put(11, mSoundPool.load(context, R.raw.sound_11, 1));
        mSoundArray.put(12, mSoundPool.load(context, R.raw.sound_12, 1));
        mSoundArray.put(13, mSoundPool.load(context, R.raw.sound_13, 1));
        mSoundArray.put(14, mSoundPool.load(context, R.raw.sound_14, 1));
        mSoundArray.put(15, mSoundPool.load(context, R.raw.sound_15, 1));
    }

    /**
     * Sets the file, loops it at half volume, prepares it synchronously and starts it.
     * setDataSource only works on an idle player, so the background player must be new or reset
     * first. On IOException the error is logged and the player is left unstarted.
     */
    private void playBackGroundMusic(String path) {
        Logger.t(TAG, 0).i("Audio BackGroundMusic File Path : %s", path);
        try {
            mBGMMediaPlayer.setDataSource(path);
            mBGMMediaPlayer.setLooping(true);
            mBGMMediaPlayer.setVolume(0.5f, 0.5f);
            mBGMMediaPlayer.prepare();
            mBGMMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.t(TAG).e("播放背景音乐失败!");
        }

    }

    /**
     * Follows the same sequence as the background player, but at full volume and without looping.
     * The info listener only logs position and duration, and returns true to mark the event
     * handled.
     */
    private void playExplainAudio(String path) {
        Logger.t(TAG, 0).i("Audio ExplainAudio File Path : %s", path);
        try {
            mExplainMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logger.t(TAG, 0).i("MediaPlayer.OnInfoListener onInfo what:%s \t extra:%s \tDuration：%s \t CurrentPosition:%s",
                            what, extra, mp.getDuration(), mp.getCurrentPosition());
                    return true;
                }
            });
            mExplainMediaPlayer.setDataSource(path);
            mExplainMediaPlayer.setVolume(1f, 1f);
            mExplainMediaPlayer.prepare();
            mExplainMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.t(TAG).e("播放讲解音频失败!");
        }
    }

    /**
     * Stops and releases both players and the pool; the released objects cannot be used again, so
     * this is the last call on the instance.
     */
    void releaseAll() {
        mBGMMediaPlayer.stop();
        mBGMMediaPlayer.release();
        mExplainMediaPlayer.stop();
        mExplainMediaPlayer.release();
        mSoundPool.release();
    }

    /**
     * Calling start on a paused player resumes it from where it stopped.
     */
    void changeBackgroundMusicState() {
        if (mBGMMediaPlayer.isPlaying()) {
            mBGMMediaPlayer.pause();
        } else {
            mBGMMediaPlayer.start();
        }
    }

    void pause(int Player) {
        if (Player == PLAYER_BGM) {
            mBGMMediaPlayer.pause();
        } else {
            mExplainMediaPlayer.pause();
        }
    }

    void resume(int Player) {
        if (Player == PLAYER_BGM) {
            mBGMMediaPlayer.start();
        } else {
            mExplainMediaPlayer.start();
        }
    }

    /**
     * Looks the key up and plays that sample once (loop 0) at full volume, priority 1 and normal
     * rate; for example, play(3) plays sound_3.
     */
    void play(int index) {
        if (index <= mSoundArray.size()) {
            mSoundPool.play(mSoundArray.get(index), 1, 1, 1, 0, 1);
        }
    }

    void start(int Player, String path) {
        if (Player == PLAYER_BGM) {
            playBackGroundMusic(path);
        } else {
            playExplainAudio(path);
        }
    }

    /**
     * The explanation player has a single completion slot, so setting a listener for any
     * non-background selector replaces the one set before.
     */
    void setOnCompletionListener(int Player, MediaPlayer.OnCompletionListener listener) {
        if (Player == PLAYER_BGM) {
            mBGMMediaPlayer.setOnCompletionListener(listener);
        } else {
            mExplainMediaPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * Returns the chosen player to its idle state so start can give it a new file.
     */
    void reset(int Player) {
        if (Player == PLAYER_BGM) {
            mBGMMediaPlayer.reset();
        } else {
            mExplainMediaPlayer.reset();
        }
    }

    boolean isPlaying(int Player) {
        return Player == PLAYER_BGM ? mBGMMediaPlayer.isPlaying() : mExplainMediaPlayer.isPlaying();
    }

    public MediaPlayer getExplainPlayer() {
        return mExplainMediaPlayer;
    }
}
