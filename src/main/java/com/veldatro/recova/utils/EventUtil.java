package com.veldatro.recova.utils;

import com.orhanobut.logger.Logger;

/**
 * 客服端统计：记录点击事件。事件 id 为三位数字（如 "001" 注册，"002" 登录）。
 * 只打日志，不发起网络请求。
 */
public class EventUtil {
    private static final String TAG = "EventUtil";

    public static void sendEvent(String eventId) {
        Logger.t(TAG, 0).d("事件统计 %s", eventId);
    }
}
