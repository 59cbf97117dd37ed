package com.veldatro.recova;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.function.loginreg.login.LoginActivity;
import com.veldatro.recova.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the launcher and the tests: starts the stub server in-process, points the
 * app at it, teaches MediaPlayer the media it plays, starts the screens the app asks for and runs
 * the main looper until the server's answers have arrived.
 */
public final class AppHost {

    private static final File MEDIA = new File("stubs/server/data");

    private AppHost() {
    }

    /** Starts a fresh stub server on a free loopback port and points the app at it. */
    public static StubServer start() throws Exception {
        StubServer server = new StubServer();
        server.start(0);
        AppConfig.SERVER_URL = server.getUrl();
        AppConfig.SERVER_PIC = server.getUrl();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(durationOf(dataSource), 0));
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        // FileDownloader's service, bound as the OS would (its binder works in this process too)
        Intent download = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
        // in one process the service would take the app side's messages; they go to the app's gate
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return server;
    }

    /** Launches the app's start screen and follows it to the screen that is showing. */
    public static Activity launch() {
        Activity splash = Robolectric.buildActivity(com.veldatro.recova.function.other.splash.SplashActivity.class).setup().get();
        Activity next = next();
        return next != null ? next : splash;
    }

    /** Creates and resumes the activity that the app started last, or returns null if none. */
    public static Activity next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the log-in screen and returns the screen it opens (the main screen). */
    public static Activity login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone_number_text)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_identifying_code_text)).setText(password);
        Application app = RuntimeEnvironment.getApplication();
        // the host keeps the starts last-in first-out: one left from before (an answered
        // permission request) would otherwise be taken for the log-in's screen
        shadowOf(app).clearNextStartedActivities();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The notify dialog that is showing, or null (a loading dialog may show before it). */
    public static Dialog shownNotifyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_notify_dialog_message) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits until the notify dialog shows and returns it. */
    public static Dialog notifyDialog() {
        waitFor(() -> shownNotifyDialog() != null);
        return shownNotifyDialog();
    }

    /** The first view under root that shows this text. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Duration in ms of a WAV, AVI or MP3 file the app plays, found locally or under the server's data. */
    public static int durationOf(DataSource dataSource) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String source = String.valueOf(field.get(dataSource));
            File file = new File(source);
            if (source.startsWith("http")) {
                file = new File(MEDIA, new URI(source).getPath());
            }
            if (!file.isFile()) {
                return 1000;
            }
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                byte[] head = new byte[64];
                in.readFully(head, 0, (int) Math.min(64, file.length()));
                String kind = new String(head, 8, 4, "ISO-8859-1");
                if (kind.equals("WAVE")) {
                    return (int) ((file.length() - 44) * 1000 / littleEndianInt(head, 28));
                }
                if ((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0) {
                    // MPEG-1 Layer III at a constant bit rate
                    int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
                    return (int) (file.length() * 8 / kbps[(head[2] & 0xf0) >> 4]);
                }
                if (kind.equals("AVI ")) {
                    return (int) ((long) littleEndianInt(head, 32) * littleEndianInt(head, 48) / 1000);
                }
            }
            return 1000;
        } catch (Exception e) {
            return 1000;
        }
    }

    private static int littleEndianInt(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}
