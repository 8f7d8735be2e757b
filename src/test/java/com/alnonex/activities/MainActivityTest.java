/*
 * Robolectric tests of the main screen: the section grid filled from the database, the side menu
 * and its slide button, the storage permission request, the emptying of section download folders,
 * and the screen each menu entry opens. The static helpers grant storage, build paths under the
 * download root, create empty files there and start MainActivity with its looper drained; PdfTest
 * reuses them.
 */
package com.alnonex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonex.alarm.AlarmActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both storage permissions, which the tests grant, deny and report back together.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    static void grantStorage() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(STORAGE);
    }

    /**
     * Builds the same path as ShowPdfActivity.pdfRoot with the app's name written out. An empty
     * letter gives the root itself, which savedFile builds on.
     */
    static File pdfFolder(String letter) {
        return new File(Environment.getExternalStorageDirectory(), "الخلاصة/PDF/" + letter);
    }

    /**
     * Parent folders are made first, because createNewFile cannot create them; an empty file is
     * enough, since the tests check only existence, names and count.
     */
    static File savedFile(String path) throws Exception {
        File file = new File(pdfFolder(""), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * setup() runs create, start and resume; idling the main looper then runs whatever start-up
     * posted before views are checked.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The second start shares this test's database and still shows nine cells, so sections are
     * added only when none are stored.
     */
    @Test
    public void gridShowsTheNineSectionsAndTheMenuItsSixEntries() {
        MainActivity main = startMain();

        GridView grid = main.findViewById(R.id.gridviewmain);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("الباب الأول", ((TextView) grid.getAdapter().getView(0, null, grid)).getText());
        assertEquals("الباب التاسع", ((TextView) grid.getAdapter().getView(8, null, grid)).getText());

        ListView menu = main.findViewById(R.id.list);
        assertEquals(6, menu.getAdapter().getCount());
        assertEquals("الاعدادات", ((TextView) menu.getAdapter().getView(5, null, menu)).getText());

        GridView secondStart = startMain().findViewById(R.id.gridviewmain);
        assertEquals(9, secondStart.getAdapter().getCount());
    }

    @Test
    public void slideButtonOpensTheMenuAndClosesItAgain() {
        MainActivity main = startMain();
        GridView grid = main.findViewById(R.id.gridviewmain);
        // The SlideView is the content view's first child; its horizontal scroll offset shows
        // whether the menu is open.
        SlideView slider = (SlideView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        int closed = slider.getScrollX();

        main.findViewById(R.id.BtnSlide).performClick();
        // Advancing the clock a second lets any timed scrolling finish before the end state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(grid.isEnabled());
        assertNotEquals(closed, slider.getScrollX());

        main.findViewById(R.id.BtnSlide).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(grid.isEnabled());
        assertEquals(closed, slider.getScrollX());

        // a tap on the content, or a menu pick, closes what the button opened
        for (Runnable close : new Runnable[]{() -> main.findViewById(R.id.linearlay).performClick(),
                () -> ((ListView) main.findViewById(R.id.list)).performItemClick(null, 3, 3)}) {
            // Each round opens the menu and at once closes it, by a content tap or a pick of entry
            // 3, before time passes.
            main.findViewById(R.id.BtnSlide).performClick();
            close.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(grid.isEnabled());
            assertEquals(closed, slider.getScrollX());
        }
        // Checked without idling: the grid is disabled as soon as the button is clicked.
        main.findViewById(R.id.BtnSlide).performClick();
        assertFalse(grid.isEnabled());
    }

    @Test
    public void grantedStorageEmptiesTheSectionFoldersAtStart() throws Exception {
        File top = savedFile("A/A.pdf");
        File deep = savedFile("I/old/deeper/B.pdf");
        File other = savedFile("J/kept.pdf");
        grantStorage();

        MainActivity main = startMain();

        assertNull(shadowOf(main).getLastRequestedPermission());
        assertFalse(top.exists());
        assertFalse(deep.exists());
        assertFalse(new File(pdfFolder("I"), "old").exists());
        assertTrue(pdfFolder("A").isDirectory());
        assertTrue(pdfFolder("I").isDirectory());
        assertTrue(other.exists());
    }

    @Test
    public void withoutStorageItAsksAndEmptiesOnlyOnceGranted() throws Exception {
        File saved = savedFile("C/C.pdf");
        MainActivity main = startMain();

        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(saved.exists());

        grantStorage();
        // The test delivers the grant itself; only after it are the files removed, and the screen
        // stays open.
        main.onRequestPermissionsResult(111, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(saved.exists());
        assertTrue(pdfFolder("C").isDirectory());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aDenialClosesTheScreen() {
        MainActivity main = startMain();
        // Denying both permissions finishes the main screen.
        main.onRequestPermissionsResult(111, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
    }

    /**
     * Entry 0 restarts MainActivity itself. For each entry, the null from the second
     * getNextStartedActivity proves that the click started exactly one screen.
     */
    static void assertMenuOpensItsScreens(android.app.Activity screen, ListView menu) {
        Class<?>[] screens = {MainActivity.class, FavoriteActivity.class, RosaryActivity.class,
                FetchedListActivity.class, AlarmActivity.class, SettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void eachSideMenuEntryOpensItsScreen() {
        // Granted first so that start-up does not record a permission request ahead of the screens
        // the menu starts.
        grantStorage();
        MainActivity main = startMain();
        assertMenuOpensItsScreens(main, (ListView) main.findViewById(R.id.list));
    }
}
