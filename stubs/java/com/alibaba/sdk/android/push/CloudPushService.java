// Stand-in for the Alibaba cloud push SDK (not served by any registry): only what this app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);
}
