// Stand-in for the Umeng social share SDK (not served by any registry): only what this app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Shares finish immediately in this stand-in, so there is nothing to complete here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
