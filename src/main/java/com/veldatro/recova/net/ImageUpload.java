/*
 * Builds, without sending it, an OkHttp POST that uploads an image file to the uploadImage
 * endpoint.
 */
package com.veldatro.recova.net;

import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.utils.FileUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 构建上传图片的请求: 以二进制形式POST文件内容, 公共参数和文件后缀放在地址参数中.
 * 发送它的OkHttpClient没有拦截器, 所以参数都在请求本身.
 */
public class ImageUpload {

    public static Request getUploadRequest(String path) {
        File file = new File(path);
        // The text returned by getAutoParams("?") must begin the query string, because suffix is
        // joined after it with '&'.
        String url = AppConfig.SERVER_URL + "apis/utils/uploadImage" + AppConfig.getAutoParams("?")
                + "&suffix=" + FileUtils.getSuffis(file);
        // OkHttp reads the file only when the request is written, so a missing or unreadable path
        // fails at send time, not here.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return new Request.Builder()
                .url(url)
                .post(body)
                .build();
    }
}
