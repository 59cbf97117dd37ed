/*
 * Operations the presenter calls to fill the edit-profile screen with loaded data, preview a
 * chosen image, and close the screen after saving.
 */
package com.veldatro.recova.function.personal.editinfo;

import com.example.mvplibrary.zview.base.BaseView;

interface EditInfoView extends BaseView {

    void showUserName(String nickname);

    void showUserSex(String boy,int sex);

    void showUserBirth(String birth);

    void showUserIcon(String url);

    void changePickerDate(int year, int month, int day);

    void showSelectImage(String url);

    void backToPersonalCenter();

    void hideBoard();

    void destoryActivity();
}
