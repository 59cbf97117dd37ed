package com.veldatro.recova;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldatro.recova.function.other.splash.SplashActivity;
import com.veldatro.recova.function.splash.guild.GuildPageActivity;
import com.veldatro.recova.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: `mvn -q test -Dtest=StartApp` starts the stub server, launches SplashActivity
 * (the launcher) in Robolectric and prints the screen that is showing. A fresh install shows the
 * guide pages; on the last one Open leads to the splash with its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private StubServer server;

    @Test
    public void start() throws Exception {
        server = AppHost.start();
        Activity shown = AppHost.launch();
        System.out.println("Showing: " + shown.getClass().getSimpleName() + " (server " + server.getUrl() + ")");
        assertEquals(GuildPageActivity.class, shown.getClass());

        // 翻到最后一页, "开启" 按钮出现; 点它进入带按钮的闪屏页
        View open = shown.findViewById(R.id.btn_open);
        assertEquals(View.GONE, open.getVisibility());
        ((ViewPager) shown.findViewById(R.id.view_pager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        Activity splash = AppHost.next();
        System.out.println("Showing: " + splash.getClass().getSimpleName());
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
    }

    @After
    public void stop() {
        server.stop();
    }
}
