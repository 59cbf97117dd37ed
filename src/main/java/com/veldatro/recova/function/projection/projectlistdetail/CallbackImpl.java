/*
 * Turns Retrofit's Callback into two abstract hooks, handing over the response body separately.
 * After either hook returns, it asks the model to cancel the finished call.
 */
package com.veldatro.recova.function.projection.projectlistdetail;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.veldatro.recova.net.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @class 实现 Callback接口
 */
public abstract class CallbackImpl<T extends BaseResponse> implements Callback<T> {
    private BaseModel model;

    public CallbackImpl(BaseModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // body() is null for a non-success status, and subclasses receive it unchanged;
        // ProjectListDetailModel checks it for null.
        response(call, response.body(), response);
        model.cancelCall(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        error(call, t);
        model.cancelCall(call);
    }

    public abstract void response(Call<T> call, T body, Response<T> response);

    public abstract void error(Call<T> call, Throwable t);
}
