package com.veldatro.recova.loginreg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** What the user does on the screens of this area: type, tap, read the last message. */
final class Ui {

    private Ui() {
    }

    /** A first start: the guide pages, then Skip, which opens the splash with its buttons. */
    static Activity splash() {
        Activity guide = AppHost.launch();
        guide.findViewById(R.id.btn_skip_guild).performClick();
        return AppHost.next();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the view showing the text of this string resource. */
    static void tapText(Activity activity, int string) {
        AppHost.findByText(activity.getWindow().getDecorView(), activity.getString(string)).performClick();
    }

    /** Taps, then waits until a message is shown, and returns it. */
    static String tapForToast(Activity activity, int id) {
        return toastAfter(() -> tap(activity, id));
    }

    /** Does the action, then waits until a message is shown, and returns it. */
    static String toastAfter(Runnable action) {
        int shown = toasts().size();
        action.run();
        AppHost.waitFor(() -> toasts().size() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<Toast> toasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
    }

    /** Waits until the app starts another screen of its own, then creates it. */
    static Activity nextScreen() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.waitFor(() -> {
            // 权限请求和系统界面 (相册) 不是本应用的页面
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null;
        });
        return AppHost.next();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
