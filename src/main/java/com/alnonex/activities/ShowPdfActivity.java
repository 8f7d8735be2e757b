package com.alnonex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import file.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the chosen section's PDF from the assets into that section's download folder, hands it to
 * the phone's PDF viewer and closes, so that Back from the viewer returns to the grid.
 */
public class ShowPdfActivity extends Activity {

    /* The folder that holds a folder of downloaded PDFs for each section.
     * */
    static File pdfRoot(Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/"
                + context.getResources().getString(R.string.app_name) + "/PDF/");
    }

    /* Opens a saved PDF in the phone's PDF viewer, through a chooser with the given title.
     * */
    static void openPdf(Activity activity, File pdf, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(pdf), "application/pdf");
        activity.startActivity(Intent.createChooser(intent, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String catTitle = getIntent().getStringExtra("catTitle");
        String catIndex = getIntent().getStringExtra("catIndex");
        String asset = "pdf/" + catIndex + ".pdf";

        File folder = new File(pdfRoot(this), catIndex);
        folder.mkdirs();
        File pdf = new File(folder, PathUtils.getName(asset));
        try {
            InputStream input = getAssets().open(asset);
            OutputStream output = new FileOutputStream(pdf);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            input.close();
            output.close();
            openPdf(this, pdf, catTitle);
        } catch (IOException exception) {
            Log.e("ShowPdfException", "" + exception.getMessage());
        }
        finish();
    }
}
