/*
 * Builds Retrofit Services from one shared OkHttpClient. create derives a client for each service,
 * adds a CommonParamsInterceptor, sets certificates for https addresses, and registers a scalars
 * converter, a Gson converter and RxJava call adapters. On every request the interceptor reads the
 * current login and device values, adds whichever ones the request lacks, sets the optional
 * headers, and after the response comes back checks it for an expired login. That check results in
 * a local broadcast; the response is still returned unchanged.
 */
package com.veldatro.recova.net;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建接口Service. 每个请求都会带上公共参数deviceId, version, login_user_id, login_token
 * (请求中已有的参数不再添加): 表单请求加在表单中, 其他请求加在地址参数中.
 * 服务器返回令牌失效时发出ACTION_LOGIN_INVALID广播.
 */
public class ServiceFactory {

    /**
     * 登录令牌失效的本地广播.
     */
    public static final String ACTION_LOGIN_INVALID = "com.veldatro.recova.action.LOGIN_INVALID";

    /**
     * Applied to connect, read and write alike, so each phase may take up to 20 seconds.
     */
    private static final int TIMEOUT_SECONDS = 20;

    /**
     * 公共的OkHttpClient, 各请求由它派生, 共用连接池和线程池.
     */
    private static OkHttpClient sClient;

    public static Service getRetrofit(String baseUrl) {
        return create(baseUrl, new CommonParamsInterceptor(null, null));
    }

    /**
     * 请求地址中再加上文件后缀参数suffix.
     */
    public static Service getRetrofit(String baseUrl, String suffix) {
        return create(baseUrl, new CommonParamsInterceptor(suffix, null));
    }

    /**
     * headerMap中的每一项作为请求头发送.
     */
    public static Service getRetrofit(String baseUrl, Map<String, String> headerMap) {
        return create(baseUrl, new CommonParamsInterceptor(null, headerMap));
    }

    /**
     * Each call builds a new client and Retrofit instance; callers such as Api keep the result to
     * reuse it.
     */
    static Service create(String baseUrl, Interceptor interceptor) {
        // newBuilder keeps the shared pool and threads but gives this service its own interceptor,
        // so suffix and headers stay per service.
        OkHttpClient.Builder builder = getClient().newBuilder().addInterceptor(interceptor);
        if (baseUrl.startsWith("https")) {
            // A RuntimeException from certificate setup is only printed, and the service is still
            // built without those certificates.
            try {
                SSLUtil.setCertificates(builder);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Retrofit picks the first converter that accepts a type, so String results and bodies go
        // through the scalars converter and every other type falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * synchronized lazy creation, so concurrent first calls share a single client.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * 添加公共参数(发送时读取当前的值)和请求头, 并检查令牌是否失效.
     */
    static class CommonParamsInterceptor implements Interceptor {

        /**
         * null means no suffix parameter is added.
         */
        private final String suffix;

        /**
         * null means no extra headers.
         */
        private final Map<String, String> headerMap;

        CommonParamsInterceptor(String suffix, Map<String, String> headerMap) {
            this.suffix = suffix;
            this.headerMap = headerMap;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The values are read on each request, so a login or logout takes effect without
            // rebuilding the Service. LinkedHashMap keeps the insertion order, so parameters are
            // appended in that order.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("deviceId", AppConfig.getDevicesId());
            params.put("version", AppConfig.getVersion());
            params.put("login_user_id", AppConfig.getUserId());
            params.put("login_token", AppConfig.getLoginToken());
            if (suffix != null) {
                params.put("suffix", suffix);
            }

            Request.Builder builder = request.newBuilder();
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    // header() replaces any existing header with the same name instead of adding a
                    // second one.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            HttpUrl url = request.url();
            RequestBody body = request.body();
            // A form body is rebuilt: the original pairs are copied as already-encoded text, and
            // their decoded names are collected for the duplicate check.
            if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                FormBody.Builder formBuilder = new FormBody.Builder();
                Set<String> names = new HashSet<>();
                for (int i = 0; i < form.size(); i++) {
                    formBuilder.addEncoded(form.encodedName(i), form.encodedValue(i));
                    names.add(form.name(i));
                }
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A parameter is added only when neither the form nor the query string already
                    // has it. For example, a form that contains login_token=abc keeps that value
                    // and gets only deviceId, version and login_user_id added.
                    if (!names.contains(entry.getKey()) && url.queryParameter(entry.getKey()) == null) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
                // Keeps the original method, so the rebuilt form is sent the same way.
                builder.method(request.method(), formBuilder.build());
            } else {
                // For requests without a body and for non-form bodies, the parameters go into the
                // query string, skipping any name the URL already has. For example, GET
                // /a?version=2 keeps version=2 and gets the other three parameters.
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (url.queryParameter(entry.getKey()) == null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                builder.url(urlBuilder.build());
            }

            Response response = chain.proceed(builder.build());
            // The broadcast is local to the app. The response is returned either way, so the
            // caller still gets its own result.
            if (isLoginInvalid(response)) {
                LocalBroadcastManager.getInstance(App.getContext())
                        .sendBroadcast(new Intent(ACTION_LOGIN_INVALID));
            }
            return response;
        }

        /**
         * HTTP 403, 或JSON结果的msg为NetCode.LOGIN_INVALID时表示令牌已失效.
         */
        private boolean isLoginInvalid(Response response) throws IOException {
            if (response.code() == NetCode.STATE_403) {
                return true;
            }
            ResponseBody body = response.body();
            MediaType type = body != null ? body.contentType() : null;
            // Only a response whose media subtype is exactly json, as in application/json with any
            // charset, is parsed. Other bodies count as valid.
            if (type == null || !"json".equals(type.subtype())) {
                return false;
            }
            try {
                // peekBody copies up to 1 MiB without consuming the body, so the converter can
                // still read it afterwards. A longer body is cut off, usually fails to parse, and
                // so counts as valid.
                JSONObject jo = new JSONObject(response.peekBody(1024 * 1024).string());
                return NetCode.LOGIN_INVALID.equals(jo.optString("msg"));
            } catch (JSONException e) {
                return false;
            }
        }
    }
}
