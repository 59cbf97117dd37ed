/*
 * Declares the package-private view contract, on top of BaseView, through which callers push guide
 * media, menu names and a DatasBean to the hurt-test screen.
 */
package com.veldatro.recova.function.hurtinfo.hurttest;

import com.example.mvplibrary.zview.base.BaseView;

interface HurtTestView extends BaseView{

    void showGuideImage(String url);
    void initVideoView(String fileUrl,String videoPath);
    void setNextStepVisible();
    void changeMenuName(String name);
    void notify(HurtTestResponse.DatasBean bean);
}
