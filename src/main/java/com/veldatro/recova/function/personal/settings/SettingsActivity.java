/*
 * Settings screen that shows a list of four rows supplied by the presenter and turns taps on them
 * into actions. After onCreate has found the RecyclerView, the presenter loads rows from the model
 * and hands them back through showContent. The adapter reports taps to onItemClick, which maps
 * each row position to editing info, clearing the cache, the about page or logging out. The dialog
 * field is shared by two places: the cache-clearing flow shows it and later dismisses it, and
 * onStop closes it if it is still up.
 */
package com.veldatro.recova.function.personal.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.dialog.CommonDialog;
import com.veldatro.recova.function.other.splash.SplashActivity;
import com.veldatro.recova.function.personal.editinfo.EditInfoActivity;
import com.veldatro.recova.function.webpage.AboutUsActivity;
import com.veldatro.recova.listener.OnItemClickListener;
import com.veldatro.recova.utils.DialogUtil;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.NetUtils;

import java.util.List;

public class SettingsActivity extends MvpActivity<SettingsPresenter> implements SettingsContract.View, OnItemClickListener<SettingsItemBean> {
    /**
     * Created on the first non-null list passed to showContent; stays null until then.
     */
    private SettingsItemAdapter mAdapter;
    private RecyclerView mContentList;
    /**
     * Progress dialog of the cache-clearing flow; null until the first confirmed clear.
     */
    private CommonDialog dialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run before the presenter's onCreate, which calls showContent at once and needs
        // mContentList already set.
        findView();
        getPresenter().onCreate();
    }

    private void findView() {
        mContentList = (RecyclerView) findViewById(R.id.list);
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter(this, this);
    }

    @Override
    public void showContent(List<SettingsItemBean> list) {
        if (list != null) {
            // The first delivery wires up the adapter, the click listener and the layout manager
            // once; later deliveries only swap the list and redraw. A null list is ignored, so
            // whatever was shown stays.
            if (mAdapter == null) {
                mAdapter = new SettingsItemAdapter();
                mAdapter.setItemClickListener(this);
                mContentList.setLayoutManager(new LinearLayoutManager(this));
                mContentList.setAdapter(mAdapter);
                mAdapter.setData(list);
            } else {
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void toEditInformation() {
        EditInfoActivity.start(this);
    }

    @Override
    public void toAboutUs() {
        EventUtil.sendEvent("029");
        // Without a network the about page is not opened; only a failure message is shown.
        if (NetUtils.isNetAvailable(App.getContext())) {
            AboutUsActivity.startAboutUsActivity(this);
        } else {
            showMessage(App.getContext().getString(R.string.text_http_failure));
        }
    }

    @Override
    public void cleanCache() {
        EventUtil.sendEvent("028");
        DialogUtil.showCustomDialog(this, App.getStr(R.string.dialog_clear_cache_title), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new CommonDialog(getActivity(), App.getStr(R.string.dialog_clear_cache), R.style.dialog);
                dialog.show();
                getPresenter().cleanCache();
                // The completion message and the dismissal come after a fixed 1500 ms delay on the
                // main thread, not after a signal from the background clearing work.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(R.string.clear_to_complete);

                        dialog.dismiss();
                    }
                }, 1500);
            }

        });
    }

    @Override
    public void logOut() {

        DialogUtil.showCustomDialog(getActivity(), App.getStr(R.string.dialog_exit_login_title), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the splash screen is started, the login state and the cached user
                // fields are cleared, and then ActivityCollector.finishAll is called.
                SplashActivity.start(getActivity(), null, 1);
                AppConfig.setLoginState(false);
                Config.TOKEN = null;
                Config.headicon = null;
                Config.nickName = null;
                ActivityCollector.finishAll();
            }
        });
    }


    /**
     * @param view     被点击的 view
     * @param obj      item 对应的数据
     * @param position item 对应的position
     */


    @Override
    public void onItemClick(View view, SettingsItemBean obj, int position) {
        // Positions follow the row order built in SettingsModel.getData: 0 is edit info, 1 is
        // clear cache, 2 is about us and 3 is log out. Any other position does nothing, so
        // reordering that list changes what each tap does.
        switch (position) {
            case 0:
                toEditInformation();
                break;
            case 1:
                cleanCache();
                break;
            case 2:
                toAboutUs();

                break;
            case 3:
                logOut();
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the cache-clearing dialog if the screen stops before the delayed dismissal runs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
