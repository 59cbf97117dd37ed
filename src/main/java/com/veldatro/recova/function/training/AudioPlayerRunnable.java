/*
 * Plays one inserted audio clip when run. It derives the local file from the clip's URL and plays
 * it on a player taken from the shared pool.
 */
package com.veldatro.recova.function.training;

import android.media.MediaPlayer;
import android.os.Environment;

import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.utils.StringHelper;

import java.io.File;
import java.io.IOException;

class AudioPlayerRunnable implements Runnable {

    private final AudioPlayerPool mAudioPlayerPool;
    private Course.InsertAudio audio;

    AudioPlayerRunnable(Course.InsertAudio audio, AudioPlayerPool audioPlayerPool) {
        this.audio = audio;
        this.mAudioPlayerPool = audioPlayerPool;
    }

    @Override
    public void run() {
        if (audio != null) {
            // The server prefix plus the clip path is hashed to name the cached mp3 in the app's
            // external music folder. If that file is absent, or audio is null, nothing plays.
            String url = AppConfig.SERVER_PIC + audio.getAudioUrl();
            File file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                    StringHelper.HashHandler.getHashValue(url) + ".mp3");
            if (file.exists()) {
                // The pool's completion callback returns this player to the cache once the clip
                // ends.
                MediaPlayer mediaPlayer = mAudioPlayerPool.get();
                try {
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A player that failed is reset and goes back to the cache.
                    mAudioPlayerPool.onCompletion(mediaPlayer);
                }
            }
        }
    }

}
