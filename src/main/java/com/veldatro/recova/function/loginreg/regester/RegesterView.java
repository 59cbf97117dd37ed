/*
 * Callbacks the registration presenter uses to read form values and to switch the code button
 * between countdown, disabled and resend states.
 */
package com.veldatro.recova.function.loginreg.regester;

import com.example.mvplibrary.zview.base.BaseView;

interface RegesterView extends BaseView {


    void extraTime(int second);
    void shouldGainAgain();

    void passwordLengthError(String msg);

    void cannotGainCode(boolean result);

    String getPhoneNumber();

    String getCode();

    void hasStartTimer();
}
