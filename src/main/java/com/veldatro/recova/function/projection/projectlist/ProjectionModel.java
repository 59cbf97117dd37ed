/*
 * Fetches the full course-type list over the network with Retrofit, sending the user id, token,
 * app version and device id taken from AppConfig. The call runs asynchronously. A reply goes to
 * the listener that the presenter set, through call, and a network failure goes to it through
 * error, with a localized message.
 */
package com.veldatro.recova.function.projection.projectlist;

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
 * @class Model:获取服务器的数据的网络请求
 */
class ProjectionModel extends ModelImpl {

    public void requestData(final Context context) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        final Call<ProjectionResponse> call = service.getProjectTypeList(AppConfig.getUserId(), AppConfig.getToken(), AppConfig.getVersion(), AppConfig.getDevicesId());
        // enqueue returns at once, so the listener must already be set when this runs;
        // ProjectionPresenter.requestData sets it first.
        call.enqueue(new Callback<ProjectionResponse>() {
            @Override
            public void onResponse(Call<ProjectionResponse> call, Response<ProjectionResponse> response) {
                // Retrofit returns a null body for a non-success status, so call can receive null
                // here; ProjectionPresenter checks for that.
                ProjectionResponse projectionResponse = response.body();
                getCallBackListener().call(projectionResponse);
            }

            @Override
            public void onFailure(Call<ProjectionResponse> call, Throwable t) {
                // The context is used only to look up this failure text.
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }
}
