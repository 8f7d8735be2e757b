package app.storage.cleaner;

import android.content.Context;

/**
 * Makes requests that empty a downloaded-PDF folder.
 */
public class PdfCleaner {

    public static PdfCleanRequest createRequest(Context context) {
        return new PdfCleanRequest();
    }
}
