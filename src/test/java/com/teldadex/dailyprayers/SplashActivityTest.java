/*
 * Checks the splash hand-over timing. Nothing is started at 1100 ms; 100 ms later
 * ViewFlipperMainActivity is started and the splash finishes. The main activity built from that
 * exact intent must open on the home page, with the back flipper hidden.
 */
package com.teldadex.dailyprayers;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashHandsOverToTheMainActivityHomePageAfter1200ms() {
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ViewFlipperMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the splash's own intent makes any extras it carries take part in choosing
        // the first page.
        ViewFlipperMainActivity main = Robolectric.buildActivity(ViewFlipperMainActivity.class, next).setup().get();
        assertEquals(1, main.mainFlipper.getDisplayedChild());
        assertEquals(0, main.backFlipper.getDisplayedChild());
    }
}
