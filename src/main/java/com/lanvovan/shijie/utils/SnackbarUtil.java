package com.lanvovan.shijie.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 提示
 */
public class SnackbarUtil {

    /**
     * 在 view 上显示一条短 Snackbar；view 为 null 时什么都不做。
     */
    public static void showMessage(View view, String text) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
