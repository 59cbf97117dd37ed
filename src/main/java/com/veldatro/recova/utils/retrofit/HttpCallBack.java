package com.veldatro.recova.utils.retrofit;

/**
 * @description 回调进度用的接口
 **/
public interface HttpCallBack {
    /**
     * @description 回调下载进度
     **/
    void onLoading(long progress, long total);
}
