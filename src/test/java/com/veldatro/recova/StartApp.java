package com.veldatro.recova;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.veldatro.recova.function.splash.guild.GuildPageActivity;
import com.veldatro.recova.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: `mvn -q test -Dtest=StartApp` starts the stub server, launches SplashActivity
 * (the launcher) in Robolectric and prints the screen that is showing. A fresh install shows the
 * guide pages.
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
    }

    @After
    public void stop() {
        server.stop();
    }
}
