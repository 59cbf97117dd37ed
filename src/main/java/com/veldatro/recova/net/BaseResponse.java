/*
 * The base for every parsed response, holding the status code, the message and an optional video
 * path. There are no setters, so the values are set only when a response is parsed.
 */
package com.veldatro.recova.net;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 接口返回的公共部分: 状态码, 信息, 以及部分接口返回的视频地址(相对于SERVER_PIC).
 */
@Keep
public class BaseResponse implements Serializable {

    private int status;

    private String msg;

    private String videoUrl;

    /**
     * The explicit no-argument constructor lets a JSON library create instances before it fills
     * the fields.
     */
    public BaseResponse() {
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
