package com.veldatro.recova.hurtinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.veldatro.recova.net.Api1;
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
import org.robolectric.shadows.ShadowToast;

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
    private Activity main;

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in the user without a programme and confirms the home tab's "check now" dialog. */
    private GuidePageOneActivity startCheck() throws Exception {
        server = AppHost.start();
        main = AppHost.login("13900000000", "123456");
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notify_dialog).performClick();
        return (GuidePageOneActivity) AppHost.next();
    }

    private HurtPositionActivity startPosition() throws Exception {
        startCheck().findViewById(R.id.iv_guide_one_back_hashurt).performClick();
        HurtPositionActivity pos = (HurtPositionActivity) AppHost.next();
        ExpandableListView elv = pos.findViewById(R.id.elv_hurtpos_list);
        AppHost.waitFor(() -> elv.getExpandableListAdapter().getGroupCount() == 3);
        return pos;
    }

    /** Picks a position (group, child) and goes on with Next. */
    private Activity pickPosition(HurtPositionActivity pos, int group, int child) {
        ExpandableListView elv = pos.findViewById(R.id.elv_hurtpos_list);
        tapGroup(elv, group);
        rowOf(elv, group, child).performClick();
        AppHost.waitFor(() -> true);
        pos.findViewById(R.id.btn_hurt_pos_nextstep).performClick();
        return AppHost.next();
    }

    private static void tapGroup(ExpandableListView elv, int group) {
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        elv.performItemClick(elv.getChildAt(flat - elv.getFirstVisiblePosition()), flat, group);
        AppHost.waitFor(() -> true);
    }

    private static View rowOf(ExpandableListView elv, int group, int child) {
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return elv.getChildAt(flat - elv.getFirstVisiblePosition());
    }

    private static View tapRow(ListView lv, int i) {
        lv.getChildAt(i).performClick();
        AppHost.waitFor(() -> true);
        return lv.getChildAt(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void waitPlaying(Activity a, int id) {
        IjkVideoView video = a.findViewById(id);
        AppHost.waitFor(() -> video.getVisibility() == View.VISIBLE && video.isPlaying());
    }

    private static Activity nextStarted() {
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
        AppHost.waitFor(() -> pain.getDrawable() != null && noPain.getDrawable() != null);
        ((CommonTitle) one.findViewById(R.id.ct_guide_one)).getIvTitleClickView().performClick();
        assertTrue(one.isFinishing());
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void afterSignUpBackGoesToTheMainScreen() throws Exception {
        server = AppHost.start();
        Activity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_reg_phonenumber)).setText("13700000000");
        reg.findViewById(R.id.tv_regester_code).performClick();
        AppHost.waitFor(() -> server.lastCode("13700000000") != null);
        ((EditText) reg.findViewById(R.id.et_reg_code)).setText(server.lastCode("13700000000"));
        ((EditText) reg.findViewById(R.id.et_reg_password)).setText("654321");
        reg.findViewById(R.id.btn_regester_submit).performClick();
        CompleteInfoActivity info = (CompleteInfoActivity) AppHost.next();
        ((EditText) info.findViewById(R.id.et_cominfo_nickname)).setText("小王");
        ((CommonTitle) info.findViewById(R.id.ct_regester_title)).getTvMenu().performClick();
        GuidePageOneActivity one = (GuidePageOneActivity) nextStarted();
        one.onBackPressed();
        assertTrue(one.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }
}
