/*
 * Adds presenter plumbing to BaseActivity: onCreate registers the activity with ActivityCollector,
 * creates the presenter and, unless disabled, listens for the local login-invalid broadcast named
 * by ServiceFactory. Most lifecycle callbacks reach the presenter after the super call, while
 * back, key and touch events go to the presenter first and reach the activity only when it returns
 * false. onDestroy undoes onCreate in reverse: presenter, receiver, registry, then super.
 */
package com.veldatro.recova.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.mvplibrary.activity.base.BaseActivity;
import com.example.mvplibrary.zpresenter.base.BaseActivityPresenter;
import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.function.other.splash.SplashActivity;
import com.veldatro.recova.net.ServiceFactory;

/**
 * MVP模式的Activity基类.
 * onCreate中登记到ActivityCollector并创建Presenter, onDestroy中移除; 生命周期都转发给Presenter.
 * 默认拦截令牌失效的请求结果: 清除登录状态, 关闭所有页面并回到登录选择页.
 * 登录之前使用的页面在super.onCreate之前调用cannotInterplatorTheRequest取消拦截.
 */
public abstract class MvpActivity<P extends BaseActivityPresenter> extends BaseActivity {

    /**
     * Null until onCreate sets it after super.onCreate, so callbacks made from inside
     * BaseActivity's onCreate cannot use it.
     */
    private P mPresenter;

    /**
     * 是否拦截令牌失效, 在构造时即为true, onCreate中读取.
     */
    private boolean mInterceptRequest = true;

    private BroadcastReceiver mLoginInvalidReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // Must not return null; the forwarding methods below call it without a check.
        mPresenter = createPresenter();
        mPresenter.onCreate(savedInstanceState);
        // Read only here, so cannotInterplatorTheRequest has an effect only if called before this
        // point.
        if (mInterceptRequest) {
            mLoginInvalidReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onLoginInvalid();
                }
            };
            // Each intercepting activity registers its own receiver; the broadcast stays inside
            // this process.
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(mLoginInvalidReceiver, new IntentFilter(ServiceFactory.ACTION_LOGIN_INVALID));
        }
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 本页面不拦截令牌失效的请求结果, 需在super.onCreate之前调用.
     */
    public void cannotInterplatorTheRequest() {
        mInterceptRequest = false;
    }

    /**
     * 令牌失效: 与退出登录一样清除登录信息, 打开登录选择页并关闭其他页面.
     * 第一个收到广播的页面处理后其他页面都已在关闭中, 不再重复处理.
     */
    private void onLoginInvalid() {
        // LocalBroadcastManager delivers to receivers one after another on the main thread, so by
        // the time later receivers run, finishAll has already set them finishing.
        if (isFinishing()) {
            return;
        }
        showMessage(R.string.login_invalid_please_login_again);
        // Started before finishAll; the new page's onCreate has not run yet, so it is not in
        // ActivityCollector and is not closed by finishAll.
        SplashActivity.start(this, null, 1);
        // With the stored flag false and Config.TOKEN null, AppConfig.getLoginToken returns an
        // empty string from here on.
        AppConfig.setLoginState(false);
        Config.TOKEN = null;
        Config.headicon = null;
        Config.nickName = null;
        ActivityCollector.finishAll();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter goes first, while the activity is still intact, so it can unsubscribe
        // before the view is torn down.
        mPresenter.onDestroy();
        if (mLoginInvalidReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginInvalidReceiver);
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    /**
     * Presenter返回true表示已处理返回键.
     */
    @Override
    public void onBackPressed() {
        if (!mPresenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs only when the presenter returns false, which is the
        // PresenterActivityImpl default.
        return mPresenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity's own touch handling runs only when the presenter returns false.
        return mPresenter.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        // 支持库在super.onCreate中就会附加它自己的Fragment, 那时还没有Presenter
        if (mPresenter != null) {
            mPresenter.onAttachFragment(fragment);
        }
    }
}
