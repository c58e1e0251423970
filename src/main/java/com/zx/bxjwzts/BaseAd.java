package com.zx.bxjwzts;

import java.util.HashMap;

/**
 * One ad platform. init maps each ad type ("banner", "interstitial", "vedio") to the platform id
 * that serves it.
 */
public interface BaseAd {
    /**
     * MainActivity gives every ad type this id, so this one platform serves all three.
     */
    int platId();

    /**
     * Test adTypesMappedToAnotherPlatformCreateNothing expects an ad type mapped to any other id
     * to create nothing.
     */
    void init(HashMap<String, Integer> flag);

    void showBanner();

    void hideBanner();

    void showInterstitial();

    void showVideo();
}
