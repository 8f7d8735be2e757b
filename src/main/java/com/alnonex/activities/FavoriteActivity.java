/*
 * Shows only the shared header layout with the favourites title; backClick finishes the activity
 * so the screen below it returns.
 */
package com.alnonex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The favourites screen: its header alone.
 */
public class FavoriteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_header);
        ((TextView) findViewById(R.id.textView1)).setText("المفضلة");
    }

    public void backClick(View view) {
        finish();
    }
}
