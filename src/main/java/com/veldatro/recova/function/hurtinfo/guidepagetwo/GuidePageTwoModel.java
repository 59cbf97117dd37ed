/*
 * Makes the two network calls behind the sport guide: fetching the sport list and saving the
 * chosen sport. Each builds a Retrofit service for the server URL and queues the call to run
 * asynchronously. When the response arrives it goes to whichever callback listener is registered
 * at that moment: the body on success, or a fixed failure string otherwise.
 */
package com.veldatro.recova.function.hurtinfo.guidepagetwo;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuidePageTwoModel extends ModelImpl {

    public void requestData() {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<GuidePageTwoResponse> call = service.getGuidePageTwoData();
        call.enqueue(new Callback<GuidePageTwoResponse>() {
            @Override
            public void onResponse(Call<GuidePageTwoResponse> call, Response<GuidePageTwoResponse> response) {
                GuidePageTwoResponse data = response.body();
                // Retrofit gives a null body for non-2xx responses, so those are handled the same
                // way as a network failure.
                if (data != null) {
                    getCallBackListener().call(data);
                } else {
                    getCallBackListener().error(App.getStr(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<GuidePageTwoResponse> call, Throwable t) {
                // The Throwable is dropped; the user only sees the generic failure text.
                getCallBackListener().error(App.getStr(R.string.text_http_failure));
            }
        });
    }

    void setFavouriteSport(int sportId) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<BaseResponse> call = service.setUserSport(sportId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse data = response.body();
                // The body is passed on without checking its status; the presenter decides from
                // that status whether to advance.
                if (data != null) {
                    getCallBackListener().call(data);
                } else {
                    getCallBackListener().error(App.getStr(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                getCallBackListener().error(App.getStr(R.string.text_http_failure));
            }
        });
    }

}
