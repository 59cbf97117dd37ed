/*
 * Checks the home tab under Robolectric against a stub server: records, the week strip, day and
 * week courses, the no-plan flow and the acute style with common injuries. The tall screen
 * qualifier lets every row be laid out as a child, which home waits for and which names, rowOf and
 * the child-index checks rely on, since they read only laid-out children. Tests log in, wait with
 * home, find rows by id or text, click them and check the intents queued on the shadow
 * application, which started pops one at a time. Server-side changes are made directly through the
 * API, after which a UserEvent posted on EventBus makes the tab reload. The static helpers are
 * package-visible for other tests.
 */
package com.veldatro.recova.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mvplibrary.utils.UserEvent;
import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.firstpage.FirstPageFragment;
import com.veldatro.recova.function.firstpage.injury.InjuryDetailActivity;
import com.veldatro.recova.function.firstpage.plan.NoRecoveryPlanActivity;
import com.veldatro.recova.function.firstpage.video.VideoPlayActivity;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneActivity;
import com.veldatro.recova.function.projection.enterproject.EnterProjectActivity;
import com.veldatro.recova.function.webpage.RecoverProgrammeActivity;
import com.veldatro.recova.net.Api;
import com.veldatro.recova.net.ServiceFactory;
import com.veldatro.recova.stubserver.StubServer;
import com.veldatro.recova.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The home tab (records, week strip, day and week courses, acute style), the no-plan screen and the common injury page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeTabTest {
    /**
     * Created before each test and stopped after it; its base URL is used to check injury page
     * links.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and waits for the home tab's first answer. */
    static RecyclerView home(Activity main, int rows) {
        RecyclerView list = main.findViewById(R.id.home_list);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() >= rows && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** The text of each row's first named TextView (course or day course name, tag, ...), top to bottom. */
    static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Climbs from the matching view to the list's direct child, so a click or id lookup acts on
     * the whole row; a missing text fails with that text as the message.
     */
    static View rowOf(RecyclerView list, String text) {
        View found = AppHost.findByText(list, text);
        assertNotNull(text, found);
        while (found.getParent() != list) {
            found = (View) found.getParent();
        }
        return found;
    }

    /**
     * Each call pops the next queued intent, so successive calls return activities in start order,
     * and null once the queue is empty.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> screen) {
        Intent intent = started();
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Generates a programme the way the injury check's last page does (same call and headers). */
    static void generate(int parent, int position, String answers) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("parentPositionId", String.valueOf(parent));
        headers.put("positionId", String.valueOf(position));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), answers);
        assertEquals(1, ServiceFactory.getRetrofit(AppConfig.SERVER_URL, headers).getResolveStastics(body).execute().body().getStatus());
    }

    /**
     * Monday gives 0 and Sunday 6; on a Wednesday it is 3 - 1 = 2, the index of that day's cell in
     * the week strip.
     */
    static int todayIndex() {
        return LocalDate.now().getDayOfWeek().getValue() - 1;
    }

    @Test
    public void homeTabShowsRecordsWeekDayCoursesAndThisWeeksCourses() throws Exception {
        // The saved flag marks course 1 as downloaded, which the week card's "已下载" check below
        // depends on.
        SPUtils.saveData("course_download", "1", true);
        Activity main = AppHost.login("13800000000", "111111");
        // Eight rows: records, strip, today's three courses and this week's rows.
        RecyclerView list = home(main, 8);
        // Records, progress and the week strip with today marked and selected.
        assertEquals("0", ((TextView) list.findViewById(R.id.min_count)).getText().toString());
        assertEquals("总进度 0%", ((TextView) list.findViewById(R.id.total_time)).getText().toString());
        assertEquals(LocalDate.now().toString(), ((TextView) list.findViewById(R.id.date)).getText().toString());
        assertEquals("今", ((TextView) cell(list, todayIndex()).findViewById(R.id.week)).getText().toString());
        // Today's courses (a cure course plays its video, advice has no button), then this week's.
        assertEquals(List.of("膝关节稳定性训练", "物理治疗", "训练后冰敷15分钟"), names(list, R.id.courses_name));
        assertEquals(List.of("膝关节稳定性训练", "股四头肌力量训练"), names(list, R.id.course_name));
        // The cure course's button starts the video player with its video path; the advice row's
        // button stays hidden.
        View cure = rowOf(list, "物理治疗").findViewById(R.id.btn);
        assertEquals("START", ((TextView) cure).getText().toString());
        assertEquals(View.GONE, rowOf(list, "训练后冰敷15分钟").findViewById(R.id.btn).getVisibility());
        cure.performClick();
        Intent video = started();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("media/video/cure.avi", video.getStringExtra("videoUrl"));
        rowOf(list, "膝关节稳定性训练").findViewById(R.id.btn).performClick();
        assertEquals(1, started().getIntExtra("courseid", -1));
        // Download state from the saved flag; a course with an expert interpretation plays it.
        View mine = list.getChildAt(list.getChildCount() - 2);
        assertEquals("已下载", ((TextView) mine.findViewById(R.id.download_state)).getText().toString());
        mine.performClick();
        assertEquals(1, started().getIntExtra("courseid", -1));
        View expert = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.experts_explain);
        assertEquals(View.VISIBLE, expert.getVisibility());
        expert.performClick();
        assertEquals("media/video/expert.avi", started().getStringExtra("videoUrl"));
        // The title's plan button opens the programme page.
        ((FragmentActivity) main).findViewById(R.id.tv_common_menu).performClick();
        Intent programme = started();
        assertEquals(RecoverProgrammeActivity.class.getName(), programme.getComponent().getClassName());
        assertEquals(0, programme.getIntExtra("startType", -1));

        // A training record uploaded, as the training screen does, then its UserEvent: the tab reloads.
        Api.getService().uploadTrainingRecord(1, 1).toBlocking().first();
        EventBus.getDefault().post(new UserEvent(0));
        // getText returns a CharSequence, hence contentEquals; the wait ends when the button shows
        // "DONE".
        AppHost.waitFor(() -> "DONE".contentEquals(((TextView) rowOf(list, "膝关节稳定性训练").findViewById(R.id.btn)).getText()));
        assertEquals("1", ((TextView) list.findViewById(R.id.stability)).getText().toString());
        assertEquals("总进度 5%", ((TextView) list.findViewById(R.id.total_time)).getText().toString());
        assertEquals(5, ((ProgressBar) list.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("已完成1次", ((TextView) list.getChildAt(list.getChildCount() - 2).findViewById(R.id.complete_count)).getText().toString());

        // A course left: the card that showed it now shows the one left over and opens that one.
        assertEquals(1, Api.getService().exitProject(1).execute().body().getStatus());
        EventBus.getDefault().post(new UserEvent(0));
        AppHost.waitFor(() -> names(list, R.id.course_name).equals(List.of("股四头肌力量训练")));
        rowOf(list, "股四头肌力量训练").performClick();
        assertEquals(2, started().getIntExtra("courseid", -1));
    }

    @Test
    public void leavingThePageRightAfterAPullToRefreshIsSafe() {
        Activity main = AppHost.login("13800000000", "111111");
        home(main, 8);
        FirstPageFragment tab = tab(main);
        tab.onRefresh();
        // the page goes before the spinner's delayed hide has run
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Running 600 ms of posted work after the removal lets that delayed hide fire; the test
        // passes if nothing throws.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void withoutPlanTheDialogLeadsToInjuryCheckAndANewProgrammeReloadsTheTab() throws Exception {
        // This account has no plan, so login shows the no-plan dialog.
        Activity main = AppHost.login("13900000000", "123456");
        Dialog dialog = AppHost.notifyDialog();
        assertEquals(main.getString(R.string.you_don_t_have_a_recovery_plan),
                ((TextView) dialog.findViewById(R.id.tv_notify_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_notify_dialog).performClick();
        assertStarted(GuidePageOneActivity.class);
        assertFalse(dialog.isShowing());
        // The title's plan button opens the no-plan screen, whose link starts the injury check.
        main.findViewById(R.id.tv_common_menu).performClick();
        Intent noPlan = started();
        assertEquals(NoRecoveryPlanActivity.class.getName(), noPlan.getComponent().getClassName());
        // Started activities are only queued under Robolectric, so the no-plan screen is built
        // from its intent to test its link.
        Activity screen = org.robolectric.Robolectric.buildActivity(NoRecoveryPlanActivity.class, noPlan).setup().get();
        TextView desc = screen.findViewById(R.id.desc);
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        // The link text runs from the first ClickableSpan's start to the end of the description.
        assertEquals("立即进行损伤检测", desc.getText().subSequence(((Spanned) desc.getText()).getSpanStart(links[0]), desc.length()).toString());
        links[0].onClick(desc);
        assertStarted(GuidePageOneActivity.class);

        // A lower back programme generated, then its UserEvent: the tab reloads.
        generate(3, 301, "{\"2005\":2007}");
        EventBus.getDefault().post(new UserEvent(1));
        RecyclerView list = home(main, 6);
        // A day without courses: one "no course" row, then the tag and every one of this week's courses.
        int empty = todayIndex() < 6 ? todayIndex() + 1 : 0;
        cell(list, empty).performClick();
        AppHost.waitFor(() -> list.getChildCount() == 6);
        // The shown date moves by the same offset, for example 0 - 6 = -6 days from a Sunday to
        // this week's Monday.
        assertEquals(LocalDate.now().plusDays(empty - todayIndex()).toString(), ((TextView) list.findViewById(R.id.date)).getText().toString());
        assertTrue(names(list, R.id.courses_name).isEmpty());
        // Child 2 is the "no course" row that replaces the day's course rows.
        assertEquals("今天没有训练课程，好好休息吧", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals(List.of(main.getString(R.string.first_page_this_week_course_details)), names(list, R.id.tag_name));
        assertEquals(List.of("核心稳定训练", "腰背肌力量训练"), names(list, R.id.course_name));
        // Back to today: its three courses.
        cell(list, todayIndex()).performClick();
        // Returning to today brings back its three course rows, eight children in all.
        AppHost.waitFor(() -> list.getChildCount() == 8);
        assertEquals(List.of("核心稳定训练", "腰背肌力量训练", "物理治疗"), names(list, R.id.courses_name));
    }

    @Test
    public void acuteStyleShowsCommonInjuriesAndRecommendedCoursesAfterPullToRefresh() throws Exception {
        Activity main = AppHost.login("13900000000", "123456");
        AppHost.notifyDialog();
        generate(1, 101, "{\"2001\":2003,\"2005\":2006}");
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
        // Setting the spinner first means the later check proves the refresh turned it off.
        refresh.setRefreshing(true);
        tab(main).onRefresh();
        RecyclerView list = home(main, 6);
        // The spinner is hidden after a delay, so 600 ms of looper time are run before checking
        // it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(refresh.isRefreshing());
        assertEquals("常见损伤", ((TextView) list.findViewById(R.id.comm_juries_title)).getText().toString());
        // The common injuries are in a nested list, so names is applied to that inner
        // RecyclerView.
        assertEquals(List.of("半月板损伤", "髌腱炎"), names(list.findViewById(R.id.list), R.id.comm_jurie_item_desc));
        assertEquals(List.of("股四头肌力量训练", "膝关节灵活性训练", "下肢力量进阶"), names(list, R.id.course_name));
        assertEquals("未下载", ((TextView) rowOf(list, "下肢力量进阶").findViewById(R.id.download_state)).getText().toString());
        rowOf(list, "下肢力量进阶").performClick();
        Intent course = started();
        assertEquals(EnterProjectActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4, course.getIntExtra("courseid", -1));
        // The title's plan button: no programme page for the acute style.
        main.findViewById(R.id.tv_common_menu).performClick();
        assertStarted(NoRecoveryPlanActivity.class);

        // A common injury opens its page; "make a plan" starts the injury check.
        ((View) AppHost.findByText(list, "髌腱炎").getParent()).performClick();
        Intent page = started();
        assertEquals(server.getUrl() + "web/injury/2", page.getStringExtra("loadUrl"));
        // Built from the queued intent so its WebView's loaded URL can be checked.
        Activity injury = org.robolectric.Robolectric.buildActivity(InjuryDetailActivity.class, page).setup().get();
        assertEquals(server.getUrl() + "web/injury/2", shadowOf((WebView) injury.findViewById(R.id.webView)).getLastLoadedUrl());
        injury.findViewById(R.id.makePlan).performClick();
        assertStarted(GuidePageOneActivity.class);
    }

    static FirstPageFragment tab(Activity main) {
        // Returns the first FirstPageFragment the support fragment manager holds; if none is
        // found, an AssertionError ends the test.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstPageFragment) {
                return (FirstPageFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Day cell i of the week strip. */
    static View cell(RecyclerView list, int i) {
        return ((ViewGroup) list.findViewById(R.id.week)).getChildAt(i);
    }
}
