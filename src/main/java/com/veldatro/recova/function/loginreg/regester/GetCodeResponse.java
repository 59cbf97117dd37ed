/*
 * Result type of the verification-code request, carrying only what BaseResponse provides.
 */
package com.veldatro.recova.function.loginreg.regester;

import android.support.annotation.Keep;

import com.veldatro.recova.net.BaseResponse;

@Keep
public class GetCodeResponse extends BaseResponse {

}
