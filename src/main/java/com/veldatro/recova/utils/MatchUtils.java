/*
 * Validates user names, phone numbers and passwords against fixed regular expressions; the first
 * two return true when valid, matchPwd returns true when invalid.
 */
package com.veldatro.recova.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class MatchUtils {
    /**
     * 用户名：中文、字母、数字、下划线
     */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$");
    /**
     * 手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 密码中允许以外的字符：只能由字母和数字组成
     */
    private static final Pattern PWD_ILLEGAL = Pattern.compile("[^A-Za-z0-9]");

    /**
     * @return true 用户名合法
     */
    public static boolean checkUserName(String userName) {
        // Null gives false, and an empty name fails because + needs at least one character.
        return userName != null && USER_NAME.matcher(userName).matches();
    }

    /**
     * @return true 是手机号
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * @return true 密码含有非法字符
     */
    public static boolean matchPwd(String pwd) {
        // find() stops at the first illegal character: "abc123" gives false, "abc 123" gives true
        // and "" gives false. pwd must not be null.
        return PWD_ILLEGAL.matcher(pwd).find();
    }
}
