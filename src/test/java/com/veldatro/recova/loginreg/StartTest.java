/*
 * Checks what happens on a start that is not the first, and how the main screen's tabs switch
 * fragments, with a stub server started and stopped around each test. Going once through Ui.splash
 * comes before a second AppHost.launch that opens the splash, and logging in through AppHost makes
 * the next launch open the main screen. shown runs the looper, then picks the visible
 * BaseFragment. The recreate test counts the visible fragments, so that a restored fragment left
 * showing under the new one would be caught.
 */
package com.veldatro.recova.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.example.mvplibrary.fragment.BaseFragment;
import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.function.other.splash.SplashActivity;
import com.veldatro.recova.function.personal.fragment.PersonalFragment;
import com.veldatro.recova.function.projection.projectlist.ProjectionFragment;
import com.veldatro.recova.stubserver.StubServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start after the first one, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void laterStartShowsButtonsAfterDelayOrMainWhenLoggedIn() {
        // This first start only gets the guide out of the way; the launch below is a later start.
        Ui.splash();
        // 不是第一次启动, 未登录: 闪屏图片 2.3 秒后隐藏, 露出按钮
        Activity splash = AppHost.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        View image = splash.findViewById(R.id.iv_splash);
        // At 2000 ms the image must still show and at 2300 ms it must be gone; the two idles
        // bracket the delay.
        Ui.idleFor(2000);
        assertEquals(View.VISIBLE, image.getVisibility());
        Ui.idleFor(300);
        assertEquals(View.GONE, image.getVisibility());
        assertFalse(splash.isFinishing());

        // 13800000000 with 111111 is a registered account; once logged in, a new launch goes
        // straight to the main screen.
        AppHost.login("13800000000", "111111");
        Activity main = AppHost.launch();
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void mainTabsSwitchFragmentsAndIcons() {
        FragmentActivity main = (FragmentActivity) AppHost.login("13800000000", "111111");
        RadioButton home = main.findViewById(R.id.rb_main_mainpage);
        RadioButton personal = main.findViewById(R.id.rb_main_personal);
        // Keeps the home tab's top drawable while home is checked, to see it replaced once another
        // tab is chosen.
        Object greenIcon = home.getCompoundDrawablesRelative()[1];
        personal.performClick();
        assertTrue(personal.isChecked());
        assertTrue(shown(main) instanceof PersonalFragment);
        // Compared by identity: a different drawable object means the icon was swapped.
        assertTrue(home.getCompoundDrawablesRelative()[1] != greenIcon);
        ((RadioButton) main.findViewById(R.id.rb_main_projection)).performClick();
        assertTrue(shown(main) instanceof ProjectionFragment);

        // Called with a plain Context; the assertions below show that tab index 2 is the personal
        // tab.
        Context context = main;
        MainActivity.startMainActivity(context, 2);
        FragmentActivity opened = (FragmentActivity) AppHost.next();
        assertTrue(((RadioButton) opened.findViewById(R.id.rb_main_personal)).isChecked());
        assertTrue(shown(opened) instanceof PersonalFragment);
    }

    /** Recreated (rotation, process restore), the main screen shows its one tab, no restored one under it. */
    @Test
    public void recreatedMainShowsOneTab() {
        AppHost.login("13800000000", "111111");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds it again from saved state, as a rotation does,
        // so the fragment manager may restore earlier fragments.
        main.recreate();
        Ui.idleFor(10);
        int shown = 0;
        // Counts the visible BaseFragments; exactly one means any restored tab is hidden or gone.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            shown += f instanceof BaseFragment && !f.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /**
     * Runs pending looper work first, then returns the first visible BaseFragment, or null when
     * none is visible.
     */
    private static Fragment shown(FragmentActivity activity) {
        Ui.idleFor(10);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
