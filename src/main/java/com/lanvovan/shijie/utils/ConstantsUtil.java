package com.lanvovan.shijie.utils;

/**
 * 全局常量
 */
public class ConstantsUtil {

    /**
     * 当前会话 id；MainActivity 启动时用保存的 sessionid 覆盖它。
     */
    public static String SESSION_ID = "";

    // 服务器地址：指向本机 18090 端口上的替身服务器（stubs/server）。
    public static final String BASE_URL = "http://127.0.0.1:18090/";
}
