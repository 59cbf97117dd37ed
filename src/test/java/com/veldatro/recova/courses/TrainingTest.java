/*
 * Drives the training screen under Robolectric against a stub server, from the course detail's
 * practice button to the completion dialog and the reloaded detail. Each test logs in during
 * setUp, then calls start, which clicks the detail's button, takes the started intent, lets the
 * test edit its course, round-trips the intent through a Parcel and builds TrainingActivity from
 * the result. A media-info provider appends every sound the player is asked about, with the host's
 * uptime, to played; start clears that list first, so indexes count from the training's own
 * sounds. Tests move time by polling with await or by idling the main looper, and read views by
 * id. tearDown destroys whichever training activity was built last, closes the screens and stops
 * the server.
 */
package com.veldatro.recova.courses;

import static com.veldatro.recova.courses.CoursesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;
import com.veldatro.recova.bean.Course;
import com.veldatro.recova.function.projection.enterproject.EnterProjectActivity;
import com.veldatro.recova.function.training.TrainingActivity;
import com.veldatro.recova.stubserver.StubServer;
import com.veldatro.recova.utils.StringHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import pl.droidsonroids.gif.GifDrawable;

/** The training session, from the course detail's button to the completion dialog. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * Created in setUp and stopped in tearDown; its base URL is also used to rebuild the hashed
     * cache names of downloaded media.
     */
    private StubServer server;
    /**
     * Set by start and replaced when a test starts a second course; null when a test fails before
     * start, which tearDown checks.
     */
    private ActivityController<TrainingActivity> controller;
    private TrainingActivity training;
    /** Each sound the session plays (its file name) with the host's time. */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // Robolectric asks this provider once per data source, so each sound lands in played when
        // it is prepared, not when it ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Everything up to the last slash is stripped and the uptime appended, so a source
            // ending in "/daojishi.mp3" prepared at 12000 ms is recorded as "daojishi.mp3@12000";
            // tests match the prefix and parse the part after "@".
            played.add(ReflectionHelpers.<Object>getField(source, "dataSource").toString().replaceAll(".*/", "") + "@" + SystemClock.uptimeMillis());
            return new ShadowMediaPlayer.MediaInfo(AppHost.durationOf(source), 0);
        });
        // Reports an active, connected Wi-Fi network to any code that asks ConnectivityManager for
        // it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.login("13800000000", "111111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // pause, stop and destroy run in lifecycle order so the activity's teardown callbacks
            // run before the next test.
            controller.pause().stop().destroy();
        }
        CoursesTest.closeScreens();
        server.stop();
    }

    @Test
    public void trainingRunsEveryPhaseThenUploadsTheRecord() {
        // Course 1 starts with a timed action followed by a count-based one, as the name, next and
        // total checks below show.
        EnterProjectActivity detail = start(1);
        // Read before training so the later wait for "1" proves the upload reloaded the detail.
        assertEquals("0", text(detail, R.id.tv_enterproject_comtimes_value));
        // The top picture path survives the Parcel round trip done by start.
        assertEquals("media/pic/course_top.png", ((Course) training.getIntent().getParcelableExtra("course")).getToppic());
        assertEquals("靠墙静蹲", text(R.id.tv_training_name));
        assertEquals("直腿抬高", text(R.id.tv_training_next));
        assertEquals("膝盖不要超过脚尖", text(R.id.tv_training_tips));
        assertEquals("/ 5秒", text(R.id.tv_training_total));
        assertEquals("00:08", text(R.id.tv_training_time_max));
        // explanation, then the 3-2-1 count-down on its sound
        Set<String> counts = new LinkedHashSet<>();
        // Each poll adds the visible number; the LinkedHashSet keeps first-seen order and drops
        // the repeats many polls produce, and the wait ends only once some number was seen and the
        // view has hidden again.
        await(() -> {
            if (visible(R.id.tv_training_countdown)) {
                counts.add(text(R.id.tv_training_countdown));
            }
            return !counts.isEmpty() && !visible(R.id.tv_training_countdown);
        });
        assertEquals("[3, 2, 1]", counts.toString());
        // The count-down sound is accepted as either the second or the third sound played since
        // start cleared the list.
        assertTrue(played.get(1).startsWith("daojishi.mp3") || played.get(2).startsWith("daojishi.mp3"));
        // the time-based action counts its seconds and moves the progress
        await(() -> text(R.id.tv_training_current).equals("2"));
        // After two counted seconds the progress bar has moved past 1000.
        assertTrue(((ProgressBar) training.findViewById(R.id.pb_training)).getProgress() > 1000);
        // pause and resume
        training.findViewById(R.id.iv_training_play).performClick();
        assertTrue(visible(R.id.ll_training_pause));
        assertEquals("靠墙静蹲", text(R.id.tv_training_pause_title));
        // Three seconds of looper time while paused leave the count at "2", so the timed count
        // does not advance during a pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2", text(R.id.tv_training_current));
        training.findViewById(R.id.btn_training_resume).performClick();
        assertTrue(!visible(R.id.ll_training_pause));
        // background music off and on
        training.findViewById(R.id.iv_training_bgm).performClick();
        // getCreatedFromResId names the resource the button's current drawable was built from,
        // which is how the on and off states are told apart.
        assertEquals(R.drawable.ic_training_music_off, shadowOf(((ImageView) training.findViewById(R.id.iv_training_bgm)).getDrawable()).getCreatedFromResId());
        training.findViewById(R.id.iv_training_bgm).performClick();
        assertEquals(R.drawable.ic_training_music_on, shadowOf(((ImageView) training.findViewById(R.id.iv_training_bgm)).getDrawable()).getCreatedFromResId());
        // the rest counts down; skip starts the count-based action
        await(() -> visible(R.id.ll_training_rest));
        // One second of idle takes the rest from "3秒" to "2秒", so the rest counts down in whole
        // seconds.
        assertEquals("3秒", text(R.id.tv_training_rest_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2秒", text(R.id.tv_training_rest_time));
        assertTrue(played.stream().anyMatch(p -> p.startsWith("rest.mp3")));
        // Skip ends the rest early and moves straight to the next action, here the count-based
        // one.
        training.findViewById(R.id.btn_training_skip).performClick();
        assertTrue(!visible(R.id.ll_training_rest));
        assertEquals("直腿抬高", text(R.id.tv_training_name));
        assertEquals("/ 3次", text(R.id.tv_training_total));
        // full screen on, and back (or full screen again) turns it off
        training.findViewById(R.id.tv_training_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, training.getRequestedOrientation());
        // Requesting an orientation alone leaves the configuration unchanged, so rotate delivers
        // the matching change before back is pressed in landscape.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        // In full screen the first back press leaves full screen instead of opening the exit
        // dialog.
        training.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, training.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        // back asks to continue or quit: continue goes on
        training.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("继续训练", ((TextView) exit.findViewById(R.id.btn_custom_dialog_left)).getText().toString());
        exit.findViewById(R.id.btn_custom_dialog_left).performClick();
        // After "continue" the count-based action goes on counting.
        await(() -> text(R.id.tv_training_current).equals("2"));
        // after the last count the record is uploaded, the completion dialog shows, the course detail reloads
        await(() -> AppHost.shownNotifyDialog() != null);
        Dialog done = AppHost.shownNotifyDialog();
        assertEquals("恭喜你，完成了本次训练！", ((TextView) done.findViewById(R.id.tv_notify_dialog_message)).getText().toString());
        // The completion dialog appears before the detail's count reaches "1", so the detail is
        // polled separately.
        await(() -> text(detail, R.id.tv_enterproject_comtimes_value).equals("1"));
        assertEquals("开始第2次训练", text(detail, R.id.btn_prodetail_addend_practice));
        done.findViewById(R.id.btn_notify_dialog).performClick();
        // The dialog's button finishes the training screen.
        assertTrue(training.isFinishing());
    }

    @Test
    public void pausesResumeTheRightPhase() {
        // a pause in the explanation: the insert-audio cue still comes 2 s into the action, once
        start(1);
        training.findViewById(R.id.iv_training_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        training.findViewById(R.id.iv_training_play).performClick();
        await(() -> visible(R.id.tv_training_countdown));
        await(() -> !visible(R.id.tv_training_countdown));
        // The action, and its video, begin when the count-down hides; the cue's time is measured
        // from here.
        long videoStart = SystemClock.uptimeMillis();
        await(() -> visible(R.id.ll_training_rest));
        // Downloaded audio is played from a cached file named by hashing its full URL plus ".mp3",
        // so the cue is matched by that name in played.
        String cue = StringHelper.HashHandler.getHashValue(server.getUrl() + "media/audio/cue.wav") + ".mp3";
        List<String> cues = new ArrayList<>();
        for (String p : played) {
            if (p.startsWith(cue)) {
                cues.add(p);
            }
        }
        assertEquals(1, cues.size());
        // The uptime is whatever follows the "@" that the media-info provider appended.
        long at = Long.parseLong(cues.get(0).replaceAll(".*@", ""));
        // The cue must come at least 1500 ms into the action even though the explanation was
        // paused; the message shows both times when it fails.
        assertTrue(at + " vs " + videoStart, at >= videoStart + 1500);
        // paused, then turned sideways: the pause view keeps the action's title
        training.findViewById(R.id.btn_training_skip).performClick();
        training.findViewById(R.id.iv_training_play).performClick();
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals("直腿抬高", text(R.id.tv_training_pause_title));

        // a pause in the second count-based action's explanation, then resume: the course still ends
        controller.pause().stop().destroy();
        start(2);
        await(() -> visible(R.id.ll_training_rest));
        training.findViewById(R.id.btn_training_skip).performClick();
        training.findViewById(R.id.iv_training_play).performClick();
        // The pause falls in the explanation of course 2's count-based action, reached by skipping
        // its rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        training.findViewById(R.id.iv_training_play).performClick();
        await(() -> AppHost.shownNotifyDialog() != null);
    }

    @Test
    public void aSecondTimedActionsGifPlaysOnAfterAPause() {
        // a course with two timed actions in a row
        start(1, course -> course.getCourseActGifs().add(1, course.getCourseActGifs().get(0)));
        await(() -> visible(R.id.ll_training_rest));
        training.findViewById(R.id.btn_training_skip).performClick();
        // The drawable is taken after skip, so it is the second timed action's GIF.
        GifDrawable gif = (GifDrawable) ((ImageView) training.findViewById(R.id.giv_training)).getDrawable();
        training.findViewById(R.id.iv_training_play).performClick();
        assertFalse(gif.isPlaying());
        training.findViewById(R.id.iv_training_play).performClick();
        assertTrue(gif.isPlaying());
    }

    @Test
    public void aGifThatCannotBeReadStillPausesAndResumes() {
        start(2, course -> {
            // Writes unreadable bytes where the first action's GIF is cached, a file named by
            // hashing its full URL plus ".gif"; this runs after the detail's download and before
            // the training screen is built.
            File gif = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                    StringHelper.HashHandler.getHashValue(server.getUrl() + course.getCourseActGifs().get(0).getGifurl()) + ".gif");
            try {
                Files.write(gif.toPath(), "not a gif".getBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Pausing and resuming straight after setup must still show and hide the pause view with
        // that broken file.
        training.findViewById(R.id.iv_training_play).performClick();
        assertTrue(visible(R.id.ll_training_pause));
        training.findViewById(R.id.btn_training_resume).performClick();
        assertFalse(visible(R.id.ll_training_pause));
    }

    private EnterProjectActivity start(int courseId) {
        return start(courseId, course -> { });
    }

    /**
     * Downloads the course from its detail screen and opens the training it starts, with the course
     * as changed by {@code change}, passed through a Parcel as the system does.
     */
    private EnterProjectActivity start(int courseId, Consumer<Course> change) {
        EnterProjectActivity detail = CoursesTest.open(courseId);
        detail.findViewById(R.id.btn_prodetail_addend_practice).performClick();
        // Polls the shadow application's queue without removing the entry; the next line takes it
        // off.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The consumer edits the Course held in the intent's extras, before the intent is written
        // out.
        change.accept(intent.getParcelableExtra("course"));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from position 0, where writeToParcel began.
        parcel.setDataPosition(0);
        // The activity gets a Course unparcelled from bytes, not the object the detail screen
        // passed, as across processes.
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Cleared here so the download's sounds, if any, do not shift the indexes the tests use.
        played.clear();
        // setup runs create, start and resume, and the training session begins from there.
        controller = Robolectric.buildActivity(TrainingActivity.class, intent).setup();
        training = controller.get();
        return detail;
    }

    private void rotate(int orientation) {
        // Copies the current configuration so that only the orientation differs in the change
        // delivered.
        Configuration config = new Configuration(training.getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    private boolean visible(int id) {
        return training.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return text(training, id);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
