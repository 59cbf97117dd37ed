/*
 * Requests one page of courses for a course type. It sends the type id, start and count along with
 * the user id, token and app version taken from AppConfig. The call runs asynchronously through
 * CallbackImpl, which cancels the call on the model after each outcome. Both a null body and a
 * network failure reach the listener as error with the same localized message.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @class Model
 */
class ProjectListDetailModel extends ModelImpl {

    /**
     * start and count pick the page, so the caller must keep start in step with the number of
     * items already loaded.
     */
    void requestData(final Context context, int couresTypeId, int start, int count) {
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<ProjectListDetailResponse> call = service.getDetailTypeList(AppConfig.getUserId(), AppConfig.getToken(), AppConfig.getVersion(), couresTypeId, start, count);
        call.enqueue(new CallbackImpl<ProjectListDetailResponse>(this) {
            @Override
            public void response(Call<ProjectListDetailResponse> call, ProjectListDetailResponse body, Response<ProjectListDetailResponse> response) {
                // A null body, as Retrofit returns for a non-success status, is reported as a
                // failure instead of being passed on to call.
                if (body != null) {
                    getCallBackListener().call(body);
                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void error(Call<ProjectListDetailResponse> call, Throwable t) {
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                // The stack trace is only printed; the listener has already received the message
                // above.
                t.printStackTrace();
            }
        });
    }
}
