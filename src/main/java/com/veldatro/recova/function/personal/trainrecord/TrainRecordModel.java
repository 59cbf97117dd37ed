/*
 * Fetches one page of training records from the server asynchronously and reports it to whichever
 * callback listener is set at that time.
 */
package com.veldatro.recova.function.personal.trainrecord;

import android.content.Context;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TrainRecordModel extends ModelImpl {
    public void requestData(final Context context, int start, int count) {
        Service client = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<TrainRecordResponse> call = client.getTrainRecord(start, count);

        // enqueue returns at once. The listener is read only when a reply arrives, so a listener
        // set after this call still receives it.
        call.enqueue(new Callback<TrainRecordResponse>() {
            @Override
            public void onResponse(Call<TrainRecordResponse> call, Response<TrainRecordResponse> response) {
                TrainRecordResponse body = response.body();
                // A missing body, which Retrofit gives for unsuccessful HTTP codes, is reported
                // with the same message as a network failure.
                if (body != null) {
                    getCallBackListener().call(body);

                } else {
                    getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
                }
            }

            @Override
            public void onFailure(Call<TrainRecordResponse> call, Throwable t) {
                getCallBackListener().error(context.getResources().getString(R.string.text_http_failure));
            }
        });
    }
}
