/*
 * Keeps a static registry of live activities, in the order they were added, so they can all be
 * finished at once.
 */
package com.veldatro.recova.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理打开的Activity, 用于一次关闭所有页面.
 */
public class ActivityCollector {

    private static final Set<Activity> activities = new LinkedHashSet<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的Activity并清空记录.
     */
    public static void finishAll() {
        // Loops over a copy taken before clearing, so removeActivity calls made while activities
        // finish cannot change the set being iterated.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
