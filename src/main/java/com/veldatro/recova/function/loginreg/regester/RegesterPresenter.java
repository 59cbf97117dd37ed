/*
 * Registration presenter: requests an SMS code for the entered phone, runs a 60-second resend
 * countdown, keeps the typed password within a length cap and validates the form before submit. A
 * code request disables the view's code button, shows a dialog and calls the service
 * asynchronously; a success status starts the timer, whose ticks and finish go back to the view.
 * The message of each code response with a body is stored, and its first comma-separated part
 * serves as the token that checkCodeAvailable compares with a salted SHA-1 of code and phone.
 */
package com.veldatro.recova.function.loginreg.regester;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.net.NetCode;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;
import com.veldatro.recova.utils.MatchUtils;
import com.veldatro.recova.utils.StringHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegesterPresenter extends PresenterActivityImpl<RegesterModel, RegesterView> {
    /**
     * Created anew for each code request but started only on a success status; onFinish cancels
     * and nulls it, and onDestroy cancels it if still set.
     */
    private CountDownTimer timer;
    /**
     * Message from the latest code response that had a body; getToken derives the token from it.
     */
    private String msg;
    private String phoneNumber;
    /**
     * Last password that passed setPassword's length check; null until the first edit.
     */
    private String password;

    RegesterPresenter(final Context context, final RegesterView iBaseView) {
        super(context, iBaseView);
    }


    @Override
    public RegesterModel createModel() {
        return new RegesterModel();
    }

    /**
     * 获取验证码
     * 做了校验之后才开始计时
     */
    void getCode() {

        phoneNumber = getView().getPhoneNumber();

        if (TextUtils.isEmpty(phoneNumber)) {
            getView().showMessage(getContext().getResources().getString(R.string.text_input_phone_toast));
            return;
        }
        // The mobile format is checked only here; checkPhoneNumber at submit tests only for an
        // empty value.
        final boolean matchResult = MatchUtils.isMobile(phoneNumber);
        if (!matchResult) {
            getView().showMessage(getContext().getResources().getString(R.string.text_phonenum_error));
            return;
        }

        // 60000 ms total, 1000 ms interval; onTick gets the remaining milliseconds, so 42500 ms
        // left shows 42 through integer division.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(final long miliSec) {

                getView().extraTime((int) (miliSec / 1000));
            }

            @Override
            public void onFinish() {
                getView().shouldGainAgain();
                // Drops the finished timer so a later request builds a fresh one.
                resetTimer();
            }
        };
        final Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        final Call<GetCodeResponse> call = service.getCode(phoneNumber, AppConfig.getDevicesId(), AppConfig.getVersion());
        // The button is disabled before the call is queued, so it stays unclickable while the
        // request is in flight.
        getView().hasStartTimer();
        getView().showDialog(null);
        call.enqueue(new Callback<GetCodeResponse>() {
            @Override
            public void onResponse(final Call<GetCodeResponse> call, final Response<GetCodeResponse> response) {
                // Returns before touching the view when isCanReach() is false, as onFailure also
                // does.
                if (!isCanReach()) return;
                getView().hideDialog();
                final GetCodeResponse body = response.body();
                if (body != null) {
                    // Stored for every status, so an error response also replaces the token
                    // source.
                    msg = body.getMsg();
                    int status = body.getStatus();
                    // Only NetCode.STATE_1 starts the countdown; STATE_0 just shows a message, and
                    // any other status shows the server message and re-enables the button.
                    switch (status) {
                        case NetCode.STATE_1:
                            getView().showMessage("发送验证码成功");
                            timer.start();
                            break;
                        case NetCode.STATE_0:
                            getView().showMessage(App.getContext().getString(R.string.text_gaincode_success));
                            break;
                        default:
                            getView().showMessage(msg);
                            getView().cannotGainCode(true);
                            break;
                    }
                } else {
                    // Retrofit gives a null body for non-success HTTP codes; that case leaves msg
                    // and the disabled button as they were.
                    getView().showMessage(getContext().getResources().getString(R.string.text_http_failure));
                }

            }

            @Override
            public void onFailure(final Call<GetCodeResponse> call, final Throwable t) {
                if (!isCanReach()) return;
                getView().hideDialog();
                getView().showMessage(getContext().getResources().getString(R.string.text_http_failure));
            }
        });
    }

    private void resetTimer() {
        timer.cancel();
        timer = null;
    }

    public boolean canGainCode() {
        return true;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        // Example: typing a 13th character is rejected, the stored 12-character password is kept
        // and the view restores it.
        if (password.length() > 12) {
            getView().passwordLengthError(getContext().getString(R.string.pwd_length_error));
        } else
            this.password = password;
    }

    public String getToken() {
        // An empty or null message gives "", which no hash equals. Example: "abc,xyz" yields
        // "abc"; a message without commas comes back whole.
        if (TextUtils.isEmpty(msg)) return "";
        String[] split = msg.split(",");
        return split[0];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so no more ticks reach the view.
        if (timer != null)
            timer.cancel();
    }

    /**
     * 用验证码、手机号和盐的 SHA1 值与服务端返回的 token 比对
     *
     * @param phoneNumber
     * @param code
     * @return 验证码是否可用
     */
    boolean checkCodeAvailable(final String phoneNumber, final String code) {

        // Example: code "1234" and phone "13800000000" hash the string "123413800000000" followed
        // by the fixed salt.
        String saltedCode = code + phoneNumber + "REGISTER_CODE_SALT_PLACEHOLDER";

        String hashValue = StringHelper.HashHandler.getHashValue(saltedCode, StringHelper.HashHandler.HashMethod.sha1);

        if (TextUtils.isEmpty(code)) {
            getView().showMessage(getContext().getResources().getString(R.string.text_code_cannot_be_empty));
            return false;
        }
        // Compared ignoring case, so upper- or lower-case hex tokens both match.
        if (!hashValue.equalsIgnoreCase(getToken())) {
            getView().showMessage(getContext().getResources().getString(R.string.text_code_fault));
            return false;
        }
        return true;
    }

    /**
     * Tests only for an empty value; the mobile format is checked in getCode.
     */
    boolean checkPhoneNumber(final String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            getView().showMessage(getContext().getResources().getString(R.string.text_input_phone_toast));
            return false;
        }
        return true;
    }


    /**
     * Checks run in the order empty, under 6, over 20, then characters, so only the first problem
     * is reported.
     */
    boolean checkPwd(final String password) {
        if (TextUtils.isEmpty(password)) {
            getView().showMessage(getContext().getResources().getString(R.string.text_input_pswd_toast));
            return false;
        } else if (password.length() < 6) {
            getView().showMessage(getContext().getResources().getString(R.string.text_pwd_cannot_smaller_thansex));
            return false;
        } else if (password.length() > 20) {
            getView().showMessage(getContext().getResources().getString(R.string.text_pwd_cannot_bigger_than_twenty));
            return false;
        }
        // A true result from MatchUtils.matchPwd rejects the password as containing illegal
        // characters.
        if (MatchUtils.matchPwd(password)) {
            getView().showMessage(App.getStr(R.string.reset_error_password_illegal_character));
            return false;
        } else {
            return true;
        }
    }

}
