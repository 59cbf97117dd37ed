/*
 * Supplies the code request for the presenter. getIdentifyingCode asks the shared Api service for
 * a GetCodeResponse observable, subscribes on the IO scheduler and observes on the Android main
 * thread, so the presenter's callbacks can update views.
 */
package com.veldatro.recova.function.loginreg.retrievepwd;

import com.veldatro.recova.function.loginreg.regester.GetCodeResponse;
import com.veldatro.recova.net.Api;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class RetrievePasswordModel implements RetrievePasswordContract.Model {

	@Override
	public Observable<GetCodeResponse> getIdentifyingCode(String phoneNumber) {
		return Api.getService().getIdentifyingCode(phoneNumber)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void addCall(Call call) {
		
	}

	@Override
	public void removeCall(Call call) {
		
	}

	@Override
	public void cancelCall(Call call) {
		
	}

	@Override
	public void clear() {
		
	}
}
