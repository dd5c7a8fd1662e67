package com.lanvovan.shijie.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lanvovan.shijie.ShiJieApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 请求公共参数：IP、版本号、时间戳、设备信息。
 */
public class ParameterUtil {

    private static final String DEFAULT_IP = "127.0.0.1";

    /**
     * 本机的 IPv4 地址：第一个非回环的 IPv4 地址，没有时返回 "127.0.0.1"。
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return DEFAULT_IP;
            }
            // Interfaces and addresses are walked in the order the system reports them and the
            // first non-loopback IPv4 wins, so with several active networks the result depends on
            // that order.
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped even when they are the only non-loopback ones,
                    // which then falls through to 127.0.0.1.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 取不到网卡信息时使用默认地址
        }
        return DEFAULT_IP;
    }

    /**
     * 应用的版本名（versionName），取不到时返回 ""。
     */
    public static String getClientVersion() {
        try {
            Context context = ShiJieApp.getContext();
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前时间戳（秒）
     */
    public static String getTimestamp() {
        // Integer division truncates toward zero, e.g. 12999 ms becomes "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 屏幕分辨率，形如 "1080x1920"（像素）。
     */
    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first in the current orientation, so rotating the device swaps the two
        // numbers.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * 设备 id：ANDROID_ID 不为空时用它，否则生成一个随机 UUID（由调用方保存，只生成一次）。
     */
    public static String getDeviceID(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // 取不到时改用 UUID
        }
        // An empty ANDROID_ID is treated like a missing one; the UUID differs on every call, so a
        // caller must store it to keep one id.
        if (androidId == null || androidId.length() == 0) {
            return UUID.randomUUID().toString();
        }
        return androidId;
    }
}
