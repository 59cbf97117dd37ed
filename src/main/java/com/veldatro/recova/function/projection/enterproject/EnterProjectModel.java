/*
 * Sends the course screen's three requests through a Retrofit Service built for SERVER_URL, each
 * queued asynchronously. Every result goes to the single listener from getCallBackListener. A
 * non-null body goes to call, while a null body or a transport failure goes to error with the same
 * localized failure text. The Context is used only to look up that text.
 */
package com.veldatro.recova.function.projection.enterproject;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EnterProjectModel extends ModelImpl {
     /**
      * The detail request carries the user id from AppConfig and the course id, and its body
      * reaches call as an EnterProjectResponse.
      */
     public void requestData(final Context context, int courseId) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<EnterProjectResponse> call = service.getProjectDetail(AppConfig.getUserId(), courseId);
        call.enqueue(new Callback<EnterProjectResponse>() {
            @Override
            public void onResponse(Call<EnterProjectResponse> call, Response<EnterProjectResponse> response) {
                EnterProjectResponse enterProjectResponse = response.body();
                // Retrofit leaves body() null for a non-2xx status, so a server error is reported
                // the same way as a transport failure.
                if(enterProjectResponse != null){
                    getCallBackListener().call(enterProjectResponse);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<EnterProjectResponse> call, Throwable t) {
                // Transport failures reach error() as a localized message rather than the
                // exception.
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                t.printStackTrace();
            }
        });
    }

     /**
      * attentProject and exitProject both hand a BaseResponse to the same listener, so the type
      * alone does not tell which request answered.
      */
     void attentProject(final Context context, int courseId) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<BaseResponse> call = service.attentProject(AppConfig.getUserId(), courseId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                if(baseResponse != null){
                    getCallBackListener().call(baseResponse);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Unlike requestData, the throwable is dropped without being printed.
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }

    void exitProject(final Context context, int courseid) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        // Only the course id is sent; no user id goes with this request.
        Call<BaseResponse> call = service.exitProject(courseid);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                if(baseResponse != null){
                    getCallBackListener().call(baseResponse);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }
}
