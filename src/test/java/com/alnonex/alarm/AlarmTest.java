/*
 * Tests the alarm feature end to end under Robolectric. Rows are written straight into
 * AlarmDatabase, and the list and details screens are driven by clicks. Results are read back from
 * the database and from the shadow alarm manager, notification manager, vibrator and media player.
 * Each helper read or write opens and closes a new database, so it sees what the screens
 * committed. Tests that depend on the current minute first wait out a minute's last seconds, and
 * tests that change the default time zone or locale restore it in finally.
 */
package com.alnonex.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.data.database.AlarmDatabase;
import app.data.model.Alarm;

import com.alnonex.activities.R;
import com.alnonex.services.AlarmService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Repeat labels are compared as plain text, so they must match what the screens store and show
     * exactly.
     */
    static final String DAILY = "كل يوم";
    static final String FRIDAY = "كل جمعة";

    /**
     * Opens on the application context; every caller closes it when done.
     */
    static AlarmDatabase openDatabase() {
        AlarmDatabase database = new AlarmDatabase(RuntimeEnvironment.getApplication());
        database.open();
        return database;
    }

    static void store(String id, String time, String type, String meridiem) {
        AlarmDatabase database = openDatabase();
        database.addAlarm(id, time, type, meridiem);
        database.close();
    }

    static List<Alarm> stored() {
        AlarmDatabase database = openDatabase();
        List<Alarm> alarms = database.getAllAlarms();
        database.close();
        return alarms;
    }

    /**
     * Runs the click and checks that it started the details screen. The screen is then built from
     * that same intent, so its extras reach it.
     */
    static AlaramDetailsActivity openDetails(AlarmActivity list, Runnable click) {
        click.run();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AlaramDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AlaramDetailsActivity.class, intent).setup().get();
    }

    /* Stores a morning daily alarm and an afternoon Friday one, and opens a row of the list. */
    static AlaramDetailsActivity openStoredRow(int position) {
        // Times are stored in 24-hour form without zero padding, so 09:05 is stored as 9:5, and
        // the meridiem label sits in its own column.
        store("1", "9:5", DAILY, "ص");
        store("2", "15:30", FRIDAY, "م");
        AlarmActivity list = Robolectric.setupActivity(AlarmActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // Row 1 shows the time, meridiem label and repeat label joined by spaces.
        assertEquals("15:30 م كل جمعة", ((TextView) rows.getAdapter().getView(1, null, rows)).getText());
        return openDetails(list, () -> rows.performItemClick(null, position, position));
    }

    static void setTime(AlaramDetailsActivity details, int hour, int minute) {
        TimePicker picker = details.findViewById(R.id.pickertime);
        picker.setCurrentMinute(minute);
        picker.setCurrentHour(hour);
    }

    static AlaramDetailsActivity openNew() {
        AlarmActivity list = Robolectric.setupActivity(AlarmActivity.class);
        return openDetails(list, () -> list.findViewById(R.id.add).performClick());
    }

    @Test
    public void addStoresTheAlarmUnderANewIdAndRegistersIt() {
        store("4", "9:5", DAILY, "ص");
        AlaramDetailsActivity details = openNew();
        // With only id 4 stored, the new id is expected to be 5. It follows the stored id, not the
        // row count, which would give 2.
        assertEquals("5", AlarmActivity.alarmId);

        setTime(details, 15, 30);
        details.findViewById(R.id.txttype).performClick();
        Intent pick = shadowOf(details).getNextStartedActivity();
        // Position 5 of the day list is expected to return the Friday label. The day screen's
        // result is handed back by hand through receiveResult, with result code 500.
        AlaramListActivity days = Robolectric.buildActivity(AlaramListActivity.class, pick).setup().get();
        ((ListView) days.findViewById(R.id.listView)).performItemClick(null, 5, 5);
        shadowOf(details).receiveResult(pick, 500, shadowOf(days).getResultIntent());
        assertEquals(FRIDAY, ((TextView) details.findViewById(R.id.txttype)).getText());

        details.findViewById(R.id.txtsave).performClick();
        // Index 1, because the row with id 4 comes first.
        Alarm added = stored().get(1);
        assertEquals("5", added.getId());
        assertEquals("15:30", added.getTime());
        assertEquals(FRIDAY, added.getType());
        assertEquals("م", added.getMeridiem());

        AlarmManager manager = (AlarmManager) details.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(manager).getNextScheduledAlarm();
        // The Friday alarm is still expected to repeat daily. The weekday tests below show that
        // the service itself stays silent on other days.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The pending intent targets AlarmService and carries the new id as its id extra.
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), ring.getComponent().getClassName());
        assertEquals("5", ring.getStringExtra("id"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void anAfternoonAlarmSavedAsOpenedIsSetForTheNextAfternoon() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // After second 57 the minute could change between the save and the check, so the test
            // waits 3 s into the next minute.
            if (Calendar.getInstance().get(Calendar.SECOND) > 57) {
                Thread.sleep(3000);
            }
            // a zone where it is now 15:xx
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // Finds a whole-hour offset that puts local time at 15. For example, at UTC hour 10:
            // (15 - 10 + 36) % 24 - 12 = 5, giving GMT+5. At UTC hour 20 the result is -5. Offsets
            // range from -12 to +11.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - utcHour + 36) % 24 - 12)));
            // The picker is left at the current time, so saving stores the current hour and
            // minute.
            AlaramDetailsActivity details = openNew();
            details.findViewById(R.id.txtsave).performClick();

            Calendar now = Calendar.getInstance();
            // The minute is expected without padding, as in 15:7.
            assertEquals("15:" + now.get(Calendar.MINUTE), stored().get(0).getTime());
            assertEquals("م", stored().get(0).getMeridiem());
            AlarmManager manager = (AlarmManager) details.getSystemService(Context.ALARM_SERVICE);
            long wait = shadowOf(manager).getNextScheduledAlarm().getTriggerAtMs() - now.getTimeInMillis();
            // The trigger must be later than now and at most a day ahead, so the current minute,
            // which has already begun, moves to the next day.
            assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aMorningAlarmStaysInTheMorningOnAnArabicPhone() {
        Locale locale = Locale.getDefault();
        try {
            // Under an Arabic default locale, the stored time must still be 9:5 with the morning
            // label.
            Locale.setDefault(new Locale("ar"));
            AlaramDetailsActivity details = openNew();
            setTime(details, 9, 5);
            details.findViewById(R.id.txtsave).performClick();
            assertEquals("9:5", stored().get(0).getTime());
            assertEquals("ص", stored().get(0).getMeridiem());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void editShowsTheAlarmAndSavesAChangedTimeUnderTheSameId() {
        AlaramDetailsActivity details = openStoredRow(1);
        // The details screen shows 15:30 in 12-hour form, as 3:30, followed by the repeat label.
        assertEquals("3:30 كل جمعة", ((TextView) details.findViewById(R.id.txttype)).getText());

        setTime(details, 16, 45);
        details.findViewById(R.id.txtsave).performClick();
        List<Alarm> alarms = stored();
        // Still two rows: the edit overwrote id 2 in place and left the other row as it was.
        assertEquals(2, alarms.size());
        assertEquals("16:45", alarms.get(1).getTime());
        assertEquals(FRIDAY, alarms.get(1).getType());
        assertEquals("9:5", alarms.get(0).getTime());
    }

    @Test
    public void editingOnlyTheRepeatLabelKeepsTheTime() {
        // selectedTime is a static field, seeded here with another alarm's time. The save must
        // still keep this row's 15:30 when only the repeat label changes.
        AlaramDetailsActivity.selectedTime = "9:5"; // as an earlier screen leaves it
        AlaramDetailsActivity details = openStoredRow(1);
        // Delivers the repeat-label result directly, as the Mytype extra with request and result
        // code 500.
        details.onActivityResult(500, 500, new Intent().putExtra("Mytype", DAILY));
        details.findViewById(R.id.txtsave).performClick();
        assertEquals("15:30", stored().get(1).getTime());
        assertEquals(DAILY, stored().get(1).getType());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheAlarm() {
        AlaramDetailsActivity details = openStoredRow(0);
        details.findViewById(R.id.btndelete).performClick();
        // Nothing is removed until the dialog's positive button is pressed.
        assertEquals(2, stored().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the button's queued click work before the database is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", stored().get(0).getId());
        assertEquals(1, stored().size());
        // After the delete, the details screen starts the list again, and the list shows the one
        // row that remains.
        Intent back = shadowOf(details).getNextStartedActivity();
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class, back).setup().get();
        assertEquals(1, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /* Starts the service for an alarm stored at the given minute from now; true when it rang. */
    static boolean rings(int minutesFromNow, String type) throws Exception {
        if (Calendar.getInstance().get(Calendar.SECOND) > 57) {
            Thread.sleep(3000);
        }
        Context context = RuntimeEnvironment.getApplication();
        // Registers a 1000 ms clip for the default ringtone URI, so the shadow media player has
        // media to load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutesFromNow);
        store("7", new SimpleDateFormat("HH:mm").format(at.getTime()), type, "ص");
        // Cleared first, so a player left by an earlier test cannot count as ringing.
        AlarmService.mediaPlayer = null;

        Intent intent = new Intent(context, AlarmService.class).putExtra("id", "7");
        Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);

        NotificationManager notifications =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean vibrating = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
        boolean notified = shadowOf(notifications).getNotification(101) != null;
        boolean playing = AlarmService.mediaPlayer != null && AlarmService.mediaPlayer.isPlaying();
        // Sound, vibration and notification must all agree, so a ring that is only partly there
        // fails the test.
        assertEquals(playing, vibrating);
        assertEquals(playing, notified);
        return playing;
    }

    @Test
    public void dailyAlarmRingsAtItsMinuteOnly() throws Exception {
        assertTrue(rings(0, DAILY));
    }

    @Test
    public void dailyAlarmIsSilentAtAnotherMinute() throws Exception {
        // Two minutes ahead is a different minute, so a daily alarm stays silent.
        assertFalse(rings(2, DAILY));
    }

    static String weekday(int offset) {
        String[] labels = {"كل أحد", "كل إثنين", "كل ثلاثاء", "كل أربعاء", "كل خميس", "كل جمعة", "كل سبت"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the minus 1 turns it into an
        // index. On Saturday with offset 1 the sum is 7, and % 7 wraps it to index 0.
        return labels[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + offset) % 7];
    }

    @Test
    public void weeklyAlarmRingsOnItsWeekdayOnly() throws Exception {
        assertTrue(rings(0, weekday(0)));
    }

    @Test
    public void weeklyAlarmIsSilentOnAnotherWeekday() throws Exception {
        // Same minute, but the next weekday's label, so the alarm must stay silent.
        assertFalse(rings(0, weekday(1)));
    }

    @Test
    public void aStartWithoutAnAlarmIdIsLogged() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent has no id extra, and the service is expected to log an error under the
        // AlarmServiceException tag.
        Robolectric.buildService(AlarmService.class, new Intent(context, AlarmService.class)).create().startCommand(0, 1);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("AlarmServiceException").get(0).type);
    }

    @Test
    public void theAlarmStoreFindsNoIdForAnUnknownTime() {
        store("3", "7:15", DAILY, "ص");
        AlarmDatabase database = openDatabase();
        // The lookup needs both the time and the type to match, and an unknown id gives a null
        // time.
        assertEquals("3", database.getAlarmId("7:15", DAILY));
        assertNull(database.getAlarmId("7:15", FRIDAY));
        assertNull(database.getAlarmTime("9"));
        database.close();
    }
}
