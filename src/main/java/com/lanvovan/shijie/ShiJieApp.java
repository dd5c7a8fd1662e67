/*
 * Sets up app-wide services. An instance initializer registers the WeChat platform keys when the
 * object is constructed, before onCreate runs. onCreate saves the application context and the
 * instance in static fields for global access, registers the cloud push channel, and initialises
 * UMShareAPI. The static getters return null until onCreate has run.
 */
package com.lanvovan.shijie;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanvovan.shijie.utils.ConstantsUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class ShiJieApp extends Application {

    public static Context mContext;
    public static ShiJieApp mInstance;

    {
        // Instance initializers run at construction time, so this configuration exists before any
        // onCreate code.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", ConstantsUtil.SESSION_ID);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These are stored first so that code called later in onCreate can already use the static
        // getters.
        mContext = getApplicationContext();
        mInstance = this;
        initCloudChannel(this);
        UMShareAPI.get(this);
    }

    public static Context getContext(){
        return mContext;
    }

    public static ShiJieApp getInstance() {
        return mInstance;
    }

    /**
     * 初始化云推送通道
     */
    private void initCloudChannel(Context applicationContext) {
        // init must come before getCloudPushService; the outcome of register is only logged and
        // does not stop startup.
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("shijie_tag", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("shijie_tag", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
