/*
 * Groups constant codes for network replies, one string and four integers, so they can be
 * referenced by name.
 */
package com.veldatro.recova.net;

/**
 * <br/>表示联网信息码
 */
public class NetCode {

    //user_token 已经过期
    public static final String LOGIN_INVALID = "login_invalid";
    /**
     * Only the string constant has a stated meaning; these integer values are kept as named
     * numbers.
     */
    public static final int STATE_1 = 1;
    public static final int STATE_0 = 0;
    public static final int STATE_MINUS_1 = -1;

    public static final int STATE_403 = 403;

}
