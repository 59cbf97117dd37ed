/*
 * Extends Presenter with methods named and typed like the Fragment lifecycle callbacks, from
 * onAttach through onDetach, so a Fragment can hand each stage to its presenter.
 */
package com.example.mvplibrary.zpresenter.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Presenter层基类.
 */
public interface BaseFragmentPresenter extends Presenter {


    void onAttach(Context context);

    void onDetach();

    void onCreate(Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Returns a View with the same parameters as Fragment.onCreateView, so an implementation can
     * supply the fragment's view.
     */
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);
}
