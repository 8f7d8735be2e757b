package app.core.init;

import android.content.Context;

import com.alnonex.activities.R;

import app.core.database.AppDatabase;

/**
 * Fills the database on the app's first start, when no category is stored yet, with the bundled
 * sections: indexes A to I, the folders and file names of their PDFs.
 */
public class AppInitializer {

    public AppInitializer(Context context) {
        AppDatabase database = new AppDatabase(context);
        if (database.getCategories().isEmpty()) {
            String[] titles = context.getResources().getStringArray(R.array.section_titles);
            for (int i = 0; i < titles.length; i++) {
                database.addCategory(String.valueOf((char) ('A' + i)), titles[i]);
            }
        }
        database.close();
    }
}
