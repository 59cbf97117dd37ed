/*
 * Callbacks the presenter uses to show the profile avatar, the nickname and an unread feedback
 * count.
 */
package com.veldatro.recova.function.personal.fragment;

import com.example.mvplibrary.zview.base.BaseView;

interface PersonalView extends BaseView {
    void showImage(String url);

    void showNickName(String nickName);

    void setFeedbackUnreadMessageNumber(int returnMessages);
}
