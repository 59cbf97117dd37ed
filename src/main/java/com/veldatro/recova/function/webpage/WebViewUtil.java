/*
 * Applies one WebView setup shared by the web pages. It turns on JavaScript, DOM storage and file
 * access, turns off cross access from file URLs, adds a JsInterface bridge, and sets an in-view
 * WebViewClient. The overload that takes a ProgressBar also adds a chrome client that tracks load
 * progress and logs page console messages.
 */
package com.veldatro.recova.function.webpage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.function.webpage.base.JsInterface;

public class WebViewUtil {

    /**
     * WebView 基本设置
     */
    @SuppressLint("JavascriptInterface")
    public static void initWebViewSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webView.setBackgroundColor(1);

        // These two setters exist from API 16; older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        // Images load automatically on API 19 and up, and not below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        //设置js与Android交互
        addJavascriptInterface(webView);

        // Keeps link navigation inside the WebView; callers may replace this client afterwards, as
        // RecoverProgrammeActivity does.
        webView.setWebViewClient(new WebViewClient());

        webView.requestFocusFromTouch();

        webSettings.setJavaScriptEnabled(true);
        //启用本地缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //启用文件访问权限
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置页面自动适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
    }

    @SuppressLint("JavascriptInterface")
    private static void addJavascriptInterface(WebView webView) {
        // Page scripts reach this bridge as the global "obj".
        webView.addJavascriptInterface(new JsInterface(webView), "obj");
    }

    public static void initWebViewSetting(WebView webView, ProgressBar progressBar) {
        initWebViewSetting(webView);
        // Set after the base setup, which sets no chrome client of its own.
        webView.setWebChromeClient(new MyWebChromeClient(progressBar));
    }

    private static class MyWebChromeClient extends WebChromeClient {

        ProgressBar mProgressBar;

        MyWebChromeClient(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A null bar is allowed and simply ignored. At 100 the bar is hidden; at 40 it is made
            // visible if hidden and then set to 40.
            if (mProgressBar != null) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (mProgressBar.getVisibility() == View.INVISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.t("WebView").i("line :%d \t ,Level :%s \t message :%s  \t sourceId : %s",
                    consoleMessage.lineNumber(), consoleMessage.messageLevel(),
                    consoleMessage.message(), consoleMessage.sourceId());
            // Logs every console message, then returns the default result.
            return super.onConsoleMessage(consoleMessage);
        }

    }

}
