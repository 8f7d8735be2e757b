package b.e.d;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the support library's permission check, kept under its shrunk name.
 * It hands on to androidx.core's ContextCompat.
 */
public class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
