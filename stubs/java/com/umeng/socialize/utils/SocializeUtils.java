// Stand-in for the Umeng social share SDK (not served by any registry): only what this app calls.
package com.umeng.socialize.utils;

import android.app.Dialog;

public final class SocializeUtils {
    private SocializeUtils() {
    }

    /** Shows the dialog unless it is null or already showing; failures (e.g. a dead window) are ignored. */
    public static void safeShowDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (RuntimeException ignored) {
            // e.g. WindowManager.BadTokenException when the activity is gone
        }
    }

    /** Dismisses the dialog if it is showing; failures are ignored. */
    public static void safeCloseDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
            // e.g. the window is already detached
        }
    }
}
