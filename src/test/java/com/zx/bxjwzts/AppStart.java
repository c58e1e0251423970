package com.zx.bxjwzts;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: MainActivity built to resumed and visible, its main looper
 * run, and the app's log printed. Kept out of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Sends the app's Log output to stdout so the start command shows it.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
