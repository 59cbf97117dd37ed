// Stand-in for Alibaba's feedback SDK entry com.alibaba.sdk.android.feedback.impl.FeedbackAPI (not
// served by any registry): opens the plain feedback screen FeedbackActivity.
package com.alibaba.sdk.android.feedback.impl;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class FeedbackAPI {
    private static Application sApplication;

    /** Keeps the application that starts the feedback screen. */
    public static void init(Application application, String appKey) {
        sApplication = application;
    }

    public static void openFeedbackActivity() {
        // Without init the application of this process starts it.
        Context context = sApplication != null ? sApplication : ActivityThread.currentApplication();
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
