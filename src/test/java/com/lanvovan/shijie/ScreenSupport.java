package com.lanvovan.shijie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the screen tests: start, click, read, started screen, toasts. */
public abstract class ScreenSupport extends TestSupport {

    static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Class name of the next screen a started, or null. */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits for a (new) toast with text t. */
    static void toast(String t) throws InterruptedException {
        idleUntil(() -> t.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** archive/detail's answer: an item plus its own fields. */
    static String detail(int id, int type, String extra) {
        return ok(item(id, type, "玉" + id).replaceFirst("}$", "," + extra + "}"));
    }
}
