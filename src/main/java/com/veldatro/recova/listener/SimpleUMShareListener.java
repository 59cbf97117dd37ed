/*
 * Implements the social SDK's share listener by logging each outcome under one tag and taking no
 * other action. Each callback names the platform through toSnsPlatform(), and errors are logged at
 * error level with the throwable's text.
 */
package com.veldatro.recova.listener;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SimpleUMShareListener implements UMShareListener {

    private static final String TAG = "SimpleUMShareListener";

    @Override public void onResult(SHARE_MEDIA platform) {
        Logger.t(TAG, 0).i("onResult SHARE_MEDIA %s", platform.toSnsPlatform().toString());
        // A second, fixed line that marks the share as finished.
        Logger.t(TAG, 0).i("onResult 分享成功 ");
    }
    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
        Logger.t(TAG, 0).e("onError SHARE_MEDIA %s", platform.toSnsPlatform().toString());
        Logger.t(TAG, 0).e("Throwable %s", t.toString());
    }
    @Override public void onCancel(SHARE_MEDIA platform) {
        Logger.t(TAG, 0).i("onCancel SHARE_MEDIA %s", platform.toSnsPlatform().toString());
    }
}
