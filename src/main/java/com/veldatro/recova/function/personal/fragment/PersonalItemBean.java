/*
 * An immutable row for the personal screen list, pairing a resource id with its label. The class
 * is package-private.
 */
package com.veldatro.recova.function.personal.fragment;

/**
 * 个人界面列表的一行：图标和文字
 */
class PersonalItemBean {
    private int resId;
    private String text;

    PersonalItemBean(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
