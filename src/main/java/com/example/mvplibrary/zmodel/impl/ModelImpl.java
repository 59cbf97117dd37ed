/*
 * Tracks the Retrofit calls a model starts so they can be cancelled one at a time or all together,
 * and holds two independent callback slots that callers set and read later. The call list is
 * guarded by its own lock, so calls may be added and removed from network threads while clear runs
 * elsewhere.
 */
package com.example.mvplibrary.zmodel.impl;

import com.example.mvplibrary.Callback;
import com.example.mvplibrary.zmodel.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Model层基类实现: 保存请求队列和回调监听.
 * 每个监听只有一个位置, 后设置的监听会替换先前的监听; 监听在结果返回时才读取.
 */
public class ModelImpl implements BaseModel {

    /**
     * Touched only inside blocks synchronized on this list.
     */
    private final List<Call> mCalls = new ArrayList<>();

    private Callback mCallBackListener;

    private Callback mSecondCallBackListener;

    public ModelImpl() {
    }

    public void setOnCallBackListener(Callback listener) {
        mCallBackListener = listener;
    }

    public Callback getCallBackListener() {
        return mCallBackListener;
    }

    /**
     * 第二个独立的监听位置.
     */
    public void setOnSecondCallBackListener(Callback listener) {
        mSecondCallBackListener = listener;
    }

    public Callback getSecondCallBackListener() {
        return mSecondCallBackListener;
    }

    @Override
    public void addCall(Call call) {
        synchronized (mCalls) {
            mCalls.add(call);
        }
    }

    @Override
    public void removeCall(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
    }

    @Override
    public void cancelCall(Call call) {
        // An already cancelled call is not cancelled again, but it is removed from the list either
        // way.
        if (!call.isCanceled()) {
            call.cancel();
        }
        removeCall(call);
    }

    @Override
    public void clear() {
        List<Call> calls;
        synchronized (mCalls) {
            // Copies and empties the list under the lock, then cancels outside it, so cancel
            // callbacks that call removeCall neither wait on the lock nor change the list being
            // looped over.
            calls = new ArrayList<>(mCalls);
            mCalls.clear();
        }
        for (Call call : calls) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }
}
