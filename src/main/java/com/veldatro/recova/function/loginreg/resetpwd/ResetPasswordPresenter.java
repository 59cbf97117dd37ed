/*
 * Validates a new password and submits it. savePassword runs checkPassword first; if it passes, it
 * shows a dialog and sends the SHA-1 value of the password with phone, code and token through the
 * model. It registers the subscription with add. Both callbacks hide the dialog, and a status of
 * NetCode.STATE_1 also triggers resetPwdSuccess. A thrown error shows a generic failure message
 * instead.
 */
package com.veldatro.recova.function.loginreg.resetpwd;

import android.content.Context;
import android.text.TextUtils;

import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.NetCode;
import com.veldatro.recova.utils.MatchUtils;
import com.veldatro.recova.utils.StringHelper;

import rx.functions.Action1;

class ResetPasswordPresenter extends ResetPasswordContract.Presenter {

    ResetPasswordPresenter(Context context, ResetPasswordContract.View view) {
        super(context, view);
    }

    @Override
    public ResetPasswordContract.Model createModel() {
        return new ResetPasswordModel();
    }

    @Override
    void savePassword(String userName, String password, String repeatPassword, String code, String token) {
        if (checkPassword(password, repeatPassword)) {
            // The dialog opens only after validation, so a rejected password never leaves it
            // showing.
            getView().showDialog(null);
            add(getModel().savePassword(userName, encrypt(password), code, token)
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            getView().hideDialog();
                            // The server message is shown for every response, whether or not the
                            // status is STATE_1.
                            getView().showMessage(baseResponse.getMsg());
                            if (baseResponse.getStatus() == NetCode.STATE_1) {
                                getView().resetPwdSuccess();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            getView().hideDialog();
                            getView().showMessage(App.getStr(R.string.text_http_failure));
                        }
                    }));
        }
    }

    /**
     * The model receives this hash in place of the typed text.
     */
    private String encrypt(String password) {
        return StringHelper.HashHandler.getHashValue(password, StringHelper.HashHandler.HashMethod.sha1);
    }

    /**
     * Checks run in order and stop at the first failure, so only one message appears. Length must
     * be 6 to 20 characters: 5 or 21 fails, while 6 and 20 pass. The matchPwd rule is checked
     * next, and the repeat entry is compared last.
     */
    private boolean checkPassword(String password, String repeatPassword) {
        boolean isLegal = true;
        if (TextUtils.isEmpty(password)) {                                          // 输入密码为空
            isLegal = false;
            getView().showMessage(App.getStr(R.string.login_error_please_input_password));
        } else if (password.length() < 6 || password.length() > 20) {               // 密码长度不合法
            isLegal = false;
            getView().showMessage(App.getStr(R.string.reset_error_password_length));
        } else if (MatchUtils.matchPwd(password)) {                                 // 密码含有非法字符
            isLegal = false;
            getView().showMessage(App.getStr(R.string.reset_error_password_illegal_character));
        } else if (!TextUtils.equals(password, repeatPassword)) {                   // 与重复密码不一致
            isLegal = false;
            getView().showMessage(App.getStr(R.string.reset_error_password_diff));
        }
        return isLegal;
    }
}
