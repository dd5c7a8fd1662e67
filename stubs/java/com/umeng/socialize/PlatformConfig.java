// Stand-in for the Umeng social share SDK (not served by any registry): only what this app calls.
package com.umeng.socialize;

/** Keeps the WeChat app id and secret; no WeChat client is involved here. */
public final class PlatformConfig {
    static volatile String weixinAppId;
    static volatile String weixinAppSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
