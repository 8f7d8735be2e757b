/*
 * Shows the about layout and sets its header title in code; backClick finishes the screen,
 * returning to the screen that started it.
 */
package com.alnonex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A short text about the app.
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.textView1)).setText("عن التطبيق");
    }

    public void backClick(View view) {
        finish();
    }
}
