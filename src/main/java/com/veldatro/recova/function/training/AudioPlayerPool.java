/*
 * Recycles MediaPlayer objects for short inserted clips. get hands out a player, the pool's own
 * completion callback resets it and moves it back to the cache, and the bulk methods act only on
 * players currently handed out.
 */
package com.veldatro.recova.function.training;

import android.media.MediaPlayer;

import java.util.ArrayList;

class AudioPlayerPool implements MediaPlayer.OnCompletionListener {

    /**
     * Players handed out and not yet completed; the bulk pause, start and stop act on these.
     */
    private ArrayList<MediaPlayer> mPlayerList;
    /**
     * Completed players, already reset and idle, waiting to be handed out again.
     */
    private ArrayList<MediaPlayer> mCachePlayerList;

    AudioPlayerPool() {
        super();
        mPlayerList = new ArrayList<>();
        mCachePlayerList = new ArrayList<>();
    }

    public MediaPlayer get() {
        if (mCachePlayerList.isEmpty()) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mPlayerList.add(mediaPlayer);
            return mediaPlayer;
        }
        MediaPlayer mediaPlayer = null;
        // Picks the first cached player that is not playing; if every one reports playing, the
        // loop ends on the last, and that one is handed out.
        for (int i = 0; i < mCachePlayerList.size(); i++) {
            mediaPlayer = mCachePlayerList.get(i);
            if (!mediaPlayer.isPlaying()) {
                break;
            }
        }
        // A player handed out leaves the cache so it is reset again once it completes
        mCachePlayerList.remove(mediaPlayer);
        mPlayerList.add(mediaPlayer);
        return mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The contains check keeps a player from being reset and cached twice.
        if (!mCachePlayerList.contains(mp)) {
            mp.reset();
            mCachePlayerList.add(mp);
        }
        if (mPlayerList.contains(mp)) {
            mPlayerList.remove(mp);
        }
    }

    public void pauseAll() {
        for (int i = 0; i < mPlayerList.size(); i++) {
            mPlayerList.get(i).pause();
        }
    }

    public void startAll() {
        for (int i = 0; i < mPlayerList.size(); i++) {
            mPlayerList.get(i).start();
        }

    }

    public void stopAll() {
        for (int i = 0; i < mPlayerList.size(); i++) {
            mPlayerList.get(i).stop();
        }
    }

    /**
     * Releases every player in both lists and nulls the lists, so the pool cannot be used after
     * this.
     */
    void releaseALL() {
        for (int i = 0; i < mPlayerList.size(); i++) {
            mPlayerList.get(i).release();
        }
        for (int i = 0; i < mCachePlayerList.size(); i++) {
            mCachePlayerList.get(i).release();
        }
        mPlayerList.clear();
        mCachePlayerList.clear();
        mPlayerList = null;
        mCachePlayerList = null;
    }

}
