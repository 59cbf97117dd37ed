/*
 * Builds the fragment's view from addFirstView wrapped in a full-size FrameLayout and implements
 * the shared view contract. Toasts use the host context saved in onAttach, and the loading dialog
 * is handed to whatever DialogListener the host set. Unlike the activity base, the toast methods
 * run on the calling thread and are not posted to the UI thread.
 */
package com.example.mvplibrary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.mvplibrary.listener.DialogListener;
import com.example.mvplibrary.zview.base.BaseView;

/**
 * Fragment基类.
 * 页面由addFirstView提供, 铺满放入一个FrameLayout中.
 * 加载对话框交给宿主通过DialogListener显示.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * 宿主Activity, 在onAttach中设置.
     */
    protected Context mContext;

    /**
     * Optional; while it is null, showDialog and hideDialog do nothing.
     */
    private DialogListener mDialogListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        FrameLayout root = new FrameLayout(mContext);
        // addFirstView is called again each time the view is recreated, for example after
        // onDestroyView when the fragment comes back from the back stack.
        root.addView(addFirstView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * 创建页面的View.
     */
    protected abstract View addFirstView();

    /**
     * 宿主Activity收到新的Intent时调用.
     */
    public void onNewIntent(Intent intent) {
    }

    public void setDialogListener(DialogListener listener) {
        mDialogListener = listener;
    }

    @Override
    public boolean isActive(Activity activity) {
        // Also requires isAdded, so a fragment that was removed from a still-running activity
        // reports itself inactive.
        return activity != null && !activity.isFinishing() && isAdded();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        // Shown on the calling thread, so it must be called from the main thread.
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageOnTop(String text) {
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void showDialog(String text) {
        if (mDialogListener != null) {
            mDialogListener.showDialoglistener(text);
        }
    }

    @Override
    public void hideDialog() {
        if (mDialogListener != null) {
            mDialogListener.hideDialoglistener();
        }
    }
}
