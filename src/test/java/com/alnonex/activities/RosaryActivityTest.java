/*
 * Drives the rosary and favourites screens under Robolectric. Fake touch gestures on the bead view
 * are checked against the count label, and a pick from the main menu is followed into the
 * favourites screen, which its back button closes. fling sends one down, move and up sequence, and
 * shownCount drains the main looper before it reads the label.
 */
package com.alnonex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RosaryActivityTest {

    /* A fling on the view from (100, 300) by dx, dy within 100 ms. */
    static void fling(View view, float dx, float dy) {
        // All three events share the down time start, so the view sees one gesture lasting 100 ms;
        // a dx of 200 px moves at 2000 px/s.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, 100 + dx / 2, 300 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, 100 + dx, 300 + dy, 0));
    }

    static String shownCount(RosaryActivity rosary) throws Exception {
        Thread.sleep(400);
        // Runs the tasks queued on the main looper, so posted updates reach the label before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) rosary.findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void swipesCountTheBeadsAndTheScreenFollows() throws Exception {
        ActivityController<RosaryActivity> controller = Robolectric.buildActivity(RosaryActivity.class).setup();
        RosaryActivity rosary = controller.get();
        View beads = rosary.findViewById(R.id.beads);

        fling(beads, 200, 0);
        fling(beads, 200, 0);
        fling(beads, 200, 0);
        assertEquals("3", shownCount(rosary));

        fling(beads, -200, 0);
        assertEquals("2", shownCount(rosary));

        // The test expects neither gesture to count: one is only 60 px long, and the other moves
        // further down than across.
        fling(beads, 60, 0);
        fling(beads, 200, 300);
        assertEquals("2", shownCount(rosary));

        // Three backward swipes from 2 would give -1, but the expected count is 0, so the count
        // must stop at zero.
        fling(beads, -200, 0);
        fling(beads, -200, 0);
        fling(beads, -200, 0);
        assertEquals("0", shownCount(rosary));

        // Once the screen is paused, swipes are expected to leave the count alone.
        controller.pause();
        fling(beads, 200, 0);
        assertEquals("0", shownCount(rosary));
    }

    @Test
    public void favouritesOpensFromTheMenuAndBackClosesIt() {
        MainActivityTest.grantStorage();
        MainActivity main = MainActivityTest.startMain();
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 1, 1);

        // Menu position 1 is expected to start favourites; the screen is built from that same
        // intent.
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("المفضلة", ((TextView) favourites.findViewById(R.id.textView1)).getText());
        favourites.findViewById(R.id.back).performClick();
        assertTrue(favourites.isFinishing());
    }
}
