/*
 * Shows the user's recovery programme in a WebView. A title menu item restarts the guide flow, and
 * for a new programme a button leads back to the home screen. The startType extra sets both the
 * button's visibility and the newProgram query value in the loaded URL. The activity is registered
 * with ActivityCollector on create and removed on destroy, so goHomePage can finish it along with
 * the rest.
 */
package com.veldatro.recova.function.webpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.mvplibrary.activity.base.BaseActivity;
import com.example.mvplibrary.utils.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.utils.DialogUtil;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.view.CommonTitle;

public class RecoverProgrammeActivity extends BaseActivity {
    /**
     * Values of the startType extra; a missing extra is treated as START_TYPE_MY_PROGRAMME.
     */
    public static final int START_TYPE_MY_PROGRAMME = 0;
    public static final int START_TYPE_NEW_PROGRAMME = 1;

    public static void startRecoverProgrammeActivity(Context context, int startType) {
        Intent intent = new Intent(context, RecoverProgrammeActivity.class);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    private WebView mWebView;
    private CommonTitle mTitle;
    private View mBtnGoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_programme);
        ActivityCollector.addActivity(this);
        StatusBarUtil.set(this);
        init();
    }

    private void init() {
        mTitle = ((CommonTitle) findViewById(R.id.title));
        ProgressBar progressBar = ((ProgressBar) findViewById(R.id.progress));
        mWebView = ((WebView) findViewById(R.id.webView));
        mBtnGoHome = findViewById(R.id.btn_go_home);
        mTitle.setTvMenuText(App.getStr(R.string.web_page_reset_programme));
        mTitle.getTvMenu().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.getTvMenu().setTextColor(getResources().getColor(R.color.green));
        mTitle.setRightClickListener(new CommonTitle.IOnClickListerer() {
            @Override
            public void iOnClick(View v) {
                resetProgramme();
            }
        });
        // Must run before setWebViewClient below, which replaces the plain client set there; the
        // chrome client that drives the progress bar is kept.
        WebViewUtil.initWebViewSetting(mWebView, progressBar);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.t("RecoverProgrammeActivity", 0).e("LoadUrl ：%s", url);
                mWebView.loadUrl(url);
                // Loaded above; true keeps the WebView from loading it a second time.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load, the page's own title becomes the screen title.
                mTitle.setTvLogoText(view.getTitle());
            }
        });
        setBtnVisibility();
        String url = getLoadUrl();
        Logger.i("LoadUrl : %s", url);
        mWebView.loadUrl(url);
    }

    private void setBtnVisibility() {
        // START_TYPE_MY_PROGRAMME hides the button. Any other value, not just
        // START_TYPE_NEW_PROGRAMME, shows it and wires the click.
        int type = getIntent().getIntExtra("startType", START_TYPE_MY_PROGRAMME);
        if (type == START_TYPE_MY_PROGRAMME) {
            mBtnGoHome.setVisibility(View.GONE);
        } else {
            mBtnGoHome.setVisibility(View.VISIBLE);
            mBtnGoHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.sendEvent("007");
                    goHomePage();
                }
            });
        }
    }

    protected String getLoadUrl() {
        int type = getIntent().getIntExtra("startType", START_TYPE_MY_PROGRAMME);
        // For startType 1 this gives SERVER_URL + "web/program/detail?newProgram=1", followed by
        // whatever getAutoParams() returns.
        return AppConfig.SERVER_URL + "web/program/detail?newProgram=" + type + AppConfig.getAutoParams();
    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void hideDialog() {

    }

    public void resetProgramme() {
        // Confirming sends event "008", opens the first guide page and finishes this screen.
        DialogUtil.showCustomDialog(this, App.getStr(R.string.web_page_reset_programme_dialog_title), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.sendEvent("008");
                GuidePageOneActivity.start(v.getContext());
                finish();
            }
        });
    }

    public void goHomePage() {
        // Every collected activity, this one included, is finished before MainActivity starts with
        // argument 0.
        ActivityCollector.finishAll();
        MainActivity.startMainActivity(this, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so finishAll does not reach a destroyed screen.
        ActivityCollector.removeActivity(this);
    }
}
