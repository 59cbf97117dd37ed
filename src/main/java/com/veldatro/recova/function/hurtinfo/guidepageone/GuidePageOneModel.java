/*
 * Fetches the guide page's data with one asynchronous Retrofit call against AppConfig.SERVER_URL.
 * Results go to the listener set through setOnCallBackListener: call with the parsed body, or
 * error with the shared HTTP-failure text. The presenter must set that listener before
 * requestData, since both outcomes call getCallBackListener() without checking it.
 */
package com.veldatro.recova.function.hurtinfo.guidepageone;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GuidePageOneModel extends ModelImpl {


    public void requestData() {

        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<GuidePageOneResponse> call = service.getGuidePageOneData();
        call.enqueue(new Callback<GuidePageOneResponse>() {
            @Override
            public void onResponse(Call<GuidePageOneResponse> call, Response<GuidePageOneResponse> response) {
                GuidePageOneResponse body = response.body();
                // Retrofit returns a null body for unsuccessful responses or empty content, and
                // those cases get the same failure text as a network error.
                if (body != null) {
                    getCallBackListener().call(body);
                } else {
                    getCallBackListener().error(App.getStr(R.string.text_http_failure));
                }

            }

            @Override
            public void onFailure(Call<GuidePageOneResponse> call, Throwable t) {
                // Network or parsing failures give the same message, so the view cannot tell these
                // causes apart.
                getCallBackListener().error(App.getStr(R.string.text_http_failure));

            }
        });
    }

}
