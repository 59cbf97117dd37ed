/*
 * The parsed result of an image upload. The address of the stored image sits in data.url, and
 * status and msg come from BaseResponse.
 */
package com.veldatro.recova.function;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

/**
 * 上传图片的返回结果, data中是图片地址.
 */
@Keep
public class UploadImageResponse extends BaseResponse {

    /**
     * Null when the response has no data object, so check it before calling getUrl.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
