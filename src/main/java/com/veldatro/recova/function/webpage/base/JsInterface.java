/*
 * Declares only a public constructor that takes a WebView.
 */
package com.veldatro.recova.function.webpage.base;

import android.webkit.WebView;

public class JsInterface {

    public JsInterface(WebView webView) {
    }

}
