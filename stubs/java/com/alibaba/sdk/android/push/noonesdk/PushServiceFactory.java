// Stand-in for the Alibaba cloud push SDK (not served by any registry): only what this app calls.
// There is no push server here: registering always succeeds locally.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {
    private PushServiceFactory() {
    }

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            if (callback != null) {
                callback.onSuccess("registered (local stand-in, no push server)");
            }
        }
    };

    public static void init(Context context) {
        // nothing to set up without a push server
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
