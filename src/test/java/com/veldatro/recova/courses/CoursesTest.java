/*
 * Drives the course screens in Robolectric against a stub server started fresh for each test: it
 * logs in through AppHost, then works the projection tab, the paged course list and
 * EnterProjectActivity, checking views, dialogs and toasts. Every EnterProjectActivity built here
 * goes into the static SCREENS list, so tearDown can pause, stop and destroy it before the server
 * stops. Helpers act for the user: pull calls the refresh layout's own listener, click presses a
 * button in the latest dialog, and await moves the looper clock forward so delayed posts run.
 */
package com.veldatro.recova.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.projection.enterproject.EnterProjectActivity;
import com.veldatro.recova.function.projection.projectlistdetail.ProjectListDetailActivity;
import com.veldatro.recova.function.training.TrainingActivity;
import com.veldatro.recova.stubserver.StubServer;
import com.veldatro.recova.utils.SPUtils;
import com.veldatro.recova.view.CommonTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Courses tab, course detail (attend, exit, leave during a download) and the course download. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * Static so the static closeScreens and open can reach it; it is emptied after every test, so
     * no screen outlives the test that built it.
     */
    private static final List<ActivityController<EnterProjectActivity>> SCREENS = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // AppHost.start also resets AppConfig's URLs to this server, so a test that points them
        // elsewhere affects only itself.
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, so nothing is still bound to
        // FileDownloader's service when the next test's server starts.
        closeScreens();
        server.stop();
    }

    @Test
    public void coursesTabListsTypesThenPagedCoursesThenDetail() throws Exception {
        Activity main = AppHost.login("13900000000", "123456");
        main.findViewById(R.id.rb_main_projection).performClick();
        // The list view exists only once the tab's fragment is attached, so it is looked up after
        // this wait and not before.
        AppHost.waitFor(() -> main.findViewById(R.id.lv_project_list) != null);
        AbsListView types = main.findViewById(R.id.lv_project_list);
        AppHost.waitFor(() -> types.getAdapter().getCount() == 3);
        // pull to refresh: the list is loaded again, not doubled
        pull(main.findViewById(R.id.swp_fragment_projection), SwipyRefreshLayoutDirection.TOP);
        AppHost.waitFor(() -> !((SwipyRefreshLayout) main.findViewById(R.id.swp_fragment_projection)).isRefreshing());
        // Still three after the refresh, so a refresh replaces the list's entries instead of
        // appending them.
        assertEquals(3, types.getAdapter().getCount());
        // A null view is enough here; only position 0 is used to pick the course type.
        types.performItemClick(null, 0, 0);

        Activity list = AppHost.next();
        assertEquals(ProjectListDetailActivity.class, list.getClass());
        assertEquals("膝关节康复", ((CommonTitle) list.findViewById(R.id.ct_projectlist_title)).getTvLogo().getText().toString());
        AbsListView grid = list.findViewById(R.id.gv_projectlist_list);
        AppHost.waitFor(() -> grid.getAdapter().getCount() == 10);
        pull(list.findViewById(R.id.srl_project_list_detail), SwipyRefreshLayoutDirection.BOTTOM);
        // The first page gives 10 tiles and the bottom pull adds the next page, 10 + 2 = 12.
        AppHost.waitFor(() -> grid.getAdapter().getCount() == 12);
        // past the end: the server has no more, the list stays
        pull(list.findViewById(R.id.srl_project_list_detail), SwipyRefreshLayoutDirection.BOTTOM);
        // Nothing should change, so there is no condition to wait for; the looper just runs for
        // 300 ms before the count is checked again.
        idle(300);
        assertEquals(12, grid.getAdapter().getCount());
        // pulling down starts again from the first page
        pull(list.findViewById(R.id.srl_project_list_detail), SwipyRefreshLayoutDirection.TOP);
        AppHost.waitFor(() -> grid.getAdapter().getCount() == 10);
        // getView builds a fresh tile for position 2 outside the grid's layout, so findByText can
        // search it without measuring the grid.
        View tile = grid.getAdapter().getView(2, null, grid);
        assertEquals("膝关节灵活性训练", ((TextView) AppHost.findByText(tile, "膝关节灵活性训练")).getText().toString());
        assertNotNull(AppHost.findByText(tile, "1分钟"));
        grid.performItemClick(tile, 2, 2);

        Activity detail = AppHost.next();
        assertEquals(EnterProjectActivity.class, detail.getClass());
        // The third tile opens the course whose id arrives as 3 in the intent extra.
        assertEquals(3, detail.getIntent().getIntExtra(EnterProjectActivity.COURSEID, -1));
    }

    @Test
    public void courseDetailShowsTheCourseAttendsAndExits() {
        AppHost.login("13900000000", "123456");
        EnterProjectActivity detail = open(2);
        assertEquals("股四头肌力量训练", ((CommonTitle) detail.findViewById(R.id.ct_enterproject)).getTvLogo().getText().toString());
        // Each counter is compared as the text the view shows, not as a number.
        assertEquals("1", text(detail, R.id.tv_enterproject_duration_value));
        assertEquals("0", text(detail, R.id.tv_enterproject_comtimes_value));
        assertEquals("2", text(detail, R.id.tv_enterproject_action_value));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_prodetail)).getAdapter().getItemCount());
        ListAdapter attentions = ((AbsListView) detail.findViewById(R.id.lv_enter_project)).getAdapter();
        assertEquals(2, attentions.getCount());
        assertNotNull(AppHost.findByText(attentions.getView(1, null, null), "训练前充分热身"));
        assertEquals(2, ((AbsListView) detail.findViewById(R.id.lv_prodetail_content)).getAdapter().getCount());
        Button button = detail.findViewById(R.id.btn_prodetail_addend_practice);
        assertEquals("参加课程", button.getText().toString());
        assertEquals(View.GONE, menu(detail).getVisibility());

        // attend: a confirm dialog, then the button offers the first training
        button.performClick();
        assertEquals("您还没有参加该课程，是否参加？", dialogTitle());
        // In this dialog the left button confirms; in the Wi-Fi and leave dialogs below the
        // buttons mean other things, so each click follows that dialog's own comment.
        click(R.id.btn_custom_dialog_left);
        // The attend call answers on another thread, so the new button text is waited for.
        AppHost.waitFor(() -> "开始第1次训练".equals(button.getText().toString()));

        // exit from the title menu (shown again when the course is loaded), with a confirm dialog
        detail = open(2);
        assertEquals(View.VISIBLE, menu(detail).getVisibility());
        menu(detail).performClick();
        assertEquals("确定退出该课程？", dialogTitle());
        click(R.id.btn_custom_dialog_left);
        AppHost.waitFor(() -> "退出课程成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, menu(detail).getVisibility());
        // the button asks to attend again instead of downloading
        Button again = detail.findViewById(R.id.btn_prodetail_addend_practice);
        assertEquals("参加课程", again.getText().toString());
        again.performClick();
        assertEquals("您还没有参加该课程，是否参加？", dialogTitle());
        // the server no longer has the user in the course
        assertEquals("参加课程", ((Button) open(2).findViewById(R.id.btn_prodetail_addend_practice)).getText().toString());
    }

    @Test
    public void startTrainingDownloadsTheMediaThenOpensTheTraining() {
        // A second user, with whom course 1 has not been attended, so the button starts the
        // download instead of asking to attend.
        Activity main = AppHost.login("13800000000", "111111");
        EnterProjectActivity detail = open(1);
        Button button = detail.findViewById(R.id.btn_prodetail_addend_practice);
        button.performClick();
        // off wifi it asks first; cancel gives the button back
        assertEquals("当前非WiFi网络，是否继续下载？", dialogTitle());
        // Left is cancel here, so the button must stay enabled.
        click(R.id.btn_custom_dialog_left);
        assertTrue(button.isEnabled());
        // Without this loop ButterKnife's click debouncing would swallow the second click.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        click(R.id.btn_custom_dialog_right);
        // The button stays disabled for the whole download.
        assertFalse(button.isEnabled());
        View progress = detail.findViewById(R.id.download_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // leaving during the download asks first; cancel stays
        detail.onBackPressed();
        assertEquals("课程还未下载完成，确定退出？", dialogTitle());
        // Right is cancel in this dialog, so the screen must not finish.
        click(R.id.btn_custom_dialog_right);
        assertFalse(detail.isFinishing());

        // await rather than AppHost.waitFor, since the download and the player post delayed work
        // that only runs when the clock moves.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(button.isEnabled());
        assertEquals(true, SPUtils.getData("course_download", "1", false));
        File music = detail.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC);
        for (String name : new String[]{"daojishi.mp3", "rest.mp3", "complete.mp3"}) {
            assertTrue(name, new File(music, name).isFile());
        }
        // getNextStartedActivity takes the start off the queue, so the later check for an
        // immediate open sees only a new start.
        Intent training = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), training.getComponent().getClassName());
        // now the back key leaves at once
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // the home tab shows the course as downloaded
        main.findViewById(R.id.rb_main_mainpage).performClick();
        RecyclerView home = main.findViewById(R.id.home_list);
        // A RecyclerView makes its rows only in layout, so it is measured 1080 wide with room up
        // to 100000 high and laid out, which lets every row bind before searching for the text.
        home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        home.layout(0, 0, 1080, 100000);
        assertNotNull(AppHost.findByText(home, "已下载"));

        // every file present (the sounds cleared with the cache): it opens at once
        for (File f : music.listFiles()) {
            // Names under 14 characters are deleted: daojishi.mp3 (12), rest.mp3 (8) and
            // complete.mp3 (12) go, longer names stay.
            if (f.getName().length() < 14) {
                assertTrue(f.delete());
            }
        }
        open(1).findViewById(R.id.btn_prodetail_addend_practice).performClick();
        // With the course's files still present, no confirm dialog shows even off Wi-Fi.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The sound files are written again before the training opens.
        assertTrue(new File(music, "daojishi.mp3").isFile());
    }

    @Test
    public void downloadNeedsStorageAndOnWifiStartsAtOnce() {
        AppHost.login("13800000000", "111111");
        // An active Wi-Fi connection, so no confirm dialog precedes the download.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // 20 MiB is not enough
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 5120, 5120, 5120);
        EnterProjectActivity detail = open(1);
        detail.findViewById(R.id.btn_prodetail_addend_practice).performClick();
        assertEquals("存储空间不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.download_progress).getVisibility());
        assertTrue(detail.findViewById(R.id.btn_prodetail_addend_practice).isEnabled());
        // One more block than before is enough, so the limit lies between 5120 and 5121 blocks.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 5121, 5121, 5121);
        detail = open(1);
        // Counting the shown dialogs before and after the click shows that none opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.btn_prodetail_addend_practice).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void aFailedFileOrAnErrorStatusEndsTheWait() throws Exception {
        AppHost.login("13800000000", "111111");
        EnterProjectActivity detail = open(1);
        Button button = detail.findViewById(R.id.btn_prodetail_addend_practice);
        // Pointing the media URLs at a path the server lacks makes every file download fail.
        AppConfig.SERVER_PIC = server.getUrl() + "missing/";
        button.performClick();
        click(R.id.btn_custom_dialog_right);
        assertFalse(button.isEnabled());
        // the files cannot be had: the button comes back, with a message
        await(button::isEnabled);
        assertEquals(View.GONE, detail.findViewById(R.id.download_progress).getVisibility());
        assertTrue(ShadowToast.showedToast(failure()));
        // Restored so the rest of this test reaches the real media again.
        AppConfig.SERVER_PIC = server.getUrl();

        // the server answers an error status: the course and the course list stop waiting
        ShadowToast.reset();
        AppConfig.SERVER_URL = server.getUrl() + "missing/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterProjectActivity.class).putExtra(EnterProjectActivity.COURSEID, 2);
        // Built directly instead of with open, whose wait for a title would never end here; it
        // still goes into SCREENS so tearDown closes it.
        SCREENS.add(Robolectric.buildActivity(EnterProjectActivity.class, intent).setup());
        // The latest dialog is the loading dialog; it hides when the error status arrives.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast(failure()));
        Activity list = Robolectric.buildActivity(ProjectListDetailActivity.class).setup().get();
        SwipyRefreshLayout refresh = list.findViewById(R.id.srl_project_list_detail);
        pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        // The list stops refreshing on the error instead of staying stuck.
        AppHost.waitFor(() -> !refresh.isRefreshing());
        // Restored before the test ends.
        AppConfig.SERVER_URL = server.getUrl();
    }

    private static String failure() {
        // The app's own failure message, read from resources so the check follows the string
        // resource.
        return RuntimeEnvironment.getApplication().getString(R.string.text_http_failure);
    }

    /** Closing the course screens unbinds FileDownloader's service, which outlives a test here. */
    static void closeScreens() {
        // ButterKnife's click debouncing re-enables clicks (for every later test too) on the next loop
        shadowOf(Looper.getMainLooper()).idle();
        // Each screen steps through pause, stop and destroy in the order the platform uses.
        for (ActivityController<EnterProjectActivity> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
    }

    static EnterProjectActivity open(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterProjectActivity.class).putExtra(EnterProjectActivity.COURSEID, courseId);
        // setup runs create, start and resume, so the screen starts loading the course at once.
        ActivityController<EnterProjectActivity> screen = Robolectric.buildActivity(EnterProjectActivity.class, intent).setup();
        SCREENS.add(screen);
        EnterProjectActivity detail = screen.get();
        // loaded once the title shows (the counters read 0 before)
        AppHost.waitFor(() -> ((CommonTitle) detail.findViewById(R.id.ct_enterproject)).getTvLogo().length() > 0);
        return detail;
    }

    private static View menu(Activity detail) {
        return ((CommonTitle) detail.findViewById(R.id.ct_enterproject)).getTvMenu();
    }

    /**
     * Throws if the id is missing or not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogTitle() {
        // Reads the latest dialog only; it throws if no dialog was ever shown or the dialog has no
        // such title view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_title)).getText().toString();
    }

    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog fails here instead of taking a click that does nothing.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    /** What the layout does when the user pulls: it tells its refresh listener. */
    private static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) throws Exception {
        // The listener is a private field of the library's layout, read by reflection.
        Field field = SwipyRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        // The refreshing flag is raised first, as a real pull would leave it, so tests can wait
        // for the screen to lower it.
        layout.setRefreshing(true);
        ((SwipyRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh(direction);
    }

    /**
     * Idles the main looper over and over for that many wall-clock milliseconds, letting the
     * server's threads answer meanwhile.
     */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Like AppHost.waitFor, but the host's clock runs on too (FileDownloader and the players post delayed). */
    static void await(BooleanSupplier condition) {
        // Twenty seconds, twice AppHost.waitFor's limit, because downloads take longer.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // idleFor moves the looper's clock 10 ms forward and runs every task that becomes due,
            // which plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The short sleep gives the server's and the downloader's threads time to deliver
                // their results.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
