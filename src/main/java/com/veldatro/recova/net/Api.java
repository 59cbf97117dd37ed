/*
 * Keeps one Service instance for the whole process and builds it through ServiceFactory with the
 * common-parameter interceptor, using no suffix and no extra headers.
 */
package com.veldatro.recova.net;

import com.veldatro.recova.application.AppConfig;

/**
 * 返回Observable的接口调用使用的Service, 与ServiceFactory一样添加公共参数.
 * 按当前的AppConfig.SERVER_URL创建, 地址改变后重新创建.
 */
public class Api {

    private static Service sService;

    private static String sBaseUrl;

    /**
     * synchronized, so concurrent first calls create only one Service and see a consistent
     * sBaseUrl.
     */
    public static synchronized Service getService() {
        String baseUrl = AppConfig.SERVER_URL;
        // The Service is rebuilt whenever AppConfig.SERVER_URL no longer equals the address it was
        // built with, so a change of server takes effect on the next call.
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            sService = ServiceFactory.create(baseUrl, new ServiceFactory.CommonParamsInterceptor(null, null));
            sBaseUrl = baseUrl;
        }
        return sService;
    }
}
