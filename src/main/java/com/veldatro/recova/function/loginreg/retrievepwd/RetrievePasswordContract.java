/*
 * Ties the retrieve-password screen, presenter and model together. The presenter is also a
 * TextWatcher so the activity can attach it to the phone field. It asks the model for a
 * code-request observable and steers the view through countdown text, button state and the jump to
 * the reset screen.
 */
package com.veldatro.recova.function.loginreg.retrievepwd;

import android.content.Context;
import android.text.TextWatcher;

import com.example.mvplibrary.zmodel.base.BaseModel;
import com.example.mvplibrary.zpresenter.impl.PresenterActivityImpl;
import com.example.mvplibrary.zview.base.BaseView;
import com.veldatro.recova.function.loginreg.regester.GetCodeResponse;

import rx.Observable;

interface RetrievePasswordContract {

	abstract class Presenter extends PresenterActivityImpl<Model, View> implements TextWatcher {
		Presenter(Context context, RetrievePasswordContract.View view){
			super(context, view);
		}

		abstract void next(String phoneNumber, String identifyingCode);
		abstract void getIdentifyingCode(String phoneNumber);
	}

	interface Model extends BaseModel {
		Observable<GetCodeResponse> getIdentifyingCode(String phoneNumber);
	}

	interface View extends BaseView {
		void remainingTime(String time);
		void openNextActivity(String code, String token);
		void setGetCodeBtnClickable(boolean clickable);
		void restoreCodeBtnState();
	}
}
