/*
 * Shows the message carried by a server reply on a BaseView. Both overloads only log when the body
 * is null and call showMessage with body.getMsg() when that text is non-empty; TextUtils.isEmpty
 * treats null and "" alike.
 */
package com.veldatro.recova.net;

import android.content.Context;
import android.text.TextUtils;

import com.example.mvplibrary.zview.base.BaseView;
import com.orhanobut.logger.Logger;

public class HttpMessage {
    /**
     * defaultMsg is a string resource id, shown when the reply has no message of its own.
     */
    public static void dealMessage(BaseView activity, BaseResponse body,int defaultMsg) {
        if (body == null) {
            Logger.d("HttpMessage-----","返回body为空");
        } else {
            String message = body.getMsg();
            if (!TextUtils.isEmpty(message)) {
                activity.showMessage(message);
            } else {
                // The cast requires the view passed in to also be a Context, such as an activity;
                // any other view would throw ClassCastException here.
                Context context = (Context) activity;
                activity.showMessage(context.getResources().getString(defaultMsg));
            }
        }
    }

    public static void dealMessage(BaseView activity, BaseResponse body) {
        if (body == null) {
            Logger.d("HttpMessage-----","返回body为空");
        } else {
            String message = body.getMsg();
            if (!TextUtils.isEmpty(message)) {
                activity.showMessage(message);
            } else {
                Context context = (Context) activity;
            }
        }
    }

}
