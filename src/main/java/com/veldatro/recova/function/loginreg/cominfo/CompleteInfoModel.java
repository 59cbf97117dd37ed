/*
 * Holds the model-side upload of a head icon. uploadIcon asks ServiceFactory for a Retrofit
 * instance for AppConfig.SERVER_URL and enqueues a GetCodeResponse call. Its callback only logs,
 * under TAG, and passes no result back to the caller.
 */
package com.veldatro.recova.function.loginreg.cominfo;

import com.example.mvplibrary.zmodel.impl.ModelImpl;
import com.orhanobut.logger.Logger;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.loginreg.regester.GetCodeResponse;
import com.veldatro.recova.net.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CompleteInfoModel extends ModelImpl{
    private String TAG = "CompleteInfoModel";
    public void uploadIcon(String fileName, byte[] bytes){
        ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        Call<GetCodeResponse> task = null;
        task.enqueue(new Callback<GetCodeResponse>() {
            @Override
            public void onResponse(Call<GetCodeResponse> call, Response<GetCodeResponse> response) {
                // A null body is logged and a non-null body is left unused.
                GetCodeResponse body = response.body();
                if(body == null){
                    Logger.d(TAG,"未返回body");
                }
            }

            @Override
            public void onFailure(Call<GetCodeResponse> call, Throwable t) {
                Logger.d(TAG,"上传图片失败");
            }
        });
    }
}
