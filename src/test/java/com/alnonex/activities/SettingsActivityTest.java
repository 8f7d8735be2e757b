/*
 * Checks the settings and share screens under Robolectric by clicking views and reading back the
 * intents that the shadow activity recorded. startedBy and share each make one click and then take
 * the next started intent off the queue, so share gives null for a click that starts nothing. The
 * slide button is checked as a toggle that disables the three rows. The rows and the side menu are
 * checked as launchers of other screens, and each share row is tried both with a network and with
 * the active network removed.
 */
package com.alnonex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Every share row is expected to carry this link, either as the text extra or at the end of
     * the tweet URL.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.alnonex.activities";

    /**
     * If the click starts nothing, getComponent is called on null and the test fails with a
     * NullPointerException.
     */
    static String startedBy(android.app.Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void slideButtonDisablesTheRowsWhileTheMenuIsOpen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        int[] rows = {R.id.topText, R.id.middleText, R.id.bottomText};

        // The first press disables all three rows and the second enables them again, so the button
        // works as a toggle.
        settings.findViewById(R.id.BtnSlide).performClick();
        for (int row : rows) {
            assertFalse(settings.findViewById(row).isEnabled());
        }
        settings.findViewById(R.id.BtnSlide).performClick();
        for (int row : rows) {
            assertTrue(settings.findViewById(row).isEnabled());
        }

        // a tap on the content, or a menu pick, closes what the button opened
        for (Runnable close : new Runnable[]{() -> settings.findViewById(R.id.linearlay).performClick(),
                () -> ((ListView) settings.findViewById(R.id.list)).performItemClick(null, 3, 3)}) {
            // Each round opens the menu and then closes it another way: a tap on the content or a
            // pick at list position 3. The rows must be enabled again after either one.
            settings.findViewById(R.id.BtnSlide).performClick();
            close.run();
            for (int row : rows) {
                assertTrue(settings.findViewById(row).isEnabled());
            }
        }
        // One more press must still disable the rows, which shows the other ways of closing left
        // the toggle in step.
        settings.findViewById(R.id.BtnSlide).performClick();
        assertFalse(settings.findViewById(R.id.topText).isEnabled());
    }

    @Test
    public void rowsOpenAboutShareAndFeedback() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(AboutUsActivity.class.getName(), startedBy(settings, R.id.topText));
        assertEquals(ShareActivity.class.getName(), startedBy(settings, R.id.middleText));
        assertEquals(EmailFeedBackActivity.class.getName(), startedBy(settings, R.id.bottomText));

        // The feedback screen is expected to start its mail intent and finish as soon as it is set
        // up.
        EmailFeedBackActivity feedback = Robolectric.setupActivity(EmailFeedBackActivity.class);
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is the bare mailto: URI, so it names no recipient.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertEquals("الخلاصة", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void sideMenuOpensTheSameSixScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // This is the same shared menu check that the main screen uses, run against this screen's
        // side list.
        MainActivityTest.assertMenuOpensItsScreens(settings, (ListView) settings.findViewById(R.id.list));
    }

    /**
     * Each call takes the started intent off the shadow's queue, so a later call never sees an
     * earlier row's intent.
     */
    static Intent share(ShareActivity screen, int row) {
        ((ListView) screen.findViewById(R.id.listviewsharing)).performItemClick(null, row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachShareRowHandsTheLinkOnWithAConnection() {
        ShareActivity screen = Robolectric.setupActivity(ShareActivity.class);
        // Five rows, in the order the calls below check them: facebook, twitter, email, sms and
        // whatsapp.
        assertEquals(5, ((ListView) screen.findViewById(R.id.listviewsharing)).getAdapter().getCount());

        // Row 0 is expected to send a plain ACTION_SEND that carries only the link.
        Intent facebook = share(screen, 0);
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals(STORE_LINK, facebook.getStringExtra(Intent.EXTRA_TEXT));

        Intent twitter = share(screen, 1);
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertTrue(twitter.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        assertTrue(twitter.getDataString().endsWith(STORE_LINK));

        Intent email = share(screen, 2);
        assertEquals("الخلاصة", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE_LINK, email.getStringExtra(Intent.EXTRA_TEXT));

        Intent sms = share(screen, 3);
        assertEquals("sms", sms.getData().getScheme());

        Intent whatsapp = share(screen, 4);
        // The WhatsApp row is wrapped in a chooser. The inner intent is tied to the com.whatsapp
        // package, and its text need only start with the link.
        assertEquals(Intent.ACTION_CHOOSER, whatsapp.getAction());
        Intent inner = whatsapp.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", inner.getPackage());
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE_LINK));
    }

    @Test
    public void withoutAConnectionOnlySmsShares() {
        ShareActivity screen = Robolectric.setupActivity(ShareActivity.class);
        ConnectivityManager manager =
                (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the screen look offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        // Rows 0, 1, 2 and 4 must start nothing while offline; the toast text read next is that of
        // the last toast shown.
        for (int row : new int[]{0, 1, 2, 4}) {
            assertNull(share(screen, row));
        }
        assertEquals("Please connect to working internet connection", ShadowToast.getTextOfLatestToast());
        // SMS still works offline, and its body is the link, a newline, then the same text as the
        // email subject.
        assertEquals(STORE_LINK + "\nالخلاصة", share(screen, 3).getStringExtra("sms_body"));
    }
}
