package shared.base.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The sharing rows, in the order ShareActivity handles them: Facebook, Twitter, email, SMS and
 * WhatsApp.
 */
public class ShareRowAdapter extends ArrayAdapter<String> {

    public ShareRowAdapter(Context context, int rowLayout) {
        super(context, rowLayout, new String[]{"فيسبوك", "تويتر", "البريد الإلكتروني",
                "رسالة نصية", "واتساب"});
    }
}
