/*
 * Shows a web page in a WebView inside the MVP activity base, with a title bar and progress bar
 * from a shared layout. onCreate inflates the layout, binds the three views and sets up the
 * WebView through WebViewUtil, then runs the onCreate() hook, and only then asks the subclass for
 * its URL and loads it. Links clicked in the page load in the same WebView, and each finished page
 * puts its HTML title into the title bar.
 */
package com.veldatro.recova.function.webpage.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.webpage.WebViewUtil;
import com.veldatro.recova.view.CommonTitle;

public abstract class DetailWebPageActivity extends MvpActivity<DetailWebPagePresenter> implements DetailWebPageView{

    protected   ProgressBar     mProgress;
    protected   WebView mWebView;
    protected   CommonTitle     mTitle;

    @SuppressWarnings("all")
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and only reaches the screen through
        // addSuccessView, so findView must run on this root first.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_base_webpage, null, false);

        findView(rootView);
        addSuccessView(rootView);
        // The hook runs after the views exist but before getLoadUrl, so a subclass can touch
        // mWebView or state that its URL depends on.
        onCreate();

        String loadUrl = getLoadUrl();
        Logger.t("DetailWebPageActivity", 0).e("LoadUrl : %s",loadUrl);
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Empty by default; subclasses override only if they need setup before loading.
     */
    public void onCreate() {}


    @SuppressWarnings("all")
    private void findView(View rootView) {
        mTitle = (CommonTitle) rootView.findViewById(R.id.title);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progress);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        //main WebView
        WebViewUtil.initWebViewSetting(mWebView, mProgress);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.t("DetailWebPageActivity", 0).e("LoadUrl ：%s",url);
                mWebView.loadUrl(url);
                // Loaded above; true keeps the WebView from loading it a second time.
                return true;
            }
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished load, including links followed inside the page, so the
                // title tracks the current page.
                mTitle.setTvLogoText(view.getTitle());
            }
        });
    }
    /**
     * Read exactly once, in onCreate, after the hook has run.
     */
    protected abstract String getLoadUrl();


    @Override protected DetailWebPagePresenter createPresenter() {
        return new DetailWebPagePresenter(this,this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

}
