/*
 * Data for one settings row: icon resource, label and row type.
 */
package com.veldatro.recova.function.personal.settings;

import android.support.annotation.Keep;

/**
 * The icon constructor leaves itemType at 0, which is TYPE_NORMAL. The type constructor leaves the
 * icon resource at 0, which LogoutHolder never reads.
 */
@Keep
class SettingsItemBean {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LOGOUT = 1;
    private int mIconResource;
    private String mText;
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    SettingsItemBean(int ic_res, String text) {
        mIconResource = ic_res;
        mText = text;
    }

    SettingsItemBean(String text, int type) {
        this.mText = text;
        this.itemType = type;
    }

    public int getIconResource() {
        return mIconResource;
    }

    public String getText() {
        return mText;
    }
}
