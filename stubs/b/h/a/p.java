package b.h.a;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class, kept under its shrunk name.
 * o() is the hook that runs once the activity has resumed.
 */
public class p extends Activity {

    @Override
    protected void onPostResume() {
        super.onPostResume();
        o();
    }

    protected void o() {
    }
}
