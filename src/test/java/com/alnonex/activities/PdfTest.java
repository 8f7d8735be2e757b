/*
 * Robolectric tests of PDF handling: a grid tap that leads to ShowPdfActivity copying the
 * section's asset and opening it, a grid tap without storage, and the downloads list built from
 * saved files. assertViewerOpened checks the chooser that ShowPdfActivity.openPdf starts and the
 * view intent inside it.
 */
package com.alnonex.activities;

import static com.alnonex.activities.MainActivityTest.grantStorage;
import static com.alnonex.activities.MainActivityTest.pdfFolder;
import static com.alnonex.activities.MainActivityTest.savedFile;
import static com.alnonex.activities.MainActivityTest.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    /**
     * Consumes the next started activity, so call it once per expected launch.
     */
    static void assertViewerOpened(Activity screen, File pdf, String title) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aGridTapSavesTheSectionsPdfAndOpensTheViewer() throws Exception {
        grantStorage();
        MainActivity main = startMain();
        GridView grid = main.findViewById(R.id.gridviewmain);
        // Position 2 is the third section, index C, whose title the chooser must carry.
        grid.performItemClick(null, 2, 2);

        Intent show = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities without running them, so the recorded intent is
        // replayed into a real ShowPdfActivity.
        ShowPdfActivity pdfScreen = Robolectric.buildActivity(ShowPdfActivity.class, show).setup().get();

        File saved = new File(pdfFolder("C"), "C.pdf");
        InputStream asset = pdfScreen.getAssets().open("pdf/C.pdf");
        // Byte equality proves the whole asset was copied across every 8192-byte buffer, not just
        // the first read.
        assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        assertViewerOpened(pdfScreen, saved, "الباب الثالث");
        assertTrue(pdfScreen.isFinishing());
    }

    @Test
    public void aGridTapWithoutStorageOnlyAsks() {
        grantStorage();
        MainActivity main = startMain();
        // Storage is revoked after start-up, so only the tap can trigger the request.
        shadowOf(main.getApplication()).denyPermissions(MainActivityTest.STORAGE);
        ((GridView) main.findViewById(R.id.gridviewmain)).performItemClick(null, 0, 0);

        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The request shows up as a started activity; nothing after it means ShowPdfActivity was
        // not started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void downloadsListShowsSavedPdfsAndOpensTheTappedOne() throws Exception {
        savedFile("A/A.pdf");
        File second = savedFile("D/D.pdf");
        // Folders are read in sorted order, so A.pdf is row 0 and D.pdf row 1.
        FetchedListActivity list = Robolectric.buildActivity(FetchedListActivity.class).setup().get();

        ListView rows = list.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("D.pdf", ((TextView) rows.getAdapter().getView(1, null, rows)).getText());

        rows.performItemClick(null, 1, 1);
        assertViewerOpened(list, second, "D.pdf");
    }

    @Test
    public void downloadsListIsEmptyWithNothingSaved() {
        FetchedListActivity list = Robolectric.buildActivity(FetchedListActivity.class).setup().get();
        // With no PDF root on disk, listFiles returns null and no rows are added.
        assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
