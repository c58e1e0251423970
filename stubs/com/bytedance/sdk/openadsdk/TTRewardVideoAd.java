// Stand-in for the ad SDK: a rewarded video whose video is a placeholder that "plays" for a fixed
// time on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTRewardVideoAd {
    static final long VIDEO_LENGTH_MS = 15 * 1000;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean ended;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept; no download happens here. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Plays the video in a dialog; closing it (back or the close mark) ends the ad. */
    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            ended = true;
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        };
        Dialog dialog = new Dialog(activity);
        View video = TTNativeExpressAd.placeholder(activity, slot, Color.rgb(0x6A, 0x1B, 0x9A), v -> dialog.dismiss());
        // As wide as the dialog allows, so the close mark stays on screen.
        dialog.setContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height));
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            if (!ended) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        handler.postDelayed(end, VIDEO_LENGTH_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
