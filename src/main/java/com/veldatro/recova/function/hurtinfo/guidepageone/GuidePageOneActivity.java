/*
 * First pain-guide screen, offering a has-pain image and a no-pain image. It asks the presenter
 * for data, and the presenter and model fetch the two pictures, which come back through showPic.
 * Tapping an image opens HurtPositionActivity or GuidePageTwoActivity and keeps this screen
 * underneath. Image sizes are recomputed from the screen width on focus changes. The PRE_PAGE
 * extra decides whether back and the title icon return to MainActivity, with a value of 1, or
 * simply close the screen.
 */
package com.veldatro.recova.function.hurtinfo.guidepageone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.hurtinfo.guidepagetwo.GuidePageTwoActivity;
import com.veldatro.recova.function.hurtinfo.hurtposition.HurtPositionActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.utils.EventUtil;
import com.veldatro.recova.utils.ScreenUtils;
import com.veldatro.recova.utils.WidgetUtils;
import com.veldatro.recova.view.CommonTitle;

/**
 * 疼痛引导页1
 */

public class GuidePageOneActivity extends MvpActivity<GuidePageOnePresenter> implements GuidePageOneView {

    @Bind(R.id.iv_guide_one_back_hashurt)
    ImageView ivBgOne;
    @Bind(R.id.iv_guide_one_back_hasnothurt)
    ImageView ivBgTwo;
    @Bind(R.id.ct_guide_one)
    CommonTitle ctTitle;
    /**
     * Intent extra read in initData. Only the value 1 changes back handling, and start() never
     * sets it.
     */
    public static final String PRE_PAGE = "pre_page";
    private int prePage;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuidePageOneActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and binds against that view before adding it, so the fields are set
        // before initListener and initData use them.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_guide_page_one, null);
        ButterKnife.bind(this, view);
        addSuccessView(view);
        initListener();
        initData();
    }

    private void initListener() {
        ctTitle.getIvTitleClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With prePage 1, every collected activity is finished and MainActivity is started
                // fresh; otherwise only this screen closes.
                if (prePage == 1) {
                    ActivityCollector.finishAll();

                    MainActivity.startMainActivity(GuidePageOneActivity.this);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether gained or lost, so the sizing is reapplied each time
        // with the same inputs.
        initView();
    }

    private void initView() {
        // Screen width minus a 30 dp margin; for example, 1080 px minus a 90 px margin passes 990
        // to WidgetUtils, together with 690 and 400.
        float screenWidth = ScreenUtils.getScreenWidth(this);
        screenWidth -= ScreenUtils.dip2px(30);
        WidgetUtils.setVidthAndHeigh(ivBgOne, screenWidth, 690, 400, WidgetUtils.ModeWidget.LINEARLAYOUT);
        WidgetUtils.setVidthAndHeigh(ivBgTwo, screenWidth, 690, 400, WidgetUtils.ModeWidget.LINEARLAYOUT);
    }

    private void initData() {
        // Defaults to -1 when the extra is absent, as it is when the screen is opened through
        // start().
        prePage = getIntent().getIntExtra(PRE_PAGE, -1);
        // Must run after binding, because the response ends in showPic writing into ivBgOne and
        // ivBgTwo.
        getPresenter().requestData();
    }

    @Override
    protected GuidePageOnePresenter createPresenter() {
        return new GuidePageOnePresenter(this, this);
    }


    @OnClick({R.id.iv_guide_one_back_hashurt, R.id.iv_guide_one_back_hasnothurt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_guide_one_back_hashurt://有疼痛
                EventUtil.sendEvent("004");
                startActivity(new Intent(this, HurtPositionActivity.class)) ;
                break;
            case R.id.iv_guide_one_back_hasnothurt:
                EventUtil.sendEvent("005");
                startActivity(new Intent(this, GuidePageTwoActivity.class)) ;
                break;

            default:

                break;
        }
    }

    @Override
    public void showDes(String des1, String des2) {

    }

    @Override
    public void showPic(String iconPic1, String iconPic2) {

        // The first server item's picture goes to ivBgOne and the second's to ivBgTwo, each
        // prefixed with AppConfig.SERVER_PIC.
        Glide.with(this).load(AppConfig.SERVER_PIC + iconPic1).into(ivBgOne);
        Glide.with(this).load(AppConfig.SERVER_PIC + iconPic2).into(ivBgTwo);

    }

    @Override
    public void showMenuName(String menuName1, String menuName2) {

    }


    @Override
    public void onBackPressed() {
        // Same rule as the title icon, so both exits behave alike.
        if (prePage == 1) {
            ActivityCollector.finishAll();

            MainActivity.startMainActivity(GuidePageOneActivity.this);
        } else {
            super.onBackPressed();
        }
    }
}
