/*
 * Gives the activity a FrameLayout root in onCreate, into which subclasses add their page through
 * addSuccessView, and implements the view contract that presenters call: toasts, one reusable
 * loading dialog, isActive and getActivity, which the presenters' isCanReach checks combine. Each
 * toast and dialog method posts its work with runOnUiThread, so a presenter may call it from a
 * worker thread. The dialog is created on the first showDialog, reused after that, and dismissed
 * again in onDestroy. addSuccessView works only after super.onCreate, because mContainer is null
 * until then.
 */
package com.example.mvplibrary.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.mvplibrary.activity.CommenListener;
import com.example.mvplibrary.zview.base.BaseView;

/**
 * Activity基类.
 * onCreate中先把一个FrameLayout设为内容, addSuccessView把页面布局立即放入其中,
 * 所以之后马上可以findViewById或ButterKnife.bind(this).
 * Toast和加载对话框的方法可以在子线程中调用, 会切换到UI线程执行.
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView, CommenListener {

    /**
     * Root of the content view; both addSuccessView overloads add into it.
     */
    private FrameLayout mContainer;

    /**
     * Null until the first showDialog creates it; the same instance is reused for later calls.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        // The container, not a page layout, becomes the content view, so the page itself is added
        // by addSuccessView after super.onCreate returns.
        setContentView(mContainer);
    }

    /**
     * 把布局填充到内容容器中.
     */
    public void addSuccessView(@LayoutRes int layoutResId) {
        // attachToRoot=true adds the inflated tree to mContainer directly, with layout params
        // built from the XML for a FrameLayout parent.
        LayoutInflater.from(this).inflate(layoutResId, mContainer, true);
    }

    /**
     * 把以null为父布局填充的View铺满放入内容容器中.
     */
    public void addSuccessView(View view) {
        mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isActive(Activity activity) {
        // A null activity counts as inactive, as does one that has begun finishing.
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void showMessage(@StringRes final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showMessage(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showMessageOnTop(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 显示加载对话框, text为null时只显示进度圈.
     */
    @Override
    public void showDialog(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after finish was called; skipping here avoids showing a
                // dialog window for an activity that is going away.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    // Built with the activity rather than the application context, because a
                    // dialog needs an activity window.
                    mLoadingDialog = new ProgressDialog(BaseActivity.this);
                    mLoadingDialog.setCanceledOnTouchOutside(false);
                }
                // The message is set even when the dialog is already showing, so repeated calls
                // only change the text.
                mLoadingDialog.setMessage(text);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    @Override
    public void hideDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
