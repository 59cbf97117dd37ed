// Stand-in for UMeng social SDK's com.umeng.socialize.UMShareAPI (not served by any registry).
// No WeChat, QQ or Weibo app is on this host, so signing in answers the profile of one local account
// per platform: its id is made on first use and kept in this install's preferences, so the same
// platform signs in as the same user until the app is reinstalled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final String PREFS = "umeng_socialize_accounts";
    private static UMShareAPI sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /**
     * Answers, on the main thread and after the call returns, the profile of the platform's account:
     * uid, openid, unionid, name, iconurl and gender.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = profile(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    private Map<String, String> profile(SHARE_MEDIA platform) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(platform.name(), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(platform.name(), id).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("name", platform.toSnsPlatform().mShowWord + "用户" + id.substring(0, 4));
        data.put("iconurl", "");
        data.put("gender", "男");
        return data;
    }

    /** Drops the listeners still waiting for an answer. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** The platforms answer in-process here, so no result comes back through the activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is pending across a restart of the activity. */
    public void onSaveInstanceState(Bundle outState) {
    }
}
