/*
 * Fragment counterpart of the activity presenter base: it holds the context and view, creates the
 * model at construction and gives no-op defaults to the fragment hooks that MvpFragment forwards.
 * onCreateView returns null by default, so the fragment's own layout is used. onDestroy flags the
 * presenter as destroyed and unsubscribes everything collected in mRxManager, after which
 * isCanReach returns false.
 */
package com.example.mvplibrary.zpresenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.base.BaseFragmentPresenter;
import com.example.mvplibrary.zview.base.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment的Presenter基类实现.
 * 构造时保存Context和View, 并创建Model(createModel可以返回null).
 * Fragment的生命周期由MvpFragment转发到这里, 子类按需重写.
 */
public abstract class PresenterFragmentImpl<M extends BaseModel, V extends BaseView> implements BaseFragmentPresenter {

    /**
     * 保存订阅, 在onDestroy中统一取消.
     */
    protected CompositeSubscription mRxManager = new CompositeSubscription();

    private Context mContext;

    private V mView;

    private M mModel;

    /**
     * onDestroy之后置为true, 可能在子线程中读取.
     */
    private volatile boolean mDestroyed;

    public PresenterFragmentImpl(Context context, V view) {
        mContext = context;
        mView = view;
        // createModel runs during the superclass constructor, before a subclass's field
        // initializers, so an override must not rely on its own fields.
        mModel = createModel();
    }

    public abstract M createModel();

    public M getModel() {
        return mModel;
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 结果能否送达View: View存在, Presenter未销毁, 且Fragment所在的Activity仍在运行.
     */
    public boolean isCanReach() {
        V view = mView;
        // Example: a fragment removed from a still-running activity fails the isAdded part of
        // BaseFragment.isActive, so its results are dropped.
        return view != null && !mDestroyed && view.isActive(view.getActivity());
    }

    public void add(Subscription subscription) {
        // After onDestroy the composite is unsubscribed, so a subscription added then is
        // unsubscribed immediately.
        mRxManager.add(subscription);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (isCanReach()) {
            getView().showMessage(errorMsg);
        }
    }

    @Override
    public void attachView() {
    }

    @Override
    public void deattachView() {
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        mRxManager.unsubscribe();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Override to return a complete view; a non-null result replaces the addFirstView layout
        // entirely.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
