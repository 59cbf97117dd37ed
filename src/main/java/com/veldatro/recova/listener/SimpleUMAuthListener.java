/*
 * Implements the social SDK's authorization listener by only logging each callback through Logger
 * under one tag. Completion and cancel log the platform and action code at info level, and errors
 * log them at error level along with the throwable's text. Since it is a plain non-final class, it
 * can be subclassed to override single callbacks while keeping logging for the rest.
 */
package com.veldatro.recova.listener;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SimpleUMAuthListener implements UMAuthListener {

    private static final String TAG = "SimpleUMAuthListener";

    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Logger.t(TAG, 0).i("onComplete SHARE_MEDIA %s code %d", platform.toString(), action);
        // values may hold access tokens, so only the keys are logged
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // One line per map entry: a map with three keys gives three lines after the header
            // line.
            Logger.t(TAG, 0).i("key : %s  \t\t\t value : %s", entry.getKey(), "***");
        }
    }

    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Logger.t(TAG, 0).e("onError SHARE_MEDIA %s  code %d", platform.toString(), action);
        // Logs toString() of the throwable, meaning its class and message, not the stack trace.
        Logger.t(TAG, 0).e("Throwable %s", t.toString());
    }

    public void onCancel(SHARE_MEDIA platform, int action) {
        Logger.t(TAG, 0).i("onCancel SHARE_MEDIA %s  \t action : %d", platform.toString(),action);
    }
}
