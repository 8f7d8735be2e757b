/*
 * Checks that the splash screen's background thread moves on to the main screen and finishes the
 * splash, or that it starts nothing when the user backs out and the screen is torn down first.
 * Both tests join splashThread, so they only check results once that thread has ended.
 */
package com.alnonex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainScreenAfterItsWaitAndCloses() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.splashThread.join();

        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("The app landed on " + next.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeTheWaitEndsOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.onBackPressed();
        // The back press and the full teardown both happen before the join, so the wait ends only
        // after the screen is gone.
        controller.pause().stop().destroy();
        splash.splashThread.join();

        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
