package com.zx.bxjwzts;

/**
 * Ad ids. These are placeholders: replace them with the app's own ids from the ad platform.
 */
public final class Const {

    /**
     * Read only by TTAdManagerHolder.init, and only on its first call, so a change applies from
     * the next process start.
     */
    public static String TTAppID(){
        return "5000000";
    }

    public static String TTBannerID(){
        return "900000001";
    }

    public static String TTInterstitialID(){
        return "900000002";
    }

    public static String TTVedioID(){
        return "900000003";
    }
}
