/*
 * Drives the login area through Robolectric against a stub server that is started before each test
 * and stopped after it. It covers phone-and-password login, the input checks and their messages,
 * the three platform buttons on the splash, and the retrieve-then-reset password flow. The tests
 * act through Ui and AppHost, which open screens, run the main looper and hand over the next
 * started activity. Two tests point the static AppConfig.SERVER_URL at a failing path and restore
 * it in finally, because the change would otherwise carry into later tests.
 */
package com.veldatro.recova.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.loginreg.login.LoginActivity;
import com.veldatro.recova.function.loginreg.resetpwd.ResetPasswordActivity;
import com.veldatro.recova.function.loginreg.retrievepwd.RetrievePasswordActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.function.other.splash.SplashActivity;
import com.veldatro.recova.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log-in with phone and password, with WeChat/QQ/Weibo, and password recovery. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The stub server treats this number as registered with password 123456, which loginFromSplash
     * relies on.
     */
    private static final String PHONE = "13900000000";

    /**
     * Started anew by setUp and stopped by tearDown around each test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void loginFromSplash() {
        // Ui.splash goes through the first-start guide and Skip, so the splash shows its login and
        // register buttons instead of moving on by itself.
        Activity splash = Ui.splash();
        Ui.tapText(splash, R.string.splash_login);
        Activity login = AppHost.next();
        // On this screen the field named for an identifying code takes the password.
        Ui.type(login, R.id.ed_phone_number_text, PHONE);
        Ui.type(login, R.id.ed_identifying_code_text, "123456");
        Ui.tap(login, R.id.btn_login);
        // nextScreen waits for the main screen to start, passing over any started intent that has
        // no component.
        assertEquals(MainActivity.class, Ui.nextScreen().getClass());
        assertTrue(AppConfig.isLogin());
        // The login screen has to finish, so that Back from the main screen does not return to it.
        assertTrue(login.isFinishing());
        // 密码不存入应用的存储
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .getAll().containsValue("123456"));
    }

    @Test
    public void loginMessages() {
        // Built directly rather than reached from the splash, so the checks run on a bare login
        // screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The messages come in a fixed order: empty phone, empty password, wrong password, then
        // unregistered number. Each step fills one more field to reach the next check.
        assertEquals("请输入手机号", Ui.tapForToast(login, R.id.btn_login));
        Ui.type(login, R.id.ed_phone_number_text, PHONE);
        assertEquals("请输入密码", Ui.tapForToast(login, R.id.btn_login));
        Ui.type(login, R.id.ed_identifying_code_text, "111111");
        // 111111 is not PHONE's password, so the server refuses it with the wrong-password
        // message.
        assertEquals("密码错误", Ui.tapForToast(login, R.id.btn_login));
        Ui.type(login, R.id.ed_phone_number_text, "13700000000");
        // The password field still holds 111111 here, but an unknown number gets the
        // not-registered answer.
        assertEquals("该手机号尚未注册", Ui.tapForToast(login, R.id.btn_login));
        // None of the refused attempts may leave the app in a logged-in state.
        assertFalse(AppConfig.isLogin());
    }

    /** A platform's first log-in is a new user (injury check), the next a known one (main screen). */
    @Test
    public void thirdPartyLogin() {
        // The first tap on each of the three platforms creates a user, so each one opens the
        // injury guide.
        assertEquals(GuidePageOneActivity.class, platformLogin(Ui.splash(), R.string.splash_wx_login).getClass());
        assertTrue(AppConfig.isLogin());
        // Each later attempt needs a fresh splash from loggedOutSplash, because a successful
        // platform login finishes the splash it came from.
        assertEquals(GuidePageOneActivity.class, platformLogin(loggedOutSplash(), R.string.splash_qq_login).getClass());
        assertEquals(GuidePageOneActivity.class, platformLogin(loggedOutSplash(), R.string.splash_wb_login).getClass());
        // The first platform tapped a second time now finds a known user and lands on the main
        // screen.
        assertEquals(MainActivity.class, platformLogin(loggedOutSplash(), R.string.splash_wx_login).getClass());
        assertTrue(AppConfig.isLogin());
    }

    /** The server answers an error status: WeChat/QQ/Weibo log-in and the password reset show the failure. */
    @Test
    public void errorStatusShowsTheFailure() {
        // The expected text is read from resources, so the test follows the app's own failure
        // text.
        String failure = RuntimeEnvironment.getApplication().getString(R.string.text_http_failure);
        Activity splash = Ui.splash();
        // Requests under missing/ get an error status. SERVER_URL is static, which is why the
        // finally block must put it back.
        AppConfig.SERVER_URL = server.getUrl() + "missing/";
        try {
            for (int button : new int[] {R.string.splash_wx_login, R.string.splash_qq_login, R.string.splash_wb_login}) {
                // toastAfter counts the toasts before the tap, so each pass waits for a new toast
                // and not the one left by the previous button.
                assertEquals(failure, Ui.toastAfter(() -> Ui.tapText(splash, button)));
            }
            // A failed platform login neither finishes the splash nor sets the login flag.
            assertFalse(splash.isFinishing() || AppConfig.isLogin());
            Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
            Ui.type(reset, R.id.ed_new_password, "newpw1");
            Ui.type(reset, R.id.ed_repeat_new_password, "newpw1");
            assertEquals(failure, Ui.tapForToast(reset, R.id.btn_complete));
            // The latest dialog must not be left showing after the failure, and the reset screen
            // stays open for another try.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(reset.isFinishing());
        } finally {
            AppConfig.SERVER_URL = server.getUrl();
        }
    }

    /** The splash with its buttons, as after log-out in the settings. */
    private static Activity loggedOutSplash() {
        // The login flag is cleared before the splash is built, because the previous platform
        // login set it.
        AppConfig.setLoginState(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("pre", 1);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Taps a platform button, waits for the screen it opens, and checks that the splash finished.
     * Each call therefore needs a fresh splash.
     */
    private static Activity platformLogin(Activity splash, int button) {
        Ui.tapText(splash, button);
        Activity next = Ui.nextScreen();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget-password link opens the retrieve screen, which AppHost.next then creates.
        Ui.tap(login, R.id.tv_forget_password);
        Activity retrieve = AppHost.next();
        Ui.type(retrieve, R.id.ed_phone_number_text, PHONE);
        Ui.tap(retrieve, R.id.btn_get_identifying_code);
        Button codeButton = retrieve.findViewById(R.id.btn_get_identifying_code);
        // A short idle lets the countdown write its first tick. Only the pattern of the label is
        // checked, not the seconds left.
        Ui.idleFor(10);
        assertTrue(codeButton.getText().toString().matches("\\d+秒后重新获取"));
        // Waits until the latest dialog is no longer showing before lastCode reads the code the
        // server issued.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // lastCode returns the code the stub server last sent to PHONE, so the test never has to
        // guess it.
        Ui.type(retrieve, R.id.ed_identifying_code_text, server.lastCode(PHONE));
        Ui.tap(retrieve, R.id.btn_next);
        Activity reset = AppHost.next();
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        Ui.type(reset, R.id.ed_new_password, "newpw1");
        Ui.type(reset, R.id.ed_repeat_new_password, "newpw1");
        Ui.tap(reset, R.id.btn_complete);
        // A completed reset returns to the login screen and finishes the reset screen.
        assertEquals(LoginActivity.class, Ui.nextScreen().getClass());
        assertTrue(reset.isFinishing());
        // Reaching the main screen with newpw1 shows that the server stored the new password.
        assertEquals(MainActivity.class, AppHost.login(PHONE, "newpw1").getClass());
    }

    @Test
    public void retrieveChecksPhoneAndCode() {
        Activity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        // The same order as the login screen: first empty, then malformed, then unregistered.
        assertEquals("请输入手机号", Ui.tapForToast(retrieve, R.id.btn_get_identifying_code));
        // A ten-digit number, which must fail the format check.
        Ui.type(retrieve, R.id.ed_phone_number_text, "1380000000");
        assertEquals("手机号格式不正确", Ui.tapForToast(retrieve, R.id.btn_get_identifying_code));
        Ui.type(retrieve, R.id.ed_phone_number_text, "13700000000");
        assertEquals("该手机号尚未注册", Ui.tapForToast(retrieve, R.id.btn_get_identifying_code));
        Ui.type(retrieve, R.id.ed_phone_number_text, PHONE);
        Ui.tap(retrieve, R.id.btn_get_identifying_code);
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入验证码", Ui.tapForToast(retrieve, R.id.btn_next));
        // Picks a code that is sure to differ from the issued one: 111111 if the server sent
        // 000000, otherwise 000000.
        Ui.type(retrieve, R.id.ed_identifying_code_text, server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", Ui.tapForToast(retrieve, R.id.btn_next));
        assertFalse(retrieve.isFinishing());
        // 倒计时结束后按钮恢复
        Ui.idleFor(30000);
        assertEquals("获取验证码", ((Button) retrieve.findViewById(R.id.btn_get_identifying_code)).getText().toString());
    }

    @Test
    public void resetChecksNewPassword() {
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // With both fields empty, the first check reached is the empty-password one.
        assertEquals("请输入密码", Ui.tapForToast(reset, R.id.btn_complete));
        // Each case pairs a new password with the toast it must raise. The repeat field always
        // gets abc1234, so only the last case, a valid six-character password, gets as far as the
        // mismatch check. The 21-character case is one over the limit.
        String[][] cases = {
                {"abc12", "密码长度须为6-20位"},
                {"abcdefghij0123456789x", "密码长度须为6-20位"},
                {"abc 123", "密码含有非法字符"},
                {"abc123", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            Ui.type(reset, R.id.ed_new_password, c[0]);
            Ui.type(reset, R.id.ed_repeat_new_password, "abc1234");
            // The input is passed as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], Ui.tapForToast(reset, R.id.btn_complete));
        }
        // No case may finish the screen.
        assertFalse(reset.isFinishing());
    }
}
