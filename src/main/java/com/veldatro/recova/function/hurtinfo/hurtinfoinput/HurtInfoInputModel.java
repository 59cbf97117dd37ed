/*
 * Makes the three network calls behind the injury input screen with Retrofit, each through a
 * service from ServiceFactory for AppConfig.SERVER_URL. requestData fetches the input menu for a
 * position id and a menu id. getResolveStastics posts the chosen ids as a JSON body, with two
 * position ids sent as headers. requestDataByPosition fetches by position id alone. In each call a
 * missing body and a transport failure both end in error with the same http failure text, so the
 * listener cannot tell them apart.
 */
package com.veldatro.recova.function.hurtinfo.hurtinfoinput;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.Service;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request is asynchronous through enqueue, and results come back on the model's callback
 * listener. requestDataByPosition reports to the second listener instead.
 */
class HurtInfoInputModel extends ModelImpl {

    public void requestData(final Context context, int positionId, int AMenuId) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<HurtInfoInputResponse> request = service.getInputInfo(positionId, AMenuId);
        request.enqueue(new Callback<HurtInfoInputResponse>() {
            @Override
            public void onResponse(Call<HurtInfoInputResponse> call, Response<HurtInfoInputResponse> response) {
                // Retrofit gives a null body for non-2xx responses, so those also take the error
                // path.
                HurtInfoInputResponse body = response.body();
                if (body != null) {
                    getCallBackListener().call(body);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<HurtInfoInputResponse> call, Throwable t) {
                // 请求数据失败
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }

    void getResolveStastics(final Context context, String jsonStr, int parentPositionId, int positionId) {
        // Both ids go into the request headers as decimal strings, through a Retrofit instance
        // built with this header map.
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put("parentPositionId",String.valueOf(parentPositionId));
        headerMap.put("positionId",String.valueOf(positionId));
        // 获取一个Retrofit 实例
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL,headerMap);
        // 新建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        Call<BaseResponse> request = service.getResolveStastics(body);
        request.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body != null) {
                    getCallBackListener().call(body);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // 请求数据失败
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }

    public void requestDataByPosition(final Context context, int positionId) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        // Works like requestData apart from the endpoint and the listener, so its answers never
        // reach the listener that requestData and getResolveStastics report to.
        Call<HurtInfoInputResponse> request = service.getTestInfoForInput(positionId);
        request.enqueue(new Callback<HurtInfoInputResponse>() {
            @Override
            public void onResponse(Call<HurtInfoInputResponse> call, Response<HurtInfoInputResponse> response) {
                HurtInfoInputResponse body = response.body();
                if (body != null) {
                    getSecondCallBackListener().call(body);
                } else {
                    getSecondCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<HurtInfoInputResponse> call, Throwable t) {
                // 请求数据失败
                getSecondCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }
}
