/*
 * Common parent of the activity and fragment presenter interfaces, covering error display and view
 * attachment.
 */
package com.example.mvplibrary.zpresenter.base;

/**
 * Presenter基类, 其他Presenter将继承该类.
 */
public interface Presenter {

    void showErrorMsg(String errorMsg);

    void attachView();

    void deattachView();

}
