/*
 * Fetches one test step description from the server by id through Retrofit. It reports the parsed
 * HurtTestResponse, or a localized failure message, to the callback listener set on the model.
 */
package com.veldatro.recova.function.hurtinfo.hurttest;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HurtTestModel extends ModelImpl {

    public void requestData(final Context context, int id) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<HurtTestResponse> call = service.getTestInfo(id);
        // The listener is looked up only when the answer arrives, so it has to be registered by
        // then.
        call.enqueue(new Callback<HurtTestResponse>() {
            @Override
            public void onResponse(Call<HurtTestResponse> call, Response<HurtTestResponse> response) {
                HurtTestResponse body = response.body();
                // A response without a body, as Retrofit gives for non-success status codes, is
                // reported the same way as a network failure.
                if (body != null){
                    getCallBackListener().call(body);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<HurtTestResponse> call, Throwable t) {
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }

}
