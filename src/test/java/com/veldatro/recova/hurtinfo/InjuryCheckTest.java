/*
 * Robolectric tests walk through the injury check that a user without a programme reaches from the
 * home tab. The steps are the first page with its pain and no-pain cards, the sport picker, the
 * body-position list, the self-test steps, the injury-info groups and the generated programme
 * page. Each test starts the stub server itself, mostly through startCheck, which also keeps the
 * main screen in a field for later checks, and @After stops it. Helpers tap a view and let the
 * main looper run, and they find expandable-list rows by turning group and child indexes into flat
 * positions among the laid-out children. Two tests point the static AppConfig.SERVER_URL at a
 * missing path to force error statuses, then set it back.
 */
package com.veldatro.recova.hurtinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.hurtinfo.guidepagetwo.GuidePageTwoActivity;
import com.veldatro.recova.function.hurtinfo.hurtinfoinput.HurtInfoInputActivity;
import com.veldatro.recova.function.hurtinfo.hurtposition.HurtPositionActivity;
import com.veldatro.recova.function.hurtinfo.hurttest.HurtTestActivity;
import com.veldatro.recova.function.loginreg.cominfo.CompleteInfoActivity;
import com.veldatro.recova.function.loginreg.regester.RegesterActivity;
import com.veldatro.recova.function.other.main.MainActivity;
import com.veldatro.recova.function.webpage.RecoverProgrammeActivity;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.stubserver.StubServer;
import com.veldatro.recova.utils.downloadutil.CommonDataBean;
import com.veldatro.recova.view.CommonTitle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

/**
 * The injury check from the home tab of a user without a programme: first page, favourite sport,
 * body position, self-test steps, injury info and the generated programme.
 */
@RunWith(RobolectricTestRunner.class)
public class InjuryCheckTest {

    private StubServer server;
    /**
     * The screen shown after login; the programme test reads its home list to see it refresh once
     * a programme has been built.
     */
    private Activity main;

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in the user without a programme and confirms the home tab's "check now" dialog. */
    private GuidePageOneActivity startCheck() throws Exception {
        server = AppHost.start();
        main = AppHost.login("13900000000", "123456");
        tap(AppHost.notifyDialog().findViewById(R.id.btn_notify_dialog));
        return (GuidePageOneActivity) AppHost.next();
    }

    private HurtPositionActivity startPosition() throws Exception {
        tap(startCheck().findViewById(R.id.iv_guide_one_back_hashurt));
        HurtPositionActivity pos = (HurtPositionActivity) AppHost.next();
        ExpandableListView elv = pos.findViewById(R.id.elv_hurtpos_list);
        // Waits until all three position groups have arrived before any row is touched.
        AppHost.waitFor(() -> elv.getExpandableListAdapter().getGroupCount() == 3);
        return pos;
    }

    /** Picks a position (group, child) and goes on with Next. */
    private Activity pickPosition(HurtPositionActivity pos, int group, int child) {
        ExpandableListView elv = pos.findViewById(R.id.elv_hurtpos_list);
        // Tapping a group header toggles it, so an already open group is left alone; tapping it
        // again would close it and hide the row.
        if (!elv.isGroupExpanded(group)) {
            tapGroup(elv, group);
        }
        tap(rowOf(elv, group, child));
        tap(pos.findViewById(R.id.btn_hurt_pos_nextstep));
        return AppHost.next();
    }

    private static void tapGroup(ExpandableListView elv, int group) {
        // The group index becomes a packed position and then a flat list position; subtracting the
        // first visible position turns that into a child index. For example, with the list at the
        // top and group 0 open with two rows, group 1 is at flat position 3, so it is child 3.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        elv.performItemClick(elv.getChildAt(flat - elv.getFirstVisiblePosition()), flat, group);
        AppHost.waitFor(() -> true);
    }

    private static View rowOf(ExpandableListView elv, int group, int child) {
        // The same conversion for a child row. getChildAt returns null when the row is not laid
        // out, so its group must be open first.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return elv.getChildAt(flat - elv.getFirstVisiblePosition());
    }

    private static View tapRow(ListView lv, int i) {
        tap(lv.getChildAt(i));
        // Fetches the row again after the tap, in case the list rebuilt its views when the choice
        // changed.
        return lv.getChildAt(i);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next click only after that). */
    private static void tap(View v) {
        v.performClick();
        AppHost.waitFor(() -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void waitPlaying(Activity a, int id) {
        IjkVideoView video = a.findViewById(id);
        // Waits until the video view is both shown and actually playing.
        AppHost.waitFor(() -> video.getVisibility() == View.VISIBLE && video.isPlaying());
    }

    private static Activity nextStarted() {
        // Waits until a start is queued, for screens that open the next one only after a server
        // reply rather than straight from the tap.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void firstPageShowsTheCardsAndBackCloses() throws Exception {
        GuidePageOneActivity one = startCheck();
        ImageView pain = one.findViewById(R.id.iv_guide_one_back_hashurt);
        ImageView noPain = one.findViewById(R.id.iv_guide_one_back_hasnothurt);
        // Both card images have to finish loading before the back button is tried.
        AppHost.waitFor(() -> pain.getDrawable() != null && noPain.getDrawable() != null);
        tap(((CommonTitle) one.findViewById(R.id.ct_guide_one)).getIvTitleClickView());
        assertTrue(one.isFinishing());
        // Back closes the page without opening anything else.
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void afterSignUpBackGoesToTheMainScreen() throws Exception {
        server = AppHost.start();
        Activity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_reg_phonenumber)).setText("13700000000");
        tap(reg.findViewById(R.id.tv_regester_code));
        // the screen checks the code against its answer, so wait for the app, not the server
        AppHost.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reg.findViewById(R.id.et_reg_code)).setText(server.lastCode("13700000000"));
        ((EditText) reg.findViewById(R.id.et_reg_password)).setText("654321");
        tap(reg.findViewById(R.id.btn_regester_submit));
        CompleteInfoActivity info = (CompleteInfoActivity) AppHost.next();
        ((EditText) info.findViewById(R.id.et_cominfo_nickname)).setText("小王");
        // The title's menu text submits the nickname.
        tap(((CommonTitle) info.findViewById(R.id.ct_regester_title)).getTvMenu());
        GuidePageOneActivity one = (GuidePageOneActivity) nextStarted();
        // Back from a guide page reached through sign-up opens the main screen rather than
        // returning to registration.
        one.onBackPressed();
        assertTrue(one.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void noPainSavesTheFavouriteSport() throws Exception {
        tap(startCheck().findViewById(R.id.iv_guide_one_back_hasnothurt));
        GuidePageTwoActivity two = (GuidePageTwoActivity) AppHost.next();
        GridView grid = two.findViewById(R.id.gv_guide_two);
        View next = two.findViewById(R.id.btn_guide_two_next);
        AppHost.waitFor(() -> grid.getChildCount() == 3);
        tap(next);
        assertTrue(ShadowToast.showedToast(str(R.string.text_please_select_asport)));
        // With no sport picked, Next only shows a notice and its background stays gray.
        assertEquals(R.drawable.shape_btn_bg_gray_radius3, shadowOf(next.getBackground()).getCreatedFromResId());
        tap(grid.getChildAt(2).findViewById(R.id.rl_guide_one_container));
        assertEquals(R.drawable.selector_btn_green_gray, shadowOf(next.getBackground()).getCreatedFromResId());
        // Tapping the same sport a second time clears it, and the button goes back to gray.
        tap(grid.getChildAt(2).findViewById(R.id.rl_guide_one_container));
        assertEquals(R.drawable.shape_btn_bg_gray_radius3, shadowOf(next.getBackground()).getCreatedFromResId());
        // Two sports are picked; after saving, the stub server reports favourite sport 12 for the
        // user.
        tap(grid.getChildAt(0).findViewById(R.id.rl_guide_one_container));
        tap(grid.getChildAt(1).findViewById(R.id.rl_guide_one_container));
        tap(next);
        assertEquals(MainActivity.class, nextStarted().getClass());
        assertTrue(two.isFinishing());
        // Reads the saved value back through the app's Retrofit service rather than from the
        // screen.
        assertEquals(12, ServiceFactory.getRetrofit(AppConfig.SERVER_URL).getUserInfo().execute().body().getData().getFavouriteSportId());
    }

    @Test
    public void painPositionIsPickedAndNextOpensTheInfoInput() throws Exception {
        HurtPositionActivity pos = startPosition();
        ExpandableListView elv = pos.findViewById(R.id.elv_hurtpos_list);
        waitPlaying(pos, R.id.video_hurt_position);
        tap(pos.findViewById(R.id.btn_hurt_pos_nextstep));
        assertTrue(ShadowToast.showedToast(str(R.string.text_position_unselect)));
        assertEquals(str(R.string.text_has_not_selected), text(pos, R.id.tv_hurt_position_select));
        tapGroup(elv, 0);
        tap(rowOf(elv, 0, 1));
        assertEquals("右膝", text(pos, R.id.tv_hurt_position_select));
        // Opening group 1 closes group 0, so only one group is open at a time.
        tapGroup(elv, 1);
        assertTrue(elv.isGroupExpanded(1));
        assertFalse(elv.isGroupExpanded(0));
        tap(rowOf(elv, 1, 0));
        assertEquals("左肩", text(pos, R.id.tv_hurt_position_select));
        tapGroup(elv, 0);
        // Picking in group 1 cleared the earlier pick in group 0: that row's checkbox is unchecked
        // once it is visible again.
        assertFalse(((CheckBox) rowOf(elv, 0, 1).findViewById(R.id.iv_hurtpos_icon_tobottom_one)).isChecked());
        tapGroup(elv, 1);
        // Tapping the picked row again clears the choice.
        tap(rowOf(elv, 1, 0));
        assertEquals(str(R.string.text_has_not_selected), text(pos, R.id.tv_hurt_position_select));
        // Group 1 is still open, so pickPosition only picks and moves on. In these tests position
        // (1,0) goes straight to the info input, while (0,0) leads to the self test.
        Activity info = pickPosition(pos, 1, 0);
        assertEquals(HurtInfoInputActivity.class, info.getClass());
        ExpandableListView groups = info.findViewById(R.id.elv_hurtifno_list);
        AppHost.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("疼痛程度", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_hurtinfoinput_text)).getText().toString());
    }

    @Test
    public void selfTestStepsCollectTheAnswers() throws Exception {
        HurtTestActivity test = (HurtTestActivity) pickPosition(startPosition(), 0, 0);
        ListView options = test.findViewById(R.id.lv_hurttest);
        AppHost.waitFor(() -> options.getChildCount() == 2);
        assertEquals("下蹲测试", text(test, R.id.tv_hurttest_testname));
        assertEquals("下蹲时疼痛", text(options.getChildAt(0), R.id.tv_hurttest_sel_item));
        ImageView pic = test.findViewById(R.id.iv_hurt_test_test);
        AppHost.waitFor(() -> pic.getDrawable() != null);
        waitPlaying(test, R.id.video_hurt_test_guide);

        // Tapping the picture switches to the test video: the guide video stops and the picture is
        // hidden.
        tap(pic);
        waitPlaying(test, R.id.video_hurt_test_test);
        IjkVideoView guide = test.findViewById(R.id.video_hurt_test_guide);
        assertFalse(guide.isPlaying());
        assertEquals(View.GONE, pic.getVisibility());
        View replay = test.findViewById(R.id.iv_hurt_test_traingle);
        // Thirty simulated seconds let the test video play out; afterwards the replay triangle
        // shows and playback has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, replay.getVisibility());
        IjkVideoView video = test.findViewById(R.id.video_hurt_test_test);
        assertFalse(video.isPlaying());
        tap(replay);
        assertTrue(video.isPlaying());
        // away and back: the image and triangle show, the test video waits for a tap
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        host.callActivityOnPause(test);
        host.callActivityOnResume(test);
        assertEquals(View.VISIBLE, pic.getVisibility());
        assertFalse(video.isPlaying());
        tap(pic);
        assertTrue(video.isPlaying());

        tap(test.findViewById(R.id.tv_hurttest_next_ste));
        assertTrue(ShadowToast.showedToast(str(R.string.text_hasitem_notselect)));
        // Option 1 is tapped and then option 0; only the last one stays checked, so each step
        // takes a single answer.
        tapRow(options, 1);
        CheckBox first = tapRow(options, 0).findViewById(R.id.cb_hurttest_sel_item);
        assertTrue(first.isChecked());
        assertFalse(((CheckBox) options.getChildAt(1).findViewById(R.id.cb_hurttest_sel_item)).isChecked());
        tap(test.findViewById(R.id.tv_hurttest_next_ste));

        // Step 2 is a new instance of the same activity.
        HurtTestActivity step2 = (HurtTestActivity) AppHost.next();
        assertEquals("单腿站立测试", text(step2, R.id.tv_hurttest_testname));
        ListView options2 = step2.findViewById(R.id.lv_hurttest);
        tapRow(options2, 0);
        // a test video that fails to load: the loading view goes again
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        tap(step2.findViewById(R.id.iv_hurt_test_test));
        View loading = step2.findViewById(R.id.dialog_hurt_test);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The Ijk view holds a wrapper whose mPlayer field is the Android MediaPlayer; firing that
        // player's error listener acts as a failed load.
        Object player = ReflectionHelpers.getField(step2.findViewById(R.id.video_hurt_test_test), "mMediaPlayer");
        shadowOf((MediaPlayer) ReflectionHelpers.getField(player, "mPlayer")).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, loading.getVisibility());
        // The failed video does not block the step: Next still works once an answer is picked.
        tap(step2.findViewById(R.id.tv_hurttest_next_ste));
        HurtInfoInputActivity info = (HurtInfoInputActivity) AppHost.next();
        // The answers travel in the intent's CommonDataBean: two entries, one per step, with the
        // request's menu id equal to 1005, the value stored under "1004".
        CommonDataBean bean = (CommonDataBean) info.getIntent().getSerializableExtra("commonBean");
        Map<String, Integer> answers = new HashMap<>();
        answers.put("1001", 1002);
        answers.put("1004", 1005);
        assertEquals(answers, bean.getMap());
        assertEquals(1005, bean.getRequestData().getAMenuId());
        ExpandableListView groups = info.findViewById(R.id.elv_hurtifno_list);
        AppHost.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void injuryInfoGeneratesTheProgramme() throws Exception {
        HurtInfoInputActivity info = (HurtInfoInputActivity) pickPosition(startPosition(), 1, 0);
        ExpandableListView groups = info.findViewById(R.id.elv_hurtifno_list);
        AppHost.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        waitPlaying(info, R.id.video_hurt_info);
        View help = groups.getChildAt(0);
        // Only the first group offers a help notice, and its header starts out unselected.
        assertEquals("未选择", text(help, R.id.tv_hurtinfoinput_selstate));
        assertEquals(View.VISIBLE, help.findViewById(R.id.iv_hurtinfoinput_notice_group).getVisibility());
        assertEquals(View.GONE, groups.getChildAt(1).findViewById(R.id.iv_hurtinfoinput_notice_group).getVisibility());
        tap(help.findViewById(R.id.rl_hurtinfoinput_notice_group));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_infodialog_content)).getText().toString().startsWith("轻微"));
        ImageView helpPic = dialog.findViewById(R.id.iv_infodialog_pic);
        AppHost.waitFor(() -> helpPic.getDrawable() != null);
        tap(dialog.findViewById(R.id.close_button));
        assertFalse(dialog.isShowing());

        tapGroup(groups, 0);
        // The list's height is recorded while group 0 is open, to compare after the group is
        // opened again.
        int open = groups.getLayoutParams().height;
        tap(rowOf(groups, 0, 1));
        assertEquals("明显", text(groups.getChildAt(0), R.id.tv_hurtinfoinput_selstate));
        // the pick closes the group; its header opens it again, at full height
        assertFalse(groups.isGroupExpanded(0));
        tapGroup(groups, 0);
        assertTrue(groups.isGroupExpanded(0));
        assertEquals(open, groups.getLayoutParams().height);
        View sure = info.findViewById(R.id.btn_hurt_info_input_sure);
        // With the second group still unpicked, the button only shows a notice.
        tap(sure);
        assertTrue(ShadowToast.showedToast(str(R.string.text_has_notselect_item)));
        tapGroup(groups, 1);
        tap(rowOf(groups, 1, 0));
        RecyclerView home = main.findViewById(R.id.home_list);
        // The home list's item count is taken before building, so the main screen's later refresh
        // can be detected.
        int before = home.getAdapter().getItemCount();
        tap(sure);

        RecoverProgrammeActivity programme = (RecoverProgrammeActivity) nextStarted();
        assertTrue(ShadowToast.showedToast(str(R.string.text_stastic_has_build)));
        // The main screen reloads its list once the programme exists.
        AppHost.waitFor(() -> home.getAdapter().getItemCount() != before);
        String url = shadowOf((WebView) programme.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page the web view loaded is fetched again with OkHttp and checked for the chosen
        // position and the phase text.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains("肩部 左肩") && page.contains("急性期"));
        tap(programme.findViewById(R.id.btn_go_home));
        // Going home opens the main screen and finishes the info screen.
        assertEquals(MainActivity.class, AppHost.next().getClass());
        assertTrue(info.isFinishing());
    }
    @Test
    public void aFailedGenerationLetsTheUserTryAgain() throws Exception {
        // Position (2,0) also goes straight to the info input.
        HurtInfoInputActivity info = (HurtInfoInputActivity) pickPosition(startPosition(), 2, 0);
        ExpandableListView groups = info.findViewById(R.id.elv_hurtifno_list);
        AppHost.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        // Picks row 2 in both groups, so the only thing that can stop the request is the network.
        for (int g = 0; g < 2; g++) {
            tapGroup(groups, g);
            tap(rowOf(groups, g, 2));
        }
        // an error status first, then no server at all
        String url = AppConfig.SERVER_URL;
        // Adding a missing path keeps the server reachable but makes every call return an error
        // status.
        AppConfig.SERVER_URL = url + "missing/";
        View sure = info.findViewById(R.id.btn_hurt_info_input_sure);
        // The first pass gets an error status. Before the second pass the URL is restored and the
        // server stopped, so that call cannot connect at all.
        for (int i = 0; i < 2; i++) {
            // Cleared so the wait sees this pass's toast and not the previous one.
            ShadowToast.reset();
            tap(sure);
            AppHost.waitFor(() -> ShadowToast.showedToast(str(R.string.text_http_failure)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A second later the loading view is hidden again, leaving the button usable for
            // another try.
            assertEquals(View.INVISIBLE, info.findViewById(R.id.ll_loading_view).getVisibility());
            AppConfig.SERVER_URL = url;
            server.stop();
        }
        // Neither failure opens the programme page.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void anErrorStatusEndsEachScreensLoading() throws Exception {
        GuidePageOneActivity one = startCheck();
        String url = AppConfig.SERVER_URL;
        AppConfig.SERVER_URL = url + "missing/";
        // Four screens are started straight from the first page, skipping the steps that normally
        // lead to them, so each one loads against the broken URL.
        HurtPositionActivity.startHurtPositionActivity(one);
        HurtTestActivity.startActivity(one, 1, true, null, 0, new CommonDataBean());
        HurtInfoInputActivity.startActivity(one, new CommonDataBean(), 1);
        HurtInfoInputActivity.startActivity(one, new CommonDataBean(), -1);
        for (int i = 0; i < 4; i++) {
            ShadowToast.reset();
            AppHost.next();
            // Each screen in turn must close its loading dialog and show the failure toast; the
            // reset before each one means every screen has to produce its own toast.
            AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.showedToast(str(R.string.text_http_failure)));
        }
        // Restores the real address after the loop.
        AppConfig.SERVER_URL = url;
    }
}
