// Stand-in for UMeng social SDK's com.umeng.socialize.weixin.view.WXCallbackActivity (not served by
// any registry). WeChat starts the app's wxapi.WXEntryActivity with its answer; with no WeChat here
// there is no answer to hand on, so the screen just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
