/*
 * Login screen: it shows the layout, binds its fields with ButterKnife and hands the trimmed phone
 * and code text to LoginPresenter when the login button is pressed. The presenter calls back into
 * the View methods here to show errors, open registration or password recovery, or, on success,
 * close every collected activity and start the main screen.
 */
package com.veldatro.recova.function.loginreg.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.loginreg.regester.RegesterActivity;
import com.veldatro.recova.function.loginreg.retrievepwd.RetrievePasswordActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.view.CommonTitle;

public class LoginActivity extends MvpActivity<LoginPresenter> implements LoginContract.View {


    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, and unbind sets them back to
     * null.
     */
    @Bind(R.id.title)
    CommonTitle mTitle;
    @Bind(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_new_user_registration)
    TextView mNewUserRegister;
    @Bind(R.id.ed_phone_number_text)
    EditText mEdPhoneNumberText;
    @Bind(R.id.ed_identifying_code_text)
    EditText mEdIdentifyingCodeText;

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it takes effect ahead of the base class's own setup;
        // keep it first.
        cannotInterplatorTheRequest();
        super.onCreate(savedInstanceState);

        // The layout must be added before bind, because bind looks up each id in it and throws if
        // one is missing.
        addSuccessView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Runs after bind because it writes into the bound text fields.
        debugModelAutoInput();
    }

    /**
     * Pre-fills the phone and code fields only when the device id equals one of the three listed
     * values; on any other device both fields stay empty.
     */
    private void debugModelAutoInput() {
        if (TextUtils.equals("86e28c0e-3d85-35f5-abfa-f03f0ccd5337", AppConfig.getDevicesId())) {
            mEdPhoneNumberText.setText("13800000000");
            mEdIdentifyingCodeText.setText("111111");
        }


        if (TextUtils.equals("8cc9e468-66dd-30ea-b3c1-bebc2925cc4e", AppConfig.getDevicesId())) {
            mEdPhoneNumberText.setText("13800000000");
            mEdIdentifyingCodeText.setText("111111");
        }

        if (TextUtils.equals("067f3118-fd4a-35b5-8247-7103993b8bfd", AppConfig.getDevicesId())) {
            mEdPhoneNumberText.setText("13900000000");
            mEdIdentifyingCodeText.setText("123456");
        }

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    public void showLoginErrorMsg(String string) {
        showMessage(string);
    }

    @Override
    public void loginSuccess() {
        // Every activity held by ActivityCollector is finished before the main screen starts, so
        // back does not return to the login flow.
        ActivityCollector.finishAll();
        MainActivity.startMainActivity(this);
    }

    @Override
    public void openRegister() {
        Intent registerActivity = new Intent(this, RegesterActivity.class);
        startActivity(registerActivity);
    }

    @Override
    public void openResetPassword() {
        RetrievePasswordActivity.startRetrievePasswordActivity(this);
    }

    @OnClick({R.id.tv_forget_password, R.id.btn_login, R.id.tv_new_user_registration})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                openResetPassword();
                break;
            case R.id.btn_login:
                // Both inputs are trimmed here, so an input of only spaces reaches the presenter
                // as empty and fails its checks. The code field is sent to the presenter as the
                // password.
                String loginUserName = mEdPhoneNumberText.getText().toString().trim();
                String loginPassword = mEdIdentifyingCodeText.getText().toString().trim();
                getPresenter().login(loginUserName, loginPassword);
                break;
            case R.id.tv_new_user_registration:
                openRegister();
                break;
        }

    }
}
