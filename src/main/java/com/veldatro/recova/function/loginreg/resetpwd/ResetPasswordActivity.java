/*
 * Screen where the user types a new password twice after a code has been verified. The phone, code
 * and token arrive as intent extras set by startResetPasswordActivity. onClick reads them back
 * with the typed text and hands all five to the presenter, which validates and submits them. On
 * success the presenter calls resetPwdSuccess, which opens login and closes this screen.
 */
package com.veldatro.recova.function.loginreg.resetpwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.loginreg.login.LoginActivity;

public class ResetPasswordActivity extends MvpActivity<ResetPasswordContract.Presenter> implements ResetPasswordContract.View {

    @Bind(R.id.ed_new_password)
    EditText mEdNewPassword;
    @Bind(R.id.ed_repeat_new_password)
    EditText mEdNewRepeatPassword;

    /**
     * The extra keys "phone", "code" and "token" must match the ones onClick reads; a mismatched
     * key reaches the presenter as null.
     */
    public static void startResetPasswordActivity(Context context, String userName, String code, String token) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone", userName);
        intent.putExtra("code", code);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added before ButterKnife.bind so the required views exist when the binder
        // looks them up.
        addSuccessView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
    }

    @Override
    protected ResetPasswordContract.Presenter createPresenter() {
        return new ResetPasswordPresenter(this, this);
    }

    @OnClick(R.id.btn_complete)
    public void onClick() {
        getPresenter().savePassword(getIntent().getStringExtra("phone"), mEdNewPassword.getText().toString(),
                mEdNewRepeatPassword.getText().toString(), getIntent().getStringExtra("code"), getIntent().getStringExtra("token"));
    }

    @Override
    public void resetPwdSuccess() {
        LoginActivity.startLoginActivity(this);
        // Finishing removes the reset form from the back stack once login is shown.
        finish();
    }
}
