package com.facebook;

import android.content.Context;

/**
 * Plain stand-in for the Facebook SDK's start-up: there is no SDK to start here, so it does
 * nothing.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
