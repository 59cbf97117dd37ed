package com.example.mvplibrary.zmodel.base;

import retrofit2.Call;

/**
 * Model层基类, 其他需要实现Model接口的都可以继承该类.
 */
public interface BaseModel {
    /**
     * 往队列中添加call.
     */
    void addCall(Call call);

    /**
     * 从队列中移除call.
     */
    void removeCall(Call call);

    /**
     * 取消HTTP请求.
     */
    void cancelCall(Call call);



    /**
     * 清空队列.
     */
    void clear();
}
