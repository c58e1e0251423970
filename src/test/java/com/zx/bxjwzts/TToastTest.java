/*
 * Checks TToast's cached toast: with a null context it reuses the last toast and only swaps its
 * text, and after reset a null-context call shows nothing.
 */
package com.zx.bxjwzts;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TToastTest {

    @Test
    public void nullContextReusesTheCachedToastUntilReset() {
        TToast.show(RuntimeEnvironment.getApplication(), "first");
        Toast cached = ShadowToast.getLatestToast();
        assertEquals("first", ShadowToast.getTextOfLatestToast());

        TToast.show(null, "second");
        assertSame(cached, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());

        TToast.reset();
        TToast.show(null, "third");
        // The two shows are "first" and "second", and both used the same toast object; once reset
        // clears the cache and no context is given, "third" never shows, so the latest text stays
        // "second".
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }
}
