/*
 * Validates the login input, hashes the password, subscribes to the model's login Observable and
 * turns the reply into view calls. On status STATE_1 it stores the user id, token, user name and
 * login flag before calling loginSuccess; any other status shows the server message.
 */
package com.veldatro.recova.function.loginreg.login;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.net.BaseResponse;
import com.veldatro.recova.net.NetCode;
import com.veldatro.recova.utils.NetUtils;
import com.veldatro.recova.utils.StringHelper;

import rx.Observer;

/**
 * 类的作用： 主要包含了各种判断，判断网络是否可用，判断账号是否正确，调用LoginModel的网络登陆api,并设置订阅解析。
 */
class LoginPresenter extends LoginContract.Presenter {

    LoginPresenter(Context context, LoginContract.View view) {
        super(context, view);
    }

    @Override
    public void login(final String userName, final String password) {

        String encryptedPassword;
        // Checks run in order (network, user name, password). Each failing check shows a message
        // and returns before the dialog opens or a request is made.
        if (!checkNetWorkConnections()) {
            getView().showMessage(App.getStr(R.string.network_is_not_available_please_check_the_network));
            return;
        }
        if (!checkUserName(userName)) return;
        if (!checkPassword(password)) return;

        // SHA-1 via the same helper that registration uses, so the server compares the same form.
        encryptedPassword = encrypt(password);

        getView().showDialog(null);
        // The Subscription returned by subscribe is handed to add.
        add(getModel().login(getContext(), userName, encryptedPassword).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getView().hideDialog();
                Logger.e("Login Error : %s", e.toString());
                // Any transport or parsing error ends with the dialog closed and a generic HTTP
                // failure message.
                getView().showMessage(App.getStr(R.string.text_http_failure));
            }

            @Override
            public void onNext(BaseResponse loginResponse) {
                getView().hideDialog();
                // A null reply only closes the dialog; nothing is shown or stored.
                if (loginResponse != null) {
                    int status = loginResponse.getStatus();
                    String msg = loginResponse.getMsg();
                    // The message is shown for every status except STATE_1, provided it is
                    // non-empty; on STATE_1 it is parsed instead of shown.
                    if (!TextUtils.isEmpty(msg) && status != NetCode.STATE_1) {
                        getView().showMessage(msg);
                    }

                    if (status == NetCode.STATE_1) {
                        // On success msg must read as userId,token, the same layout registration
                        // uses: "42,abc" gives userId 42 and token abc. A msg without a comma
                        // throws on text[1].
                        String[] text = msg.split(",");
                        String userId = text[0];
                        String token = text[1];

                        AppConfig.saveUserId(userId);
                        AppConfig.saveToken(token);
                        AppConfig.setLoginState(true);

                        // Login stores the user name as well, which registration does not.
                        AppConfig.saveUserName(userName);
                        Config.TOKEN = token;

                        getView().loginSuccess();
                    }
                }
            }
        }));
    }

    /**
     * Uses the application context from App rather than the presenter's own context.
     */
    private boolean checkNetWorkConnections() {


        return NetUtils.isNetworkAvailable(App.getContext());
    }

    private String encrypt(String password) {


        return StringHelper.HashHandler.getHashValue(password, StringHelper.HashHandler.HashMethod.sha1);
    }

    /**
     * Only emptiness is checked; LoginActivity has already trimmed the text, so spaces alone count
     * as empty.
     */
    private boolean checkPassword(String password) {

        if (TextUtils.isEmpty(password)) {
            getView().showLoginErrorMsg(App.getRes().getString(R.string.login_error_please_input_password));
            return false;
        }
        return true;
    }

    private boolean checkUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            getView().showLoginErrorMsg(App.getRes().getString(R.string.login_error_phone_number_null));
            return false;
        }
        return true;
    }

    @Override
    public LoginContract.Model createModel() {
        return new LoginModel();
    }


}
