// Stand-in for the ad SDK: its entry point. There is no ad server here; see TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static TTAdManager sManager;

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init app " + config.appId);
        sManager = new TTAdManager();
    }

    /** Null until init. */
    public static TTAdManager getAdManager() {
        return sManager;
    }
}
