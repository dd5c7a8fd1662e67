// Stand-in for the Alibaba cloud push SDK (not served by any registry): only what this app calls.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
