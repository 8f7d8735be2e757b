/*
 * Keeps alarms in an SQLite table of alarms.db with id, time, type and meridiem columns. open()
 * stores the writable handle in db, which every query and write below uses, so open() must come
 * first and close() last. Lookups by id, or by time and type, go through first(), which returns
 * one column of the lowest-id matching row, or null.
 */
package app.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.data.model.Alarm;

/**
 * The stored alarms. open() before use and close() after.
 */
public class AlarmDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "alarms";

    /**
     * Null until open() runs, so any method called before it throws NullPointerException.
     */
    private SQLiteDatabase db;

    public AlarmDatabase(Context context) {
        super(context, "alarms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The caller supplies id, since addAlarm puts it in explicitly, so callers must pick ids
        // that are not taken.
        db.execSQL("CREATE TABLE " + TABLE
                + " (id INTEGER PRIMARY KEY, time TEXT, type TEXT, meridiem TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /** Every alarm, ordered by id, so that a list position always names the same alarm. */
    public ArrayList<Alarm> getAllAlarms() {
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        Cursor cursor = db.query(TABLE, new String[]{"id", "time", "type", "meridiem"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            alarms.add(new Alarm(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3)));
        }
        cursor.close();
        return alarms;
    }

    /**
     * Shared by addAlarm and updateAlarm so both write the same three columns; addAlarm adds the
     * id on top.
     */
    private ContentValues values(String time, String type, String meridiem) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("type", type);
        values.put("meridiem", meridiem);
        return values;
    }

    public void addAlarm(String id, String time, String type, String meridiem) {
        ContentValues values = values(time, type, meridiem);
        values.put("id", id);
        db.insert(TABLE, null, values);
    }

    public void updateAlarm(String id, String time, String type, String meridiem) {
        // Only rows whose id matches are changed; an unknown id changes nothing.
        db.update(TABLE, values(time, type, meridiem), "id = ?", new String[]{id});
    }

    public void deleteAlarm(String id) {
        db.delete(TABLE, "id = ?", new String[]{id});
    }

    /** The id of the alarm with this time and type, or null when there is none. */
    public String getAlarmId(String time, String type) {
        return first("id", "time = ? AND type = ?", time, type);
    }

    public String getAlarmTime(String id) {
        return first("time", "id = ?", id);
    }

    public String getAlarmType(String id) {
        return first("type", "id = ?", id);
    }

    /**
     * Sorting by id means that when several rows match, the lowest id wins; with no match
     * moveToFirst is false and null is returned.
     */
    private String first(String column, String where, String... args) {
        Cursor cursor = db.query(TABLE, new String[]{column}, where, args, null, null, "id");
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }
}
