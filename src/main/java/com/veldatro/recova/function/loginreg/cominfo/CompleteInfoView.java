/*
 * Defines the contract CompleteInfoActivity implements so its caller can read the nickname and
 * birthday and report registration, image and upload results.
 */
package com.veldatro.recova.function.loginreg.cominfo;

import com.example.mvplibrary.zview.base.BaseView;

interface CompleteInfoView extends BaseView{
    String getUserName();
    String getBirthday();
    //完成注册信息填写后
    void completeInfo();
    //显示选择的照片
    void showSelectImage(String path);

    void uploadPicFail();
}
