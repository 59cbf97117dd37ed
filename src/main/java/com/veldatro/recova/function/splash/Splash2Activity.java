/*
 * Splash screen that shows its layout, registers itself with ActivityCollector and builds a
 * SplashPresenter. The presenter can route it to the guide pages through toGuildPageActivity,
 * while toLoginAndRegisterActivity takes no action.
 */
package com.veldatro.recova.function.splash;

import android.os.Bundle;

import com.veldatro.recova.R;
import com.veldatro.recova.application.ActivityCollector;
import com.veldatro.recova.base.MvpActivity;
import com.veldatro.recova.function.splash.guild.GuildPageActivity;

/**
 * 闪屏
 */
public class Splash2Activity extends MvpActivity<SplashContract.Presenter> implements SplashContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSuccessView(R.layout.activity_splash2);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_splash2);

    }


    @Override
    protected SplashContract.Presenter createPresenter() {
        // The activity passes itself twice: once as the Context and once as the View the presenter
        // calls back.
        return new SplashPresenter(this, this);
    }

    @Override
    public void toGuildPageActivity() {
        GuildPageActivity.start(this);
    }

    @Override
    public void toLoginAndRegisterActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
