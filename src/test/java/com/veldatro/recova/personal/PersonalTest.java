/*
 * Runs the personal tab of the main screen, and the screens it opens, end to end under Robolectric
 * against a local server that is started before each test. A test logs in through the log-in
 * screen, switches to the personal tab, then taps list rows or views. It checks which screens were
 * started, the toasts and dialogs shown, and what the server holds afterwards. The helpers share
 * the main controller that personalTab (or settings) sets, and open and clickRow need it, so one
 * of those must run first. The two phone numbers log in as two accounts whose loaded profiles
 * differ in nickname, gender and training records.
 */
package com.veldatro.recova.personal;

import static com.veldatro.recova.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.dialog.CommonDialog;
import com.veldatro.recova.function.firstpage.plan.NoRecoveryPlanActivity;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.loginreg.login.LoginActivity;
import com.veldatro.recova.function.loginreg.regester.RegesterActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.function.other.splash.SplashActivity;
import com.veldatro.recova.function.personal.editinfo.EditInfoActivity;
import com.veldatro.recova.function.personal.fragment.PersonalResponse;
import com.veldatro.recova.function.personal.settings.SettingsActivity;
import com.veldatro.recova.function.personal.trainrecord.TrainRecordActivity;
import com.veldatro.recova.function.webpage.AboutUsActivity;
import com.veldatro.recova.function.webpage.RecoverProgrammeActivity;
import com.veldatro.recova.function.webpage.UserAgreementActivity;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.net.Service;
import com.veldatro.recova.stubserver.StubServer;
import com.veldatro.recova.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The personal tab and profile editing, from the log-in screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Started anew in setUp and stopped in tearDown; its URL is the base that page, upload and API
     * addresses are checked against.
     */
    private StubServer server;
    private Application app;
    /**
     * Controller of the main screen, set only by personalTab; it stays null until then, and open,
     * clickRow and several tests dereference it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own server run, and AppConfig.SERVER_URL is compared or reset against
        // its URL.
        server = AppHost.start();
        // Config keeps the avatar URL and nickname in static fields that outlive a test in the
        // same JVM; clearing them lets waitFor(() -> Config.headicon != null) see only an upload
        // made by the current test.
        Config.headicon = null;
        Config.nickName = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the log-in screen and shows the personal tab of the main screen. */
    private MainActivity personalTab(String phone, String password) {
        // setup runs create, start and resume, so the log-in views exist before their text is set.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone_number_text)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_identifying_code_text)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        // The log-in reply comes back asynchronously, so this polls until the app has asked to
        // start a screen; that intent then builds the main screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Building from the started intent hands MainActivity whatever extras the log-in passed,
        // and the controller is kept for the other helpers.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        tap(main.get().findViewById(R.id.rb_main_personal));
        // The personal fragment's views are inflated only after the tab switch, so this waits for
        // its nickname view.
        waitFor(() -> main.get().findViewById(R.id.tv_personal_nickname) != null);
        return main.get();
    }

    /** A click, then the main looper runs (ButterKnife takes clicks again only after that). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works for any TextView, EditText included; a view of another type gives a ClassCastException
     * and an id missing from the layout gives a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps the row where it shows: whole, inside the list's bounds. */
    private void clickRow(int position) {
        ListView lv = main.get().findViewById(R.id.lv_personal_list);
        // getChildAt counts only the children on screen, so the adapter position is shifted by the
        // first visible one: position 4 is child 4 when the first visible row is 0, and child 2
        // when it is 2.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        assertNotNull(row);
        // The row has to lie wholly inside the list, so a row a user could not fully see fails the
        // test instead of being clicked.
        assertTrue(row.getTop() >= 0 && row.getBottom() <= lv.getHeight());
        // The adapter position doubles as the item id.
        lv.performItemClick(row, position, position);
        waitFor(() -> true);
    }

    /** Starts the screen the app asked for last, stopping the main screen under it. */
    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // opened once; the assertion fails if the app started some other screen first.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pausing and stopping main gives it the lifecycle a device runs when a screen covers it;
        // a later restart then lets the tab show what changed.
        main.pause().stop();
        return Robolectric.buildActivity(type, intent).setup();
    }

    private PersonalResponse.DataBean profileOnServer() throws Exception {
        // Calls the server through the app's own Retrofit service, bypassing the UI; execute runs
        // synchronously on the test thread, and on an error status body() is null, so this throws.
        return ServiceFactory.getRetrofit(AppConfig.SERVER_URL).getUserInfo().execute().body().getData();
    }

    /** Taps the row `rows` below the middle of the picker's wheel `wheel` (0 year, 1 month, 2 day). */
    private static void turnWheel(View picker, int wheel, int rows) {
        // The picker's children are taken by index as the year, month and day wheels.
        com.aigestudio.wheelpicker.WheelPicker w =
                (com.aigestudio.wheelpicker.WheelPicker) ((android.view.ViewGroup) picker).getChildAt(wheel);
        // With a wheel five rows of height h tall, rows = 1 gives y = 2.5h + h = 3.5h; on
        // ACTION_UP the wheel rounds (3.5h - 2.5h) / h to 1 and steps once toward the larger
        // value.
        float y = w.getHeight() / 2f + rows * w.getItemHeight();
        // DOWN and UP at the same point with no MOVE stay inside the touch slop, so the wheel
        // handles this as a tap, not a drag, and tells its listener if the value changed.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void save(Activity edit) {
        // The save action is the menu text inside the included title bar, so the lookup goes
        // through the title view first.
        tap(edit.findViewById(R.id.ct_regester_title).findViewById(R.id.tv_common_menu));
    }

    /** Answers the permission request the screen made last, as the system's dialog would. */
    private static void answerPermissions(Activity a, boolean grant) {
        // On API 23 and up, requestPermissions starts an activity for result with this action, and
        // the shadow records it here.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every requested permission gets the same answer, so a mixed grant cannot be expressed.
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow as well means later permission checks agree with the result,
            // so the screen does not ask again; a denial leaves the shadow's state as it was.
            shadowOf(app()).grantPermissions(names);
        }
        // The names and results go under the platform's extra keys, so the activity receives them
        // in onRequestPermissionsResult.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Static form of the app field, for the static helpers.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check reports offline while the server
        // keeps running, so tests can show the app stops before making a request.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String toast() {
        // null when no toast has been shown since the last ShadowToast.reset.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void confirmDialog() {
        // In the dialogs tested, the right-hand button confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_right));
        waitFor(() -> true);
    }

    private String started() {
        // peek leaves the intent queued, so started() can come before open() for the same screen.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // ------------------------------------------------------------------ personal tab and profile

    @Test
    public void personalTabShowsProfileAndEditingUpdatesIt() throws Exception {
        // This account loads with a nickname, a boy's gender and a 1990-05-20 birthday.
        MainActivity a = personalTab("13800000000", "111111");
        waitFor(() -> text(a, R.id.tv_personal_nickname).equals("康复用户"));
        // The tests reach five rows by position: 0 programme, 1 records, 2 share, 3 feedback, 4
        // settings.
        assertEquals(5, ((ListView) a.findViewById(R.id.lv_personal_list)).getAdapter().getCount());

        tap(a.findViewById(R.id.tv_personal_nickname));
        ActivityController<EditInfoActivity> edit = open(EditInfoActivity.class);
        EditInfoActivity e = edit.get();
        waitFor(() -> text(e, R.id.et_editinfo_nickname).equals("康复用户"));
        assertEquals("1990-05-20", text(e, R.id.tv_editinfo_birthday));
        // Gender is shown as a radio pair; the server stores 1 for boy and 0 for girl, as the
        // later assertions show.
        assertTrue(((RadioButton) e.findViewById(R.id.rb_editinfo_boy)).isChecked());

        ((EditText) e.findViewById(R.id.et_editinfo_nickname)).setText("小明");
        tap(e.findViewById(R.id.rb_editinfo_girl));
        // birthday: the picker opens set to the loaded date; one year on
        tap(e.findViewById(R.id.tv_editinfo_birthday));
        // turnWheel works out its tap from the wheel's height, so the picker has to be laid out
        // first.
        waitFor(() -> e.findViewById(R.id.wdp_editinfo_picker).getHeight() > 0);
        turnWheel(e.findViewById(R.id.wdp_editinfo_picker), 0, 1);
        // Only the year wheel moved one row, 1990 to 1991; month and day keep their loaded values.
        assertEquals("1991-05-20", text(e, R.id.tv_editinfo_birthday));
        tap(e.findViewById(R.id.tv_editinfo_complete));
        assertEquals(View.GONE, e.findViewById(R.id.wdp_editinfo_picker).getVisibility());
        // avatar: permission granted → album → uploaded and shown
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // All three permissions are already granted, so no request is made and the chooser popup
        // appears at once.
        tap(e.findViewById(R.id.iv_editinfo_icon));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_image_selector_album));
        Intent pick = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real JPEG in the cache directory gives the app a file it can decode and upload.
        File jpg = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // The upload finishes asynchronously and sets Config.headicon to the uploaded image's URL;
        // setUp cleared it, so this waits for this test's upload.
        waitFor(() -> Config.headicon != null);
        String avatar = Config.headicon;

        save(e);
        // The edit screen finishes only once the server has accepted the save.
        waitFor(e::isFinishing);
        PersonalResponse.DataBean p = profileOnServer();
        assertEquals("小明", p.getUsername());
        assertEquals(0, p.getUsergender());
        assertEquals("1991-05-20", p.getUserbirthday());
        assertEquals(avatar, p.getUserimage());

        // back on the tab: the new name and the uploaded avatar (a loaded image fades in)
        edit.pause().stop().destroy();
        // onRestart, onStart and onResume run again so the tab refreshes from the saved profile.
        main.restart().start().resume();
        assertEquals("小明", text(a, R.id.tv_personal_nickname));
        ImageView icon = a.findViewById(R.id.iv_personal_icon);
        // The image loads asynchronously; a TransitionDrawable appears once it fades in over the
        // placeholder.
        waitFor(() -> icon.getDrawable() instanceof TransitionDrawable);
    }

    /** Saving without touching them keeps the loaded gender and birthday (from Settings). */
    @Test
    public void savingUntouchedProfileKeepsLoadedGenderAndBirthday() throws Exception {
        personalTab("13800000000", "111111");
        clickRow(4);
        SettingsActivity s = open(SettingsActivity.class).get();
        // Settings row 0 opens the edit screen; it is built straight from the intent because open
        // would pause and stop main a second time.
        tap(settingsRow(s, 0));
        EditInfoActivity e = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> text(e, R.id.et_editinfo_nickname).equals("康复用户"));
        save(e);
        waitFor(e::isFinishing);
        PersonalResponse.DataBean p = profileOnServer();
        // Gender 1 and the birthday come back unchanged, so the save sent the loaded values rather
        // than empty ones.
        assertEquals(1, p.getUsergender());
        assertEquals("1990-05-20", p.getUserbirthday());
        assertEquals("康复用户", p.getUsername());
    }

    @Test
    public void editProfileRulesAndErrorPaths() throws Exception {
        // The second account, which loads as a girl and has no training records.
        personalTab("13900000000", "123456");
        clickRow(4);
        SettingsActivity s = open(SettingsActivity.class).get();
        tap(settingsRow(s, 0));
        EditInfoActivity e = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> text(e, R.id.et_editinfo_nickname).equals("新用户"));
        // a girl loads as girl
        assertTrue(((RadioButton) e.findViewById(R.id.rb_editinfo_girl)).isChecked());
        EditText name = e.findViewById(R.id.et_editinfo_nickname);
        name.setText("");
        // An empty nickname is rejected with a toast before any request is made.
        save(e);
        assertEquals(app.getString(R.string.text_please_input_nickname), toast());
        name.setText("new name!");
        // Punctuation in the nickname is rejected the same way.
        save(e);
        assertEquals(app.getString(R.string.user_name_cannot_contain_special_characters), toast());
        assertFalse(e.isFinishing());
        // Neither rejected save reached the server.
        assertEquals("新用户", profileOnServer().getUsername());

        // avatar without permission: asked, denied → message, no chooser
        tap(e.findViewById(R.id.tv_editinfo_icon));
        // Without permissions, tapping the avatar label asks for them; a denial shows the message
        // and opens no chooser.
        answerPermissions(e, false);
        assertEquals("没有相机或读取文件的权限无法上传图片", toast());
        // asked again, granted → chooser → camera → the photo is uploaded
        tap(e.findViewById(R.id.tv_editinfo_icon));
        // Granting closes the loop, and the chooser popup appears.
        answerPermissions(e, true);
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_image_selector_camera));
        Intent camera = shadowOf(e).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Without an output URI the camera returns a thumbnail Bitmap in the "data" extra, and the
        // app uploads that.
        shadowOf(e).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        waitFor(() -> Config.headicon != null);
        // The uploaded avatar's URL sits under the server's upload path.
        assertTrue(Config.headicon.startsWith(server.getUrl() + "upload/"));

        // offline save: the failure message and the screen stays
        name.setText("新名字");
        // Stopping the server, unlike offline(), lets the connectivity check pass so the request
        // itself fails.
        server.stop();
        save(e);
        waitFor(() -> app.getString(R.string.text_http_failure).equals(toast()));
        assertFalse(e.isFinishing());
    }

    @Test
    public void programmeRow() throws Exception {
        personalTab("13900000000", "123456");
        // Row 0 opens a different screen for this account than for the other, so the profile has
        // to finish loading first.
        waitFor(() -> text(main.get(), R.id.tv_personal_nickname).equals("新用户"));
        clickRow(0);
        assertEquals(NoRecoveryPlanActivity.class.getName(), started());
        // Clears the queue so started() below sees only what the offline click starts.
        shadowOf(app).clearNextStartedActivities();

        offline();
        clickRow(0);
        assertEquals(app.getString(R.string.text_http_failure), toast());
        // Offline, the row shows the failure toast and starts nothing.
        assertNull(started());
    }

    @Test
    public void programmeRowOpensMyProgrammePage() throws Exception {
        personalTab("13800000000", "111111");
        waitFor(() -> text(main.get(), R.id.tv_personal_nickname).equals("康复用户"));
        clickRow(0);
        RecoverProgrammeActivity r = open(RecoverProgrammeActivity.class).get();
        // Opened from the tab, the programme page hides its go-home button; the new-programme
        // start type shows it.
        assertEquals(View.GONE, r.findViewById(R.id.btn_go_home).getVisibility());
        String url = shadowOf((WebView) r.findViewById(R.id.webView)).getLastLoadedUrl();
        // newProgram=0 marks the page as opened from the tab, against newProgram=1 for a new
        // programme.
        assertTrue(url, url.startsWith(server.getUrl() + "web/program/detail?newProgram=0&"));
        // Fetches the same address over plain HTTP to check that the server returns an HTML page.
        assertTrue(get(url).contains("<title>"));

        // with a favourite sport chosen too, the row still opens the programme
        assertEquals(1, ServiceFactory.getRetrofit(AppConfig.SERVER_URL).setUserSport(11).execute().body().getStatus());
        // Logging in again replaces main with a fresh main screen.
        personalTab("13800000000", "111111");
        waitFor(() -> text(main.get(), R.id.tv_personal_nickname).equals("康复用户"));
        clickRow(0);
        assertEquals(RecoverProgrammeActivity.class.getName(), started());
    }

    /** An error status with no body: saving the profile, the tab and the records show the failure and hide the loading. */
    @Test
    public void errorStatusShowsTheFailure() throws Exception {
        String failure = app.getString(R.string.text_http_failure);
        // AppHost.login returns the main screen already logged in, skipping the log-in screen.
        MainActivity a = (MainActivity) AppHost.login("13800000000", "111111");
        EditInfoActivity e = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        waitFor(() -> text(e, R.id.et_editinfo_nickname).equals("康复用户"));
        // The test relies on calls made after this line reading the new base, a path the server
        // answers with an error status and no body.
        AppConfig.SERVER_URL = server.getUrl() + "missing/";
        try {
            save(e);
            waitFor(() -> failure.equals(toast()));
            // The loading dialog must be gone and the screen still open after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing() || e.isFinishing());
            // Resetting makes the next wait match a new toast rather than the one just checked.
            ShadowToast.reset();
            tap(a.findViewById(R.id.rb_main_personal));
            waitFor(() -> failure.equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            Robolectric.buildActivity(TrainRecordActivity.class).setup();
            waitFor(() -> failure.equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the static base URL even when an assertion fails, since it outlives this
            // test.
            AppConfig.SERVER_URL = server.getUrl();
        }
    }

    // ------------------------------------------------------------------ records, share, feedback

    @Test
    public void trainingRecordsPageWithPullUp() throws Exception {
        personalTab("13800000000", "111111");
        Service service = ServiceFactory.getRetrofit(AppConfig.SERVER_URL);
        for (int i = 0; i < 25; i++) {
            // toBlocking().first() waits for the RxJava call, so all 25 records exist before the
            // list loads.
            assertEquals(1, service.uploadTrainingRecord(1, 0).toBlocking().first().getStatus());
        }
        clickRow(1);
        TrainRecordActivity t = open(TrainRecordActivity.class).get();
        ListView lv = t.findViewById(R.id.lv_train_record);
        // Records arrive ten to a page: 10, then 20 after one pull up, then 25.
        waitFor(() -> lv.getAdapter().getCount() == 10);
        t.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> lv.getAdapter().getCount() == 20);
        t.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> lv.getAdapter().getCount() == 25);
        t.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> true);
        // A pull past the last page adds nothing, so the count stays at 25.
        assertEquals(25, lv.getAdapter().getCount());
        // pull down starts again from the first page
        t.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Pulling down replaces the list with the first page again.
        waitFor(() -> lv.getAdapter().getCount() == 10);
        // With records present, the empty-state text stays hidden.
        assertEquals(View.GONE, t.findViewById(R.id.tv_train_record).getVisibility());
    }

    @Test
    public void trainingRecordsEmpty() throws Exception {
        personalTab("13900000000", "123456");
        clickRow(1);
        TrainRecordActivity t = open(TrainRecordActivity.class).get();
        // An account with no records shows the empty text and hides the list.
        waitFor(() -> t.findViewById(R.id.tv_train_record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, t.findViewById(R.id.swipe_train_record).getVisibility());
    }

    @Test
    public void shareTheApp() throws Exception {
        MainActivity a = personalTab("13800000000", "111111");
        clickRow(2);
        // Sharing asks for permissions first; once granted, the share board opens.
        answerPermissions(a, true);
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The share target is found by its label; picking it should show the completion toast and
        // close the board.
        tap(AppHost.findByText(board.getWindow().getDecorView(), "微信"));
        waitFor(() -> app.getString(R.string.share_complete).equals(toast()));
        assertFalse(board.isShowing());
    }

    @Test
    public void feedbackOpensWithOrWithoutPermission() throws Exception {
        MainActivity a = personalTab("13800000000", "111111");
        clickRow(3);
        answerPermissions(a, true);
        assertEquals(FeedbackActivity.class.getName(), started());
        assertNull(toast());
        Activity f = open(FeedbackActivity.class).get();
        assertNotNull(AppHost.findByText(f.getWindow().getDecorView(), "意见反馈"));

        // Only the camera is denied here; the others stay granted from the first request.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        clickRow(3);
        answerPermissions(a, false);
        assertEquals("没有相机或读取文件的权限无法上传图片", toast());
        // The feedback screen is started even after a denial, once the message has been shown.
        assertEquals(FeedbackActivity.class.getName(), started());
    }

    // ------------------------------------------------------------------ settings

    private SettingsActivity settings(String phone, String password) {
        // Opens Settings from tab row 4, with main stopped beneath it.
        personalTab(phone, password);
        clickRow(4);
        return open(SettingsActivity.class).get();
    }

    /** The settings row at this position (the log-out row's button). */
    private static View settingsRow(SettingsActivity s, int position) {
        RecyclerView list = s.findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here; rows 0 to 3 are expected on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The log-out row takes clicks on its inner button, not on the whole row.
        return position == 3 ? row.findViewById(R.id.logout) : row;
    }

    @Test
    public void clearCacheRemovesDownloadedCourses() throws Exception {
        SettingsActivity s = settings("13800000000", "111111");
        // Files placed in the app's external movies and music directories, where downloaded course
        // media is kept.
        File gif = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "a.gif");
        File mp3 = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "b.mp3");
        assertTrue(gif.createNewFile() && mp3.createNewFile());
        // The clear should also reset this flag to false.
        SPUtils.saveData("course_download", "1", true);

        tap(settingsRow(s, 1));
        assertEquals(app.getString(R.string.dialog_clear_cache_title),
                text(ShadowDialog.getLatestDialog(), R.id.tv_custom_dialog_title));
        confirmDialog();
        Dialog progress = ShadowDialog.getLatestDialog();
        // After confirmation a CommonDialog with the clearing message stays up while the files are
        // deleted.
        assertTrue(progress instanceof CommonDialog && progress.isShowing());
        assertEquals(app.getString(R.string.dialog_clear_cache), text(progress, R.id.tv_common_dialog_message));
        waitFor(() -> !gif.exists() && !mp3.exists());
        assertEquals(false, SPUtils.getData("course_download", "1", false));
        // Moves the main looper's clock on 1.5 s so that delayed work runs, which shows the
        // completion toast and dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(app.getString(R.string.clear_to_complete), toast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aboutUsOnlineAndOffline() throws Exception {
        SettingsActivity s = settings("13800000000", "111111");
        tap(settingsRow(s, 2));
        assertEquals(AboutUsActivity.class.getName(), started());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The About page loads a fixed address, not one on the local server.
        assertEquals("http://aboutus.example/v2/manage/book/sample/",
                shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());

        offline();
        tap(settingsRow(s, 2));
        assertEquals(app.getString(R.string.text_http_failure), toast());
        assertNull(started());
    }

    @Test
    public void logOutReturnsToSplash() throws Exception {
        SettingsActivity s = settings("13800000000", "111111");
        tap(settingsRow(s, 3));
        assertEquals(app.getString(R.string.dialog_exit_login_title),
                text(ShadowDialog.getLatestDialog(), R.id.tv_custom_dialog_title));
        confirmDialog();
        // Logging out clears the logged-in state and finishes both Settings and the main screen
        // beneath it.
        assertFalse(AppConfig.isLogin());
        assertTrue(s.isFinishing());
        assertTrue(main.get().isFinishing());
        Activity splash = open(SplashActivity.class).get();
        // The splash screen opened after log-out hides its image and offers the log-in and sign-up
        // buttons.
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
        View root = splash.getWindow().getDecorView();
        assertNotNull(AppHost.findByText(root, app.getString(R.string.splash_login)));
        assertNotNull(AppHost.findByText(root, app.getString(R.string.splash_register)));
    }

    // ------------------------------------------------------------------ web pages

    @Test
    public void userAgreementFromSignUp() throws Exception {
        Activity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
        TextView guide = reg.findViewById(R.id.tv_regester_user_guide);
        Spanned text = (Spanned) guide.getText();
        // The first clickable span in the sign-up guide text opens the user agreement.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(guide);
        Activity page = Robolectric.buildActivity(UserAgreementActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getUrl() + "web/app/userAgreement?"));
        assertTrue(get(url).contains("<title>"));
    }

    @Test
    public void newProgrammeGoesHomeAndResetAsksForTheInjury() throws Exception {
        personalTab("13800000000", "111111");
        // This start type shows the go-home button and the reset action in the title bar.
        Intent intent = new Intent(app, RecoverProgrammeActivity.class).putExtra("startType",
                RecoverProgrammeActivity.START_TYPE_NEW_PROGRAMME);
        RecoverProgrammeActivity r = Robolectric.buildActivity(RecoverProgrammeActivity.class, intent).setup().get();
        String url = shadowOf((WebView) r.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getUrl() + "web/program/detail?newProgram=1&"));
        View home = r.findViewById(R.id.btn_go_home);
        assertEquals(View.VISIBLE, home.getVisibility());
        tap(home);
        // Going home finishes both the programme page and the old main screen, then starts a new
        // main screen.
        assertTrue(r.isFinishing() && main.get().isFinishing());
        assertEquals(MainActivity.class.getName(), started());

        RecoverProgrammeActivity again = Robolectric.buildActivity(RecoverProgrammeActivity.class, intent).setup().get();
        // Clears the MainActivity intent left by the previous step, so started() below sees only
        // the reset's result.
        shadowOf(app).clearNextStartedActivities();
        tap(again.findViewById(R.id.title).findViewById(R.id.tv_common_menu));
        assertEquals(app.getString(R.string.web_page_reset_programme_dialog_title),
                text(ShadowDialog.getLatestDialog(), R.id.tv_custom_dialog_title));
        confirmDialog();
        // Confirming the reset starts the first injury guide page and finishes the programme page.
        assertEquals(GuidePageOneActivity.class.getName(), started());
        assertTrue(again.isFinishing());
    }

    private static String get(String url) throws Exception {
        // Opens a plain HTTP connection, reads the whole body (readAllBytes needs Java 9 or later)
        // and decodes it as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
