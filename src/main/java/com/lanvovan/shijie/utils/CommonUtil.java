/*
 * Small static helpers with no shared state: a connectivity check, hiding the soft keyboard,
 * saving a downloaded image-code response to one fixed file in app-private storage, and a
 * phone-number format check. The download writer and closeQuietly work as a pair: the writer reads
 * the whole ResponseBody and closes it whenever it is non-null, and closeQuietly swallows close
 * errors so they cannot replace the returned path with an exception.
 */
package com.lanvovan.shijie.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 常用工具：网络状态、软键盘、验证码图片保存、手机号校验。
 */
public class CommonUtil {

    /**
     * Fixed name, so each call overwrites the previous image and callers see only the latest one.
     */
    private static final String PHOTO_CODE_FILE = "photo_code.png";

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable; isConnected must be
        // true.
        return info != null && info.isConnected();
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideInputWindow(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 sets no restriction such as HIDE_IMPLICIT_ONLY, so the keyboard is hidden
            // however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 把图形验证码图片写到应用私有目录（photo_code.png），返回文件的绝对路径；
     * 什么都没写成（出错或内容为空）时返回 ""。body 在这里读完并关闭。
     */
    public static String writeResponseBodyToDisk(Context context, ResponseBody body) {
        if (body == null) {
            return "";
        }
        File file = new File(context.getFilesDir(), PHOTO_CODE_FILE);
        InputStream in = null;
        OutputStream out = null;
        long total = 0;
        boolean ok = false;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
            }
            out.flush();
            // A zero-byte body counts as failure, so an empty response deletes the file and yields
            // "" rather than a path to an empty image.
            ok = total > 0;
        } catch (IOException e) {
            ok = false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            body.close();
        }
        if (!ok) {
            // Removes the partly written or empty file left by a failed write before returning "".
            file.delete();
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * 手机号：以 1 开头的 11 位数字
     */
    public static boolean isValidPhoneNumber(String number) {
        // matches needs the whole string to fit, so "13800138000" passes while "1380013800" (10
        // digits) or "+8613800138000" fails.
        return number != null && number.matches("^1\\d{10}$");
    }

    /**
     * Lets the finally block close both streams without a close failure turning into an exception
     * from the caller's method.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }
}
