package com.facebook;

import android.content.Context;

/**
 * Plain stand-in for the Facebook SDK's start-up, kept under its shrunk name: there is no SDK to
 * start here, so it does nothing.
 */
public class x {

    public static void r(Context context) {
    }
}
