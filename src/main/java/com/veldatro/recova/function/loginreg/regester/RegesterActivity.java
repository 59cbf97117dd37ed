/*
 * Registration screen that collects a phone number, an SMS verification code and a password. Views
 * are bound after inflating activity_regester, then the presenter drives the code request and
 * countdown through the RegesterView callbacks implemented here, which enable, disable and relabel
 * tvCode. Each password edit is passed to the presenter, which caps its length. Submitting runs
 * the presenter's phone, code and password checks and, if all pass, hands the values and the token
 * from the code response to CompleteInfoActivity; the existing-user link opens LoginActivity.
 */
package com.veldatro.recova.function.loginreg.regester;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.loginreg.cominfo.CompleteInfoActivity;
import com.veldatro.recova.function.loginreg.login.LoginActivity;
import com.veldatro.recova.function.webpage.UserAgreementActivity;
import com.veldatro.recova.utils.TextViewUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegesterActivity extends MvpActivity<RegesterPresenter> implements RegesterView {

    /**
     * Filled by the generated binder during ButterKnife.bind and set to null again on unbind, so
     * these are usable only after onCreate binds them.
     */
    @Bind(R.id.et_reg_phonenumber)
    EditText etPhone;
    @Bind(R.id.et_reg_code)
    EditText etCode;
    @Bind(R.id.et_reg_password)
    EditText etPwd;
    @Bind(R.id.tv_regester_user_guide)
    TextView tvGuide;
    @Bind(R.id.tv_regester_code)
    TextView tvCode;

    /**
     * 启动注册页
     */
    public static void startRegesterActivity(final Context context) {
        context.startActivity(new Intent(context, RegesterActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and given to addSuccessView, so ButterKnife binds against this
        // view rather than the activity window.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_regester, null, false);
        ButterKnife.bind(this, contentView);
        addSuccessView(contentView);
        // initView and initListener use bound fields, so they must run after ButterKnife.bind.
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Colours and makes clickable the part of the agreement text between offsets 10 and 20;
        // tapping it opens the user agreement page.
        TextViewUtils.setTextColorAndClick(tvGuide, getString(R.string.text_aggree_userprinciple), getResources().getColor(R.color.color_text_blue), 10, 20, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                UserAgreementActivity.startUserAgreementActivity(RegesterActivity.this);
            }
        });
    }

    private void initListener() {
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Every keystroke goes to the presenter, which rejects text longer than 12
                // characters by calling passwordLengthError.
                getPresenter().setPassword(s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    @Override
    protected RegesterPresenter createPresenter() {
        return new RegesterPresenter(this, this);
    }

    @Override
    public void extraTime(final int second) {
        // Example: with 42 seconds left the label reads the text_send string followed by "42S".
        tvCode.setText(getString(R.string.text_send) + second + "S");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void shouldGainAgain() {
        // Called when the countdown finishes; it undoes the disabled look set by hasStartTimer.
        tvCode.setClickable(true);
        tvCode.setText(R.string.text_resend);
        tvCode.setTextColor(getResources().getColor(R.color.color_text_green));
        tvCode.setBackground(getResources().getDrawable(R.drawable.shp_code_ba_green));
    }

    @Override
    public void passwordLengthError(final String msg) {
        showMessage(msg);
        // Puts back the presenter's last accepted password, discarding the over-long input;
        // setText fires onTextChanged again with that accepted value.
        etPwd.setText(getPresenter().getPassword());
    }

    @Override
    public String getPhoneNumber() {
        // Trimmed, so surrounding spaces never reach the presenter's checks or the request.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void hasStartTimer() {
        // Called before the code request is queued, so taps are blocked while the request and any
        // countdown run; only shouldGainAgain or cannotGainCode(true) make the button clickable
        // again.
        tvCode.setClickable(false);
        tvCode.setTextColor(getResources().getColor(R.color.color_text));
        tvCode.setBackground(getResources().getDrawable(R.drawable.shp_code_ba_blace));
    }

    @Override
    public void cannotGainCode(final boolean result) {
        // The presenter passes true after a code request is answered with an unrecognised status,
        // re-enabling the button.
        if (result) {
            tvCode.setClickable(true);
        } else {
            tvCode.setClickable(false);
        }
    }

    /**
     * 获取验证码、登录
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.tv_regester_olduser_login, R.id.tv_regester_code, R.id.btn_regester_submit})
    void click(final View view) {
        // One handler serves the three ids wired by the binder; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_regester_olduser_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_regester_code:
                getPresenter().getCode();
                break;
            case R.id.btn_regester_submit:
                gotoComInfo();
                break;
        }
    }

    private void gotoComInfo() {

        // Short-circuit order means only the first failing check shows its message; the code check
        // compares against the token from the last code response, so it cannot pass before a
        // response has set the presenter's message.
        if (
                !getPresenter().checkPhoneNumber(etPhone.getText().toString().trim())
                        || !getPresenter().checkCodeAvailable(etPhone.getText().toString().trim(), etCode.getText().toString().trim())
                        || !getPresenter().checkPwd(etPwd.getText().toString().trim())
        ) {
            return;
        }

        // HashMap is Serializable, which makes the cast for putExtra below valid; the receiver
        // reads it under the key "map".
        Map map = new HashMap();
        final String telphone = etPhone.getText().toString().trim();
        final String pswd = etPwd.getText().toString().trim();
        final String code = etCode.getText().toString().trim();

        // The presenter checks above already reject empty trimmed values, so reaching here means
        // the final branch builds the extras.
        if (TextUtils.isEmpty(telphone)) {
            showMessage(getResources().getString(R.string.text_input_phone_toast));
        } else if (TextUtils.isEmpty(pswd)) {
            showMessage(getResources().getString(R.string.text_input_pswd_toast));
        } else if (TextUtils.isEmpty(code)) {
            showMessage(getResources().getString(R.string.text_input_code_toast));

        } else {
            map.put("telphone", telphone);
            map.put("code", code);
            map.put("userPass", pswd);
            // Same token the code check just matched: the first comma-separated part of the last
            // code response's message.
            map.put("token", getPresenter().getToken());
            Intent intent = new Intent(RegesterActivity.this, CompleteInfoActivity.class);
            intent.putExtra("map", (Serializable) map);
            startActivity(intent);
        }
    }

}
