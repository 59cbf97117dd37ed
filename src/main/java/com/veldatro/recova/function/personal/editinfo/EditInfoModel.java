/*
 * Performs the network calls for profile editing: loading the current user, saving the edited
 * fields and uploading image bytes. The save and upload methods enqueue Retrofit calls and report
 * through two separate listeners held by the ModelImpl base. getUserInfo instead returns an
 * Observable that the caller subscribes to. Error text comes from the resources of the Context
 * passed in.
 */
package com.veldatro.recova.function.personal.editinfo;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.UploadImageResponse;
import com.veldatro.recova.function.personal.fragment.PersonalResponse;
import com.veldatro.recova.net.Api;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class EditInfoModel extends ModelImpl {
    /**
     * The result goes to getCallBackListener, so a listener must be set before the response
     * arrives. A null body, as on a non-success response, reports the failure text.
     */
    void uploadUserInfo(final Context context, String url, String nickName, int sex, String birth) {
        // A service is built per call from the server base URL. service.upLoadUserInfo takes the
        // nickname before the url, the reverse of this method's parameter order.
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<BaseResponse> call = service.upLoadUserInfo(nickName, url, sex, birth);
        call.enqueue(new Callback<BaseResponse>() {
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
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }



     /**
      * Reports through getSecondCallBackListener, which is separate from the listener used by
      * uploadUserInfo. A null body reports the failure text; transport failures are only logged.
      */
     public void upLoadImage(final Context context, byte[] bytes, String suffix) {
        // The suffix goes to ServiceFactory together with the base URL to build this service, and
        // the bytes are handed to service.upload as they are.
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL, suffix);
        Call<UploadImageResponse> call = service.upload(bytes);
        call.enqueue(new Callback<UploadImageResponse>() {
            @Override
            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                UploadImageResponse body = response.body();
                if (body != null) {
                    getSecondCallBackListener().call(body);
                } else {
                    getSecondCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                Logger.d("----------", "");
            }
        });
    }

    /**
     * The work is subscribed on the io scheduler and delivered on the Android main thread, so the
     * subscriber's callbacks run where views can be touched.
     */
    public Observable<PersonalResponse> getUserInfo() {
        return Api.getService()
            .getUserInfoObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
