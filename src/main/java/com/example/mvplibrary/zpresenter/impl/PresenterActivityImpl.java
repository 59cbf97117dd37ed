/*
 * Base presenter for activities: it keeps the context and view given at construction, builds the
 * model through createModel and gives the lifecycle hooks no-op defaults, so subclasses override
 * only what they need. Subscriptions passed to add are collected and unsubscribed in onDestroy.
 * onDestroy also sets a volatile flag that isCanReach checks, so results arriving after
 * destruction are dropped instead of reaching the view.
 */
package com.example.mvplibrary.zpresenter.impl;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.base.BaseActivityPresenter;
import com.example.mvplibrary.zview.base.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity的Presenter基类实现.
 * 构造时保存Context和View, 并创建Model(createModel可以返回null).
 * Activity的生命周期由MvpActivity转发到这里, 子类按需重写.
 */
public abstract class PresenterActivityImpl<M extends BaseModel, V extends BaseView> implements BaseActivityPresenter {

    private Context mContext;

    private V mView;

    private M mModel;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * onDestroy之后置为true, 可能在子线程中读取.
     */
    private volatile boolean mDestroyed;

    public PresenterActivityImpl(Context context, V view) {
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
     * 结果能否送达View: View存在, Presenter未销毁, 且其Activity仍在运行.
     */
    public boolean isCanReach() {
        // Reads the field once so all three checks see the same view.
        V view = mView;
        // Example: a network result arriving on a worker thread after onDestroy finds mDestroyed
        // true and gets false here, even though the view is still set.
        return view != null && !mDestroyed && view.isActive(view.getActivity());
    }

    /**
     * 保存订阅, 在onDestroy中统一取消.
     */
    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Errors that arrive when the view can no longer be reached are dropped without notice.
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
    public void onResume() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        // An unsubscribed CompositeSubscription also unsubscribes anything added to it later, so
        // add after onDestroy cancels the subscription at once.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // false lets MvpActivity fall through to the activity's own handling.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // false lets MvpActivity pass the key on to the activity's own onKeyDown.
        return false;
    }

    /**
     * 返回true表示已处理返回键.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
