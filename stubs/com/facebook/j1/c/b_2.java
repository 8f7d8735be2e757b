package com.facebook.j1.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.j1.b.c_2;

/**
 * Plain stand-in for the Facebook SDK's share dialog, kept under its shrunk name: with no
 * Facebook sign-in here, it hands the link to the phone's share sheet as plain text.
 */
public class b_2 {

    public static void u(Activity activity, c_2 content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getLink()));
        activity.startActivity(intent);
    }
}
