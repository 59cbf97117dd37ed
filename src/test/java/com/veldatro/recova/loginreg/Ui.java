package com.veldatro.recova.loginreg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.veldatro.recova.AppHost;
import com.veldatro.recova.R;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
        ShadowToast.reset();
        tap(activity, id);
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app starts another screen, then creates it. */
    static Activity nextScreen() {
        AppHost.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
