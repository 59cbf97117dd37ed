/*
 * Presenter for the video screen. It only supplies a VideoPlayModel and issues no requests of its
 * own.
 */
package com.veldatro.recova.function.firstpage.video;

import android.content.Context;

import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;

public class VideoPlayPresenter extends PresenterActivityImpl<VideoPlayModel, VideoPlayView> {
    public VideoPlayPresenter(Context mContext, VideoPlayView mainView) {
        super(mContext, mainView);
    }

    @Override
    public VideoPlayModel createModel() {
        return new VideoPlayModel();
    }
}
