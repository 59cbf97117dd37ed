/*
 * Drives code verification for password recovery. getIdentifyingCode checks the network and the
 * phone number, starts a 30 second countdown that locks the get-code button, and requests a code.
 * On status STATE_1, the first comma-separated part of the response message is kept as mToken.
 * next later hashes the typed code with the phone number and moves on only when that hash equals
 * mToken. onDestroy stops any running countdown.
 */
package com.veldatro.recova.function.loginreg.retrievepwd;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;

import com.veldatro.recova.R;
import com.veldatro.recova.application.App;
import com.veldatro.recova.function.loginreg.regester.GetCodeResponse;
import com.veldatro.recova.net.NetCode;
import com.veldatro.recova.utils.MatchUtils;
import com.veldatro.recova.utils.NetUtils;
import com.veldatro.recova.utils.StringHelper;

import rx.functions.Action1;

class RetrievePasswordPresenter extends RetrievePasswordContract.Presenter {
	private CountDownTimer mTimer;
	/**
	 * Holds the token from the last STATE_1 code response; next compares the code hash against it.
	 */
	private String mToken = "";

	RetrievePasswordPresenter(Context context, RetrievePasswordContract.View view) {
		super(context, view);
	}

	@Override
	public RetrievePasswordContract.Model createModel() {
		return new RetrievePasswordModel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onTick and onFinish from reaching a view that is being destroyed.
		if (mTimer != null) mTimer.cancel();
	}

	@Override
	void next(String phoneNumber, String identifyingCode) {
		if (checkIdentifyingCode(phoneNumber, identifyingCode, this.mToken)) {
			getView().openNextActivity(identifyingCode, this.mToken);
		}
	}

	// Hash of code + phone number + salt, compared with the token returned by the server
	private String encrypt(String phoneNumber, String code) {
		return StringHelper.HashHandler.getHashValue(code + phoneNumber + "<CODE_HASH_SALT>", StringHelper.HashHandler.HashMethod.sha1);
	}

	/**
	 * An empty code is rejected before any hashing; otherwise the hash must equal token exactly.
	 */
	private boolean checkIdentifyingCode(String phoneNumber, String localIdentifyingCode, String token) {
		if (TextUtils.isEmpty(localIdentifyingCode)) {
			getView().showMessage(App.getRes().getString(R.string.login_error_identifying_code_null));
			return false;
		} else if (!TextUtils.equals(encrypt(phoneNumber, localIdentifyingCode), token)) {
			getView().showMessage(App.getRes().getString(R.string.login_error_identifying_code));
			return false;
		} else {
			return true;
		}
	}

	private boolean checkPhoneNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			getView().showMessage(App.getRes().getString(R.string.login_error_phone_number_null));
			return false;
		} else if (!MatchUtils.isMobile(phoneNumber)) {
			getView().showMessage(App.getRes().getString(R.string.login_error_phone_number_invalid));
			return false;
		} else {
			return true;
		}
	}

	@Override
	void getIdentifyingCode(String phoneNumber) {
		// Network is checked before the phone number, so an offline user sees only the network
		// message and no countdown starts.
		if (!NetUtils.isNetAvailable(App.getContext())) {
			getView().showMessage(App.getStr(R.string.network_is_not_available_please_check_the_network));
		} else if (checkPhoneNumber(phoneNumber)) {
			// The countdown and lock start before the response arrives, so after a failed request
			// the button stays locked for the full 30 seconds.
			countDownTime();
			getView().setGetCodeBtnClickable(false);
			getView().showDialog(null);
			add(getModel().getIdentifyingCode(phoneNumber).subscribe(new Action1<GetCodeResponse>() {
						@Override
						public void call(GetCodeResponse response) {
							getView().hideDialog();
							if (response != null) {
								int status = response.getStatus();
								if (status != NetCode.STATE_1) {
									getView().showMessage(response.getMsg());
								} else {
									if (!TextUtils.isEmpty(response.getMsg())) {
										// A message "abc,xyz" keeps "abc" as the token, and a
										// message without commas is kept whole; an empty message
										// leaves mToken unchanged.
										String[] strings = response.getMsg().split(",");
										if (strings.length >= 1) mToken = strings[0];
									}
								}
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							getView().hideDialog();
							getView().showMessage(App.getStr(R.string.network_is_not_available_please_check_the_network));
						}
					}));
		}
	}

	private void countDownTime() {
		// 30000 ms in total with 1000 ms ticks; onTick passes whole seconds left, so 29500 ms
		// shows "29".
		mTimer = new CountDownTimer(30000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				getView().remainingTime(String.valueOf(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				getView().setGetCodeBtnClickable(true);
				getView().restoreCodeBtnState();
			}
		};
		mTimer.start();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
