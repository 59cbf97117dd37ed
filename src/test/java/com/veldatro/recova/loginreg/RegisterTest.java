/*
 * Exercises sign-up through Robolectric against a stub server that is made fresh for each test. It
 * covers the phone-and-code screen with its countdown and checks, and the profile screen that
 * sends the account, followed by the injury guide and the main screen. profileScreen walks the
 * first screen with a real code from the stub server, so the profile tests start where that screen
 * leaves off. The static helpers answer permission requests, write a JPEG for the album pick, send
 * a tap at a point and read a URL whole. SERVER_URL is pointed at a failing path only inside
 * try/finally.
 */
package com.veldatro.recova.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.loginreg.cominfo.CompleteInfoActivity;
import com.veldatro.recova.function.loginreg.regester.RegesterActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.function.webpage.UserAgreementActivity;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.stubserver.StubServer;
import com.veldatro.recova.view.CommonTitle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Scanner;

/** Sign-up: phone and code, then the profile that creates the account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A number the stub server does not yet know, so it can be signed up.
     */
    private static final String PHONE = "13700000000";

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
    public void registerFromSplashThenInjuryCheckThenMain() throws Exception {
        Activity splash = Ui.splash();
        Ui.tapText(splash, R.string.splash_register);
        Activity reg = Ui.nextScreen();

        // 用户协议链接
        TextView guide = reg.findViewById(R.id.tv_regester_user_guide);
        // getSpans returns the clickable spans that overlap characters 10 to 20. The next
        // assertion shows that the first of them opens the user agreement.
        ClickableSpan[] links = ((Spanned) guide.getText()).getSpans(10, 20, ClickableSpan.class);
        links[0].onClick(guide);
        assertEquals(UserAgreementActivity.class, AppHost.next().getClass());

        Ui.type(reg, R.id.et_reg_phonenumber, PHONE);
        // A code request for an unknown number succeeds and starts the countdown on the same view.
        assertEquals("发送验证码成功", Ui.tapForToast(reg, R.id.tv_regester_code));
        TextView codeButton = reg.findViewById(R.id.tv_regester_code);
        // seconds reads the countdown. The range 56 to 60 allows a few ticks to have passed
        // already.
        int left = seconds(codeButton);
        assertTrue(left > 55 && left <= 60);
        // One second of looper time must lower the count by exactly one, for example from 59 to
        // 58.
        Ui.idleFor(1000);
        assertEquals(left - 1, seconds(codeButton));
        // Sixty more seconds run the countdown out; after that the view reads 重新获取 and takes taps
        // again.
        Ui.idleFor(60000);
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        // Reading the issued code from the stub server keeps the test independent of how codes are
        // made.
        Ui.type(reg, R.id.et_reg_code, server.lastCode(PHONE));
        Ui.type(reg, R.id.et_reg_password, "abc123");
        Ui.tap(reg, R.id.btn_regester_submit);
        // Submit opens the profile screen. As the later tests show, the login flag is set only
        // once the profile is sent.
        Activity info = AppHost.next();
        assertEquals(CompleteInfoActivity.class, info.getClass());

        Ui.type(info, R.id.et_cominfo_nickname, "小明");
        // The girl button is expected back from the server as usergender 0.
        Ui.tap(info, R.id.rb_cominfo_girl);
        // 生日: 展开滚轮, 点年份滚轮中间上面一行 (去年)
        Ui.tap(info, R.id.ll_cominfo_birthday);
        // The short idle runs what the tap posted before the picker is read.
        Ui.idleFor(100);
        ViewGroup picker = info.findViewById(R.id.wdp_complete_datepicker);
        View year = picker.getChildAt(0);
        // Taps a fifth of the wheel's height above its centre, on the row above the selected one.
        // On a wheel 500 pixels high that gives y = 250 − 100 = 150.
        tap(year, year.getWidth() / 2f, year.getHeight() / 2f - year.getHeight() / 5f);
        String birthday = ((TextView) info.findViewById(R.id.tv_cominfo_birthday)).getText().toString();
        // Only the prefix is checked (last year followed by a dash), so any month and day pass.
        // The string is kept to compare with the server's copy.
        assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 1) + "-"));

        // 头像: 先授权, 再从相册选
        Ui.tap(info, R.id.iv_cominfo_headicon);
        // Grants the permission request that the avatar tap started; the popup read next is the
        // one that follows the grant.
        answerPermissions(info, true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_image_selector_album).performClick();
        // The album option starts a pick intent for a result, and the test answers it itself with
        // a file URI.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // photo writes a real JPEG, so the app has an actual image to decode.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(info))));
        // There are two waits: first until the latest dialog closes, then until the avatar view
        // holds a drawable.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ImageView head = info.findViewById(R.id.iv_cominfo_headicon);
        AppHost.waitFor(() -> head.getDrawable() != null);

        ((CommonTitle) info.findViewById(R.id.ct_regester_title)).getTvMenu().performClick();
        Activity injury = Ui.nextScreen();
        assertEquals(GuidePageOneActivity.class, injury.getClass());
        assertTrue(AppConfig.isLogin());

        // Reads the new user back from the stub server over plain HTTP, using the id and token the
        // app saved. This shows the profile reached the server and not only the screen.
        JSONObject user = new JSONObject(read(server.getUrl() + "user/userInfo?login_user_id="
                + AppConfig.getUserId() + "&login_token=" + AppConfig.getToken())).getJSONObject("data");
        assertEquals("小明", user.getString("username"));
        assertEquals(0, user.getInt("usergender"));
        assertEquals(birthday, user.getString("userbirthday"));
        // The avatar URL points at the stub server, so the picked photo was uploaded there.
        assertTrue(user.toString(), user.getString("userimage").startsWith(server.getUrl()));

        // Back on the injury guide leads on to the main screen.
        injury.onBackPressed();
        assertEquals(MainActivity.class, AppHost.next().getClass());
    }

    /** Signs PHONE up with a fresh code and password abc123; returns the profile screen that follows. */
    private Activity profileScreen() {
        Activity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
        Ui.type(reg, R.id.et_reg_phonenumber, PHONE);
        // The toast is waited for so that the code exists before lastCode reads it; its text is
        // not checked.
        Ui.tapForToast(reg, R.id.tv_regester_code);
        Ui.type(reg, R.id.et_reg_code, server.lastCode(PHONE));
        Ui.type(reg, R.id.et_reg_password, "abc123");
        Ui.tap(reg, R.id.btn_regester_submit);
        return AppHost.next();
    }

    /**
     * Accepts only text such as 已发送59S and returns its digits, here 59. Any other text fails the
     * test, with that text as the message.
     */
    private static int seconds(TextView countDown) {
        String text = countDown.getText().toString();
        assertTrue(text, text.matches("已发送\\d+S"));
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    @Test
    public void codeRequestChecksPhoneAndServerAnswer() {
        Activity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
        assertEquals("请输入手机号", Ui.tapForToast(reg, R.id.tv_regester_code));
        // This number has eleven digits yet fails the format check, so the check is more than a
        // length test.
        Ui.type(reg, R.id.et_reg_phonenumber, "12345678901");
        assertEquals("手机号格式不正确", Ui.tapForToast(reg, R.id.tv_regester_code));
        Ui.type(reg, R.id.et_reg_phonenumber, "13800000000");
        // 13800000000 is already registered. The refused request leaves the code view clickable,
        // with no countdown started.
        assertEquals("该手机号已注册", Ui.tapForToast(reg, R.id.tv_regester_code));
        assertTrue(reg.findViewById(R.id.tv_regester_code).isClickable());
        // 服务器返回错误状态
        Ui.type(reg, R.id.et_reg_phonenumber, PHONE);
        AppConfig.SERVER_URL = server.getUrl() + "missing/";
        try {
            assertEquals(reg.getString(R.string.text_http_failure), Ui.tapForToast(reg, R.id.tv_regester_code));
        } finally {
            AppConfig.SERVER_URL = server.getUrl();
        }
    }

    @Test
    public void submitChecksCodeAndPassword() {
        Activity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
        // Submit checks run in order: phone, code present, code value, password present, length,
        // characters. Each step fixes one field to reach the next.
        assertEquals("请输入手机号", Ui.tapForToast(reg, R.id.btn_regester_submit));
        Ui.type(reg, R.id.et_reg_phonenumber, PHONE);
        assertEquals("发送验证码成功", Ui.tapForToast(reg, R.id.tv_regester_code));
        assertEquals("验证码不能为空", Ui.tapForToast(reg, R.id.btn_regester_submit));
        String code = server.lastCode(PHONE);
        // Chooses a code sure to differ from the issued one.
        Ui.type(reg, R.id.et_reg_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", Ui.tapForToast(reg, R.id.btn_regester_submit));
        Ui.type(reg, R.id.et_reg_code, code);
        assertEquals("请输入密码", Ui.tapForToast(reg, R.id.btn_regester_submit));
        Ui.type(reg, R.id.et_reg_password, "abc12");
        assertEquals("密码不能少于6位", Ui.tapForToast(reg, R.id.btn_regester_submit));
        // abc_123 has an allowed length, but the underscore makes it fail the character check.
        Ui.type(reg, R.id.et_reg_password, "abc_123");
        assertEquals("密码含有非法字符", Ui.tapForToast(reg, R.id.btn_regester_submit));
        // 超过12位时提示, 并恢复原来的输入
        assertEquals("密码不能超过12位", Ui.toastAfter(() -> Ui.type(reg, R.id.et_reg_password, "abcdefghijklm")));
        assertEquals("abc_123", ((TextView) reg.findViewById(R.id.et_reg_password)).getText().toString());
        // No failed step may start another screen.
        assertNull(shadowOf(reg).peekNextStartedActivity());
    }

    /** A tap after a failed attempt (nickname taken) still creates an account that can log in. */
    @Test
    public void profileChecksThenRetryCreatesAccountThatLogsIn() {
        Activity info = profileScreen();
        // tv_common_menu is the title's menu item, the control that sends the profile.
        int register = R.id.tv_common_menu;

        assertEquals("请输入用户名", Ui.tapForToast(info, register));
        // The space and the exclamation mark make this nickname fail the character check.
        Ui.type(info, R.id.et_cominfo_nickname, "小 明!");
        assertEquals("用户名不能包含特殊字符", Ui.tapForToast(info, register));
        // Back is refused with a message until sign-up completes, and the screen stays open.
        assertEquals("请先完成注册", Ui.toastAfter(info::onBackPressed));
        assertFalse(info.isFinishing());
        Ui.tap(info, R.id.iv_cominfo_headicon);
        // Denying the avatar permissions shows the message that points to the settings.
        assertEquals("您没有授权该权限，请在设置中打开授权", Ui.toastAfter(() -> answerPermissions(info, false)));

        Ui.type(info, R.id.et_cominfo_nickname, "康复用户");
        // 康复用户 is a nickname the stub server already holds, so this send is refused and the screen
        // stays open.
        assertEquals("该昵称已被使用", Ui.tapForToast(info, register));
        assertFalse(info.isFinishing());
        // No new code is requested for the retry, so the refused send must not have used up the
        // code typed earlier.
        Ui.type(info, R.id.et_cominfo_nickname, "小明");
        Ui.tap(info, register);
        assertEquals(GuidePageOneActivity.class, Ui.nextScreen().getClass());

        // The flag is cleared before logging in again with PHONE and abc123, which must reach the
        // main screen.
        AppConfig.setLoginState(false);
        assertEquals(MainActivity.class, AppHost.login(PHONE, "abc123").getClass());
    }

    /** A refused sign-up (its code replaced by a newer one) or an error status stays on the profile screen. */
    @Test
    public void refusedOrFailedSignUpStaysOnProfile() throws Exception {
        Activity info = profileScreen();
        Ui.type(info, R.id.et_cominfo_nickname, "小明");
        // Asking the server directly for another code makes the code typed on the first screen
        // stale, so the profile send is refused as a wrong code.
        ServiceFactory.getRetrofit(AppConfig.SERVER_URL).getCode(PHONE, AppConfig.getDevicesId(), "1").execute();
        assertEquals("验证码错误", Ui.tapForToast(info, R.id.tv_common_menu));
        // A refused sign-up neither finishes the screen nor logs the user in.
        assertFalse(info.isFinishing() || AppConfig.isLogin());

        AppConfig.SERVER_URL = server.getUrl() + "missing/";
        try {
            // An error status on this screen gives text_reg_failure, not the text_http_failure
            // used by the code request.
            assertEquals(info.getString(R.string.text_reg_failure), Ui.tapForToast(info, R.id.tv_common_menu));
        } finally {
            AppConfig.SERVER_URL = server.getUrl();
        }
        // The latest dialog is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
    }

    /** The host answers the permission dialog. */
    static void answerPermissions(Activity activity, boolean grant) {
        // Robolectric records the permission request as an activity started for a result, so the
        // test takes that intent and replies to it.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // A new int array holds only zeros, which equals PERMISSION_GRANTED, so the grant branch
        // needs no fill. A denial sets every entry to PERMISSION_DENIED.
        int[] results = new int[names.length];
        if (grant) {
            // Granting on the application makes later permission checks agree with the reply.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The reply carries the names and results under the platform's request-permission extras.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * Writes an 800 by 600 JPEG at quality 90 into the cache directory and returns the file. Any
     * earlier album.jpg is overwritten.
     */
    static File photo(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Sends a down and an up 50 ms apart at the same point, in the view's own coordinates. Both
     * events share the down time t, as one gesture does.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String read(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token.
            return in.useDelimiter("\\A").next();
        }
    }
}
