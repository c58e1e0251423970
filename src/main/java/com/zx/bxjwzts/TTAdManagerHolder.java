/*
 * Starts the ad SDK with the app id from Const at most once, guarded by a static flag; get only
 * forwards to the SDK, so callers run init before asking for the manager.
 */
package com.zx.bxjwzts;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once and hands out its TTAdManager.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get(){
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context){
        if(!sInit){
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(Const.TTAppID()).build());
            sInit=true;
        }
    }
}
