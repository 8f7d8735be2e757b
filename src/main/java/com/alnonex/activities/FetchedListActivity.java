/*
 * On creation it walks the PDF root recursively and fills two parallel lists: pdfs with the files
 * and names with their display names. names backs the list's adapter, so a row position indexes
 * both lists, and onItemClick uses that position to open the matching file through
 * ShowPdfActivity.openPdf.
 */
package com.alnonex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import file.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The downloads list: one row per PDF saved in the sections' download folders. A tap opens the
 * PDF in the phone's viewer.
 */
public class FetchedListActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * These two lists grow together and must keep the same length and order, because one row
     * position is read from both.
     */
    private final ArrayList<File> pdfs = new ArrayList<File>();
    private final ArrayList<String> names = new ArrayList<String>();

    private void collectPdfs(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        // Sorting gives name order at each level, so folder A's PDFs come before folder D's.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collectPdfs(child);
            } else {
                pdfs.add(child);
                names.add(PathUtils.getName(child.getPath()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetched_list);
        ((TextView) findViewById(R.id.textView1)).setText("التنزيلات");

        collectPdfs(ShowPdfActivity.pdfRoot(this));

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.custom_fetch_row, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ShowPdfActivity.openPdf(this, pdfs.get(position), names.get(position));
    }

    public void backClick(View view) {
        finish();
    }
}
