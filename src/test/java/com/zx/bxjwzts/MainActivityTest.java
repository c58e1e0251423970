/*
 * Starts MainActivity under Robolectric, drives its ad only through the BaseAd methods, and checks
 * the views, the dialogs and the messages sent to sendMsgToNative. Those messages are read back
 * from ShadowLog under the activity's tag, so their order is the order in which the ad callbacks
 * fired. Most tests idle the main looper after each step, so posted work and dismiss listeners
 * have run before anything is asserted.
 */
package com.zx.bxjwzts;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad jobs, run through MainActivity with its real TTAd and the ad SDK's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Compared as text with the logged JSONObject.toString output, so key order and spacing must
     * match exactly what TTAd builds: cmd 9 is the interstitial, cmd 8 the video, and flag "1"
     * means done while "0" means failed.
     */
    private static final String INTERSTITIAL_DONE = "{\"cmd\":9,\"flag\":\"1\"}";
    private static final String INTERSTITIAL_FAILED = "{\"cmd\":9,\"flag\":\"0\"}";
    private static final String VIDEO_DONE = "{\"cmd\":8,\"flag\":\"1\"}";
    private static final String VIDEO_FAILED = "{\"cmd\":8,\"flag\":\"0\"}";

    /**
     * setup takes the activity through create, start, resume and visible; the idle then runs
     * anything posted to the main looper during startup before a test looks at the views.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The ad SDK's TTAdNative checks the active network at each load and treats null as offline,
     * so this must run before start if the banner load should fail too.
     */
    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Takes the banner container to be the first child of the content view; the first test also
     * checks that it is the only one.
     */
    private static FrameLayout banner(MainActivity activity) {
        return (FrameLayout) content(activity).getChildAt(0);
    }

    /** The stand-in's close mark on an ad view. */
    private static View closeMark(View adView) {
        // Index 1 because placeholder adds the "AD" text first and the close mark second.
        return ((ViewGroup) adView).getChildAt(1);
    }

    /** What reached sendMsgToNative, in order. */
    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Every log line under the "MainActivity" tag counts as a message, so any other Log call
        // under that tag would show up here too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            messages.add(item.msg.replace("sendMsgToNative ", ""));
        }
        return messages;
    }

    @Test
    public void startAddsTheRenderedBannerAtTheBottomCentre() {
        MainActivity activity = start();
        FrameLayout banner = banner(activity);
        assertEquals(1, content(activity).getChildCount());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, banner.getChildCount());
        // Being attached to the window is what triggers onAdShow in the ad view's attach listener.
        assertTrue(banner.getChildAt(0).isAttachedToWindow());
    }

    @Test
    public void hideBannerAndShowBannerToggleTheBanner() {
        MainActivity activity = start();
        activity.ad.hideBanner();
        assertEquals(View.GONE, banner(activity).getVisibility());
        activity.ad.showBanner();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void closeMarkRemovesTheBannerAndHideStillApplies() {
        MainActivity activity = start();
        // The close mark fires the dislike callback; the ad view is gone afterwards, but the empty
        // container stays, so hideBanner still has something to hide.
        closeMark(banner(activity).getChildAt(0)).performClick();
        assertEquals(0, banner(activity).getChildCount());
        activity.ad.hideBanner();
        assertEquals(View.GONE, banner(activity).getVisibility());
    }

    @Test
    public void dismissedInterstitialReportsDone() {
        MainActivity activity = start();
        activity.ad.showInterstitial();
        // Lets any step posted by the show call run before the latest dialog is looked up.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is reported while the interstitial is on screen; the done message comes only
        // from its dismissal.
        assertEquals(Arrays.asList(), messages());
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList(INTERSTITIAL_DONE), messages());
    }

    @Test
    public void videoReportsDoneOnlyWhenPlayedToTheEnd() {
        MainActivity activity = start();
        activity.ad.showVideo();
        // 15 seconds is the video length, so the posted end runnable fires before this dismissal:
        // ended is set and the first show reports done. The second show is dismissed at once, so
        // onSkippedVideo runs and it reports failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        activity.ad.showVideo();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(Arrays.asList(VIDEO_DONE, VIDEO_FAILED), messages());
    }

    @Test
    public void withNoNetworkNothingShowsAndEachAdReportsFailureAndCanBeAskedAgain() {
        goOffline();
        MainActivity activity = start();
        assertEquals(0, banner(activity).getChildCount());
        activity.ad.hideBanner();
        assertEquals(View.GONE, banner(activity).getVisibility());
        activity.ad.showInterstitial();
        // Each call fails on its own and reports once, so two calls per ad type give four failure
        // messages and no failure blocks a later request.
        activity.ad.showInterstitial();
        activity.ad.showVideo();
        activity.ad.showVideo();
        idle();
        assertEquals(Arrays.asList(INTERSTITIAL_FAILED, INTERSTITIAL_FAILED, VIDEO_FAILED, VIDEO_FAILED), messages());
        // Offline, no load succeeds, so no dialog is ever created.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aSecondRequestWhileAnAdIsOnScreenStartsNothing() {
        MainActivity activity = start();
        activity.ad.showInterstitial();
        // With the first interstitial and the first video on screen, the repeated calls are
        // ignored: two dialogs in all, and no message, since nothing has been dismissed yet.
        activity.ad.showInterstitial();
        activity.ad.showVideo();
        activity.ad.showVideo();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList(), messages());
    }

    @Test
    public void adTypesMappedToAnotherPlatformCreateNothing() {
        MainActivity activity = start();
        HashMap<String, Integer> flag = new HashMap<>();
        // Maps each type to 0, which the test treats as another platform's id; the new TTAd then
        // adds no second banner container, so content still holds only the first one.
        flag.put("banner", 0);
        flag.put("interstitial", 0);
        flag.put("vedio", 0);
        new TTAd(activity).init(flag);
        assertEquals(1, content(activity).getChildCount());
    }
}
