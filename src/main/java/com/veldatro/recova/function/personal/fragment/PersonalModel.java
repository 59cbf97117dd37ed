/*
 * Fetches the current user's profile. requestData builds a service for the configured server,
 * queues the user-info call and hands a non-null body to the registered callback listener. An
 * empty body and a failed call both become the same error text, so the caller cannot tell them
 * apart.
 */
package com.veldatro.recova.function.personal.fragment;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PersonalModel extends ModelImpl {

    public void requestData(final Context context) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<PersonalResponse> call = service.getUserInfo();
        call.enqueue(new Callback<PersonalResponse>() {
            @Override
            public void onResponse(Call<PersonalResponse> call, Response<PersonalResponse> response) {
                PersonalResponse body = response.body();
                if (body != null) {
                    getCallBackListener().call(body);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<PersonalResponse> call, Throwable t) {
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });

    }

}
