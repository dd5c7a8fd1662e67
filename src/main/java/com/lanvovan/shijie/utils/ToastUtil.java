/*
 * Shows toasts through the application context from ShiJieApp, so callers need no Activity;
 * ShortToast and LongToast differ only in display length.
 */
package com.lanvovan.shijie.utils;

import android.widget.Toast;

import com.lanvovan.shijie.ShiJieApp;

/**
 * 用应用的 Context 弹出 Toast。
 */
public class ToastUtil {

    public static void ShortToast(String text) {
        Toast.makeText(ShiJieApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void LongToast(String text) {
        Toast.makeText(ShiJieApp.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
