/*
 * Stores book categories in one SQLite table of app.db, where an autoincrementing position records
 * the order rows arrive in. addCategory writes one row, and getCategories reads every row back in
 * that order as CategoryItem objects.
 */
package app.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.core.model.CategoryItem;

/**
 * The app's data: the book's categories, each an index and a title.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "categories";

    public AppDatabase(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // position numbers rows as they are inserted, and getCategories sorts by it to return them
        // in insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (position INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "cat_index TEXT, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addCategory(String index, String title) {
        ContentValues values = new ContentValues();
        values.put("cat_index", index);
        values.put("title", title);
        // Each call goes through the helper for a writable handle; the returned row id is not
        // used.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** The stored categories in the order they were stored. */
    public ArrayList<CategoryItem> getCategories() {
        ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"cat_index", "title"},
                null, null, null, null, "position");
        // On an empty table the loop never runs and an empty list comes back, which AppInitializer
        // takes as the first start.
        while (cursor.moveToNext()) {
            categories.add(new CategoryItem(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return categories;
    }
}
