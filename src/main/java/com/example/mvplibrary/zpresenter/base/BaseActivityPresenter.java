/*
 * Extends Presenter with one method for each Activity lifecycle and input callback, using the same
 * parameters, so an Activity can pass each callback on to its presenter.
 */
package com.example.mvplibrary.zpresenter.base;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Presenter层基类.
 */
public interface BaseActivityPresenter extends Presenter{


    void onResume();
    void onCreate(Bundle savedInstanceState);
    void onAttachFragment(Fragment fragment);
    void onDestroy();
    void onPause();
    void onStop();
    void onRestart();
    boolean onTouchEvent(MotionEvent event);
    void onSaveInstanceState(Bundle outState);
    void onStart();
    boolean onKeyDown(int keyCode, KeyEvent event);
    /**
     * Unlike the Activity method of the same name, this returns a boolean, and the caller decides
     * what to do with the result.
     */
    boolean onBackPressed();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onConfigurationChanged(Configuration newConfig);
}
