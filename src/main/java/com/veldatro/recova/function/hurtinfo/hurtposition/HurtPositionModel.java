/*
 * Fetches the position menu from the server through Retrofit and hands the outcome to the callback
 * listener inherited from ModelImpl. A non-null body goes to call, while a null body or a failed
 * request goes to error with the same localized failure text read from the given Context.
 */
package com.veldatro.recova.function.hurtinfo.hurtposition;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求  伤患部位列表
 */
class HurtPositionModel extends ModelImpl {
    // 请求 伤患部位
    void requestListData(final Context context) {

        // Replies arrive asynchronously, so the listener is read only when they do.
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        // enqueue starts the request and returns at once, so this method ends before any reply.
        Call<HurtPositionResponse> call = service.requestListData();
        call.enqueue(new Callback<HurtPositionResponse>() {
            @Override
            public void onResponse(Call<HurtPositionResponse> call, Response<HurtPositionResponse> response) {
                // Retrofit gives a null body for non-success HTTP codes too, so those also take
                // the error path.
                HurtPositionResponse body = response.body();
                if (body != null) {
                    getCallBackListener().call(body);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }

            }

            @Override
            public void onFailure(Call<HurtPositionResponse> call, Throwable t) {
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });

    }
}
