/*
 * Application class that publishes itself as a static context, restores the in-memory login token
 * at startup, initializes the file downloader and counts started activities through lifecycle
 * callbacks to tell whether the app is in the background. The static helpers read strings and
 * resources from that context and run background jobs on one daemon thread; the context helpers
 * work only after onCreate has set sContext.
 */
package com.veldatro.recova.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 应用的Application: 提供全局Context, 资源, 后台任务, 以及应用是否在后台.
 */
public class App extends Application {

    private static Context sContext;

    /**
     * 已启动(onStart之后, onStop之前)的Activity数量.
     */
    private static int sStartedCount;

    /**
     * One thread, so tasks run one at a time in the order they were submitted; a daemon thread
     * does not keep the VM from exiting.
     */
    private static final ExecutorService sTaskExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "App-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        sStartedCount = 0;
        // 重启后仍处于登录状态时, 从保存的令牌恢复内存中的令牌
        Config.TOKEN = AppConfig.isLogin() ? AppConfig.getToken() : null;
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: going from page A to page B starts B before A stops, so the count goes
                // 1, 2, 1 and does not touch 0 in between.
                sStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // These callbacks run on the main thread, so the plain int is changed from one
                // thread only.
                sStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getStr(@StringRes int resId) {
        return sContext.getString(resId);
    }

    public static Resources getRes() {
        return sContext.getResources();
    }

    /**
     * 没有处于启动状态的Activity时, 应用在后台.
     */
    public static boolean isBackground() {
        // Before any activity has started the count is 0, so the app counts as in the background.
        return sStartedCount <= 0;
    }

    /**
     * 在后台线程中依次执行任务.
     */
    public static void addTask(Runnable task) {
        // Tasks queue behind each other, so a slow task delays the ones after it.
        sTaskExecutor.execute(task);
    }
}
