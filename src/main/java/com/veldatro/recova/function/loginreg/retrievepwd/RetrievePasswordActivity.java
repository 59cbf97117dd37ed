/*
 * First step of password recovery: enter a phone number, request a code and check it. Button
 * clicks pass trimmed inputs to the presenter, which drives this screen back through the View
 * methods. While a code request counts down, the get-code button shows a label and is locked, and
 * it is restored when the countdown ends. openNextActivity opens the reset screen with phone, code
 * and token once the code matches.
 */
package com.veldatro.recova.function.loginreg.retrievepwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatro.recova.R;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.loginreg.resetpwd.ResetPasswordActivity;
import com.veldatro.recova.view.CommonTitle;

public class RetrievePasswordActivity extends MvpActivity<RetrievePasswordContract.Presenter>
		implements RetrievePasswordContract.View {

	@Bind(R.id.title)
	CommonTitle mTitle;
	@Bind(R.id.ed_phone_number_text)
	EditText mEdPhoneNumberText;
	@Bind(R.id.ed_identifying_code_text)
	EditText mEdIdentifyingCodeText;
	@Bind(R.id.tv_identifying_code)
	TextView mTvIdentifyingCode;
	@Bind(R.id.btn_next)
	Button mBtnNext;
	@Bind(R.id.btn_get_identifying_code)
	Button mBtnGetCode;

	public static void startRetrievePasswordActivity(Context context) {
		context.startActivity(new Intent(context, RetrievePasswordActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSuccessView(R.layout.activity_retrieve_password);
		ButterKnife.bind(this);
		// The presenter watches the phone field as a TextWatcher; this needs bound views, so it
		// follows ButterKnife.bind.
		mEdPhoneNumberText.addTextChangedListener(getPresenter());
	}

	@Override
	protected RetrievePasswordContract.Presenter createPresenter(){
		return new RetrievePasswordPresenter(this, this);
	}

	@Override
	public void remainingTime(String time) {
		// The resource is a format pattern that receives the seconds left; for example, the
		// countdown passes "25".
		mBtnGetCode.setText(String.format(getString(R.string.login_sent_code), time));
	}

	@Override
	public void openNextActivity(String code, String token) {
		ResetPasswordActivity.startResetPasswordActivity(this,
				mEdPhoneNumberText.getText().toString().trim(), code, token);
		finish();
	}

	@Override
	public void setGetCodeBtnClickable(boolean clickable) {
		mBtnGetCode.setClickable(clickable);
		// Selected marks the locked look: an unclickable button is shown selected, a clickable one
		// unselected.
		mBtnGetCode.setSelected(!clickable);
	}

	@Override
	public void restoreCodeBtnState() {
		mBtnGetCode.setText(getString(R.string.login_get_identifying_code));
		mBtnGetCode.setClickable(true);
		mBtnGetCode.setSelected(false);
	}

	@OnClick({R.id.btn_next, R.id.btn_get_identifying_code})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_next:
				getPresenter().next(mEdPhoneNumberText.getText().toString().trim(),
						mEdIdentifyingCodeText.getText().toString().trim());
				break;
			case R.id.btn_get_identifying_code:
				getPresenter().getIdentifyingCode(mEdPhoneNumberText.getText().toString().trim());
				break;
		}
	}
}
