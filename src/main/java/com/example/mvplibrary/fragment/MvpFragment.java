/*
 * Pairs each fragment with a presenter made by createPresenter and forwards its lifecycle
 * callbacks to it after the fragment's own super call. The presenter is created in onAttach, the
 * earliest of these callbacks, so the later forwards can use it without a null check. The
 * presenter may also supply the whole view: onCreateView uses its result and falls back to the
 * addFirstView layout only when it returns null.
 */
package com.example.mvplibrary.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mvplibrary.zpresenter.base.BaseFragmentPresenter;

/**
 * MVP模式的Fragment基类.
 * Presenter在onAttach中(mContext设置之后)创建, 早于addFirstView; Fragment的生命周期都转发给Presenter.
 */
public abstract class MvpFragment<P extends BaseFragmentPresenter> extends BaseFragment {

    /**
     * Survives detach and re-attach; the null check in onAttach creates it only once per fragment
     * instance.
     */
    private P mPresenter;

    /**
     * Called after mContext is set, so the presenter may use the context; must not return null.
     */
    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // Runs on every attach, including a re-attach that reuses the existing presenter.
        mPresenter.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.onCreate(savedInstanceState);
    }

    /**
     * Presenter没有提供View时使用addFirstView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PresenterFragmentImpl returns null by default, which leads to the BaseFragment layout
        // below.
        View view = mPresenter.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // PresenterFragmentImpl then marks itself destroyed and unsubscribes, so later results no
        // longer reach this fragment.
        mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }
}
