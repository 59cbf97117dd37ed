/*
 * Loads images into ImageViews with Glide, first turning server-relative paths into full addresses
 * through getUrl.
 */
package com.veldatro.recova.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;

public class GlideUtil {

    /**
     * 加载服务器图片。相对路径前面拼上 AppConfig.SERVER_PIC，http 开头的地址原样加载
     */
    public static void load(String url, ImageView iv) {
        Glide.with(iv.getContext()).load(getUrl(url)).into(iv);
    }

    /**
     * 加载圆形用户头像，没有头像或加载失败时显示默认头像
     */
    public static void loadCircleUserIcon(ImageView iv, String url) {
        // Placeholder and error both use the default avatar, and the circle crop is applied as a
        // transform on the loaded image.
        Glide.with(iv.getContext()).load(getUrl(url))
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .transform(new CircleTransform(iv.getContext()))
                .into(iv);
    }

    private static String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Any address starting with "http", including "https", passes through; "img/a.jpg" becomes
        // AppConfig.SERVER_PIC + "img/a.jpg". Null or empty input gives null.
        if (url.startsWith("http")) {
            return url;
        }
        return AppConfig.SERVER_PIC + url;
    }
}
