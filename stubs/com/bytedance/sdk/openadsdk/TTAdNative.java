// Stand-in for the ad SDK: loads ads. With no ad server here, each load hands over one
// placeholder ad on the calling (main) thread, or fails when the device has no active network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NO_NETWORK = -2;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    /**
     * Hands the ad over at once, on the calling thread; the real SDK fetches it from its ad server
     * and answers through the listener later.
     */
    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (offline()) {
            listener.onError(ERROR_NO_NETWORK, "no network");
            return;
        }
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (offline()) {
            listener.onError(ERROR_NO_NETWORK, "no network");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    private boolean offline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() == null;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
