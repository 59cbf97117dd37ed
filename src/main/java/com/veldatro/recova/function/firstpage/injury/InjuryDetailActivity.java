/*
 * Shows a web page in a WebView, using the address passed in the "loadUrl" intent extra, with a
 * button that opens GuidePageOneActivity. start puts the address into the intent, and onCreate
 * inflates the layout and calls findView. findView sets up the WebView and a client, then loads
 * the address. The client copies each finished page's title into the header, keeps followed links
 * inside the WebView, and answers requests to one image host with an empty response.
 */
package com.veldatro.recova.function.firstpage.injury;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.webpage.WebViewUtil;
import com.veldatro.recova.view.CommonTitle;

public class InjuryDetailActivity extends MvpActivity<InjuryDetailContract.Presenter> implements InjuryDetailContract.View, View.OnClickListener {

    private CommonTitle mTitle;
    private WebView mWebView;

    /**
     * The extra key must match the "loadUrl" key that findView reads back from the intent.
     */
    public static void start(Context context, String loadUrl) {
        Intent it = new Intent(context, InjuryDetailActivity.class);
        it.putExtra("loadUrl", loadUrl);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSuccessView(R.layout.activity_injury_detail);
        findView();
    }

    private void findView() {
        mTitle = (CommonTitle) findViewById(R.id.title);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        mWebView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.makePlan).setOnClickListener(this);
        WebViewUtil.initWebViewSetting(mWebView, progressBar);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Setting a client replaces any client set earlier on this WebView, including one
        // installed by initWebViewSetting.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mTitle.setTvLogoText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Logger.e("loadUrl %s", url);
                // Loaded above; true keeps the WebView from loading it a second time.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A response with null mime type, encoding and data makes the WebView get nothing
                // for a matched URL, so that resource is never fetched.
                return hasAd(url) ? new WebResourceResponse(null, null, null) :
                        super.shouldInterceptRequest(view, url);
            }

            private boolean hasAd(String url) {
                boolean hasAd = false;
                if (url != null) {
                    Logger.i("ADFilter : url : %s", url);
                    String adHost = "http://image.135editor.com";
                    hasAd = url.toLowerCase().contains(adHost.toLowerCase());
                }

                return hasAd;
            }
        });
        // The client is installed before this first load, so the title, link and request hooks
        // also apply to the initial page.
        String loadUrl = getIntent().getStringExtra("loadUrl");
        Logger.e("loadUrl %s", loadUrl);
        loadUrl(loadUrl);
    }

    @Override
    protected InjuryDetailContract.Presenter createPresenter() {
        return new InjuryDetailPresenter(this, this);
    }

    @Override
    public void toDiagnose() {
        GuidePageOneActivity.start(this);
    }

    @Override
    public void loadUrl(String loadUrl) {
        mWebView.loadUrl(loadUrl);
    }

    @Override
    public void onClick(View v) {
        // Only the makePlan view registers this listener, so every click goes to the diagnosis
        // guide without checking v.
        toDiagnose();
    }
}
