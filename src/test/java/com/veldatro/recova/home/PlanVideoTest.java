/*
 * Robolectric tests drive the plan detail screen and the video player against a stub server, which
 * is started before and stopped after each test. The plan test logs in and opens the plan from the
 * home list. It reads the detail list by child index: a day header, a week title, then one row per
 * course, with the course name in one of two containers. Clicks are checked through the intents
 * they start. The video tests build the player activity directly from a relative video path and
 * drive it with screen broadcasts, lifecycle calls and configuration changes.
 */
package com.veldatro.recova.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.function.firstpage.plan.PlanDetailActivity;
import com.veldatro.recova.function.firstpage.video.VideoPlayActivity;
import com.veldatro.recova.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.widget.media.VideoPlayView;

/** The plan detail screen (its weeks and their courses) and video playback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PlanVideoTest {
    /**
     * Replaced by setUp for every test and stopped by tearDown, so no test sees another test's
     * server.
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

    /** The course name shown in each course row of the plan detail. */
    private static List<String> courses(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Starts at index 2 because child 0 holds the day count and child 1 the week title. Only
        // children that are laid out at the moment are counted, so a course row scrolled off
        // screen would be left out.
        for (int i = 2; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row shows its course in either the first or the second container; when the first
            // is hidden, the name comes from the second.
            boolean first = row.findViewById(R.id.container_1).getVisibility() == View.VISIBLE;
            names.add(((TextView) row.findViewById(first ? R.id.courses_name_1 : R.id.courses_name_2)).getText().toString());
        }
        return names;
    }

    private static String weekTitle(int week) {
        // Week 1 starts today and each later week starts 7 days further on, ending 6 days after
        // its start. Week 3, for example, runs from today plus 14 days to today plus 20 days,
        // written as month and day in the Chinese title.
        LocalDate first = LocalDate.now().plusDays((week - 1) * 7L);
        LocalDate last = first.plusDays(6);
        return "第" + week + "周（" + first.getMonthValue() + "月" + first.getDayOfMonth() + "日-"
                + last.getMonthValue() + "月" + last.getDayOfMonth() + "日）";
    }

    @Test
    public void planDetailShowsWeeksAndTheirCourses() {
        Activity main = AppHost.login("13800000000", "111111");
        RecyclerView home = HomeTabTest.home(main, 8);
        home.findViewById(R.id.more).performClick();
        Activity plan = AppHost.next();
        assertEquals(PlanDetailActivity.class, plan.getClass());
        RecyclerView list = plan.findViewById(R.id.list);
        // Five children means the header, the week title and the three courses of the current week
        // have all been laid out.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 5);
        assertEquals("28", ((TextView) list.findViewById(R.id.day)).getText().toString());
        assertEquals(weekTitle(1), ((TextView) list.getChildAt(1).findViewById(R.id.week)).getText().toString());
        assertEquals(List.of("膝关节稳定性训练", "物理治疗", "训练后冰敷15分钟"), courses(list));
        View course = list.getChildAt(2);
        assertEquals(View.VISIBLE, course.findViewById(R.id.btn_1).getVisibility());
        assertEquals("START", ((TextView) course.findViewById(R.id.btn_1)).getText().toString());
        // A course of the current week opens with its id and no button text; the frozen course
        // further down differs by carrying a notice as btnText.
        course.findViewById(R.id.container_1).performClick();
        Intent enter = HomeTabTest.started();
        assertEquals(1, enter.getIntExtra("courseid", -1));
        assertNull(enter.getStringExtra("btnText"));
        // The last row hides its second button, while the row above has one that opens the course
        // video with the server-relative path.
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.btn_2).getVisibility());
        list.getChildAt(3).findViewById(R.id.btn_2).performClick();
        assertEquals("media/video/cure.avi", HomeTabTest.started().getStringExtra("videoUrl"));

        // A future week: its own title and courses, frozen (no button, a notice on the course page).
        AppHost.findByText(list, "Week 2").performClick();
        // Week 2 has four courses, so the list grows to six children.
        AppHost.waitFor(() -> list.getChildCount() == 6);
        assertEquals(weekTitle(2), ((TextView) list.getChildAt(1).findViewById(R.id.week)).getText().toString());
        assertEquals(List.of("膝关节稳定性训练", "股四头肌力量训练", "物理治疗", "训练后冰敷15分钟"), courses(list));
        // Row 3 is the second course of week 2, and its start button is hidden.
        View frozen = list.getChildAt(3);
        assertEquals(View.GONE, frozen.findViewById(R.id.btn_1).getVisibility());
        frozen.findViewById(R.id.container_1).performClick();
        enter = HomeTabTest.started();
        assertEquals(2, enter.getIntExtra("courseid", -1));
        assertEquals("暂无法开始训练", enter.getStringExtra("btnText"));
    }

    @Test
    public void videoPlaysPausesWithTheScreenAndResizesOnRotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("videoUrl", "media/video/cure.avi");
        // setup() runs create, start and resume, so playback can begin as soon as the stub video
        // loads.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity activity = controller.get();
        VideoPlayView video = activity.findViewById(R.id.vv_video_activity);
        AppHost.waitFor(() -> video.getVideoView().isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.dialog_video).getVisibility());
        assertEquals(View.GONE, video.getLoadingView().getVisibility());
        // The stub video's length is shown as minutes and seconds.
        assertEquals("00:02", video.getDurationTimeView().getText().toString());

        // Screen off pauses, screen on resumes.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHost.waitFor(() -> !video.getVideoView().isPlaying());
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHost.waitFor(() -> video.getVideoView().isPlaying());
        // Screen on while this screen is paused (locked, or in the background) does not play; its resume does.
        controller.pause();
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Half a second of looper time gives any delayed start the chance to run before checking
        // that nothing plays.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(video.getVideoView().isPlaying());
        controller.resume();
        AppHost.waitFor(() -> video.getVideoView().isPlaying());

        // Rotation: full screen in landscape, 0.618 of the width in portrait.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ViewGroup.LayoutParams params = video.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, params.height);
        // The size alone equals the display in either orientation, so this check shows the
        // rotation actually took effect.
        assertTrue(width > params.height);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, video.getLayoutParams().width);
        // In portrait the height is the width times 0.618, truncated; a 400-pixel width gives
        // (int) 247.2 = 247.
        assertEquals((int) (width * 0.618), video.getLayoutParams().height);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aVideoThatCannotPlayGivesItsMessageAndCloses() {
        // The failure is registered for the full URL, the server address plus the relative path,
        // so it only fires if the activity builds its data source that way. Preparing that source
        // then throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.getUrl() + "media/video/gone.avi"), new IOException("404"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("videoUrl", "media/video/gone.avi");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The message appears and the activity finishes, both during setup.
        assertEquals("该视频无法播放", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
