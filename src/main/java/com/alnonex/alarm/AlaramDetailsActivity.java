/*
 * Lets the user create, edit or delete one alarm. onCreate either prefills the time picker from
 * the "Mtime", "Mtype", "Mposition" and "Mampm" extras or starts from the current time, then
 * installs a listener that keeps selectedTime as a 12-hour "h:m" string and meridiem as "ص" or
 * "م". The repeat type comes back from AlaramListActivity through onActivityResult. saveclick
 * turns afternoon times into a 24-hour time24, adds or updates the row keyed by
 * AlarmActivity.alarmId, sets calendar, and then calls scheduleAlarm, which looks the row id up
 * again and registers a daily repeating PendingIntent for AlarmService. Several fields are static,
 * so every instance shares them.
 */
package com.alnonex.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import app.data.database.AlarmDatabase;
import app.data.model.Alarm;

import com.alnonex.activities.R;
import com.alnonex.services.AlarmService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlaramDetailsActivity extends FragmentActivity {
	/**
	 * Static 12-hour "h:m" text with no zero padding, such as "3:5"; saveclick splits it and
	 * scheduleAlarm uses it as a lookup key for morning alarms.
	 */
	public static String selectedTime;
	public static String timeAndType;
	/**
	 * Read from the "Mposition" extra; DeleteClick uses it as an index into the list that
	 * getAllAlarms returns.
	 */
	Integer position;

	private AlarmDatabase dbHelper;
	private Context context = this;
	/**
	 * Defaults to the last entry of AlaramListActivity's options. It is replaced by the "Mtype"
	 * extra or the list result, then stored with the alarm and sent to AlarmService as "type".
	 */
	private String repeatType = "كل يوم";
	/**
	 * Set to "ص" for hours before 12 and "م" from 12 on; it decides whether time24 or selectedTime
	 * is stored and looked up.
	 */
	private String meridiem = "";

	/**
	 * Either "am" or "pm", taken from English-locale formatting in the listener and in saveclick.
	 */
	private String amPm;
	public static String hour12;
	public static AlarmManager alarmManager;
	private TimePicker timePicker;
	String timeExtra = "";
	String typeExtra = "";
	private TextView typeView, deleteButton;

	private final static String TAG = AlaramDetailsActivity.class
			.getSimpleName();
	private Alarm selectedAlarm;
	private List<Alarm> alarms;
	private String ampmExtra;
	
	/**
	 * Static and written by both the listener and saveclick; in the listener hourOfDay is folded
	 * to a 12-hour value.
	 */
	public static int hourOfDay,minuteOfHour;
	TextView titleView,saveButton;
	/**
	 * True only when a non-empty "Mtime" extra was read; saveclick then calls updateAlarm instead
	 * of addAlarm.
	 */
	Boolean isEditing = false;
	/**
	 * Created with today's date when the activity is built. saveclick sets its hour, minute and
	 * second, and scheduleAlarm may move it forward a day.
	 */
	Calendar calendar = Calendar.getInstance();

    /**
     * time24 is built only on the "م" path of saveclick, e.g. "3:5" becomes "15:5", and
     * scheduleAlarm uses it as the lookup key for that path.
     */
    private String alarmId,time24;
    
	/**
	 * Asks for confirmation. On YES it loads every alarm, takes the one at position, deletes it by
	 * id and goes back to AlarmActivity. Any exception inside is printed and the screen stays
	 * open.
	 */
	public void DeleteClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Pray");
		builder.setMessage("Are you sure want Delete ?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							
							Log.i(TAG, "delete alarm id..." + AlarmActivity.alarmId.toString());
							
							alarms = new ArrayList<Alarm>();
							dbHelper = new AlarmDatabase(context);
							dbHelper.open();									
							alarms = dbHelper.getAllAlarms();
							dbHelper.close();
							// With no rows, selectedAlarm keeps its earlier value; if that is
							// null, getId throws into the catch and nothing is deleted.
							if(!alarms.isEmpty()){
								for(int i = 0; i < alarms.size();i++){								 
									// Every pass reads alarms.get(position), so selectedAlarm ends
									// as the row at that index; a position outside the list throws
									// into the catch.
									selectedAlarm = alarms.get(position);
								}
							}						
							Log.i(TAG, "delete alarm id..." + selectedAlarm.getId());
							AlarmDatabase database = new AlarmDatabase(context);
							  database.open();
							  database.deleteAlarm(selectedAlarm.getId());
							  database.close();
							
							Intent intent = new Intent(AlaramDetailsActivity.this, AlarmActivity.class);
							// Returning to AlarmActivity drops the activities above it.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		// NO only closes the dialog and changes nothing.
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() { // NO
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
				});
		builder.show();

	}

	public void SelectDayClick(View view) {
		Intent intent = new Intent(this, AlaramListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 500; the chosen option comes back through onActivityResult.
		startActivityForResult(intent, 500);
		overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
	}	

	public void backClick(View view) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
		// data is null when the list screen closes through backClick without a result, and then
		// the current repeatType is kept. The request code is not checked.
		if (data != null) {
			repeatType = data.getExtras().getString("Mytype");
			// repeatType is assigned before this check, so a missing "Mytype" still replaces it
			// with null, although the label is left as it is.
			if (!TextUtils.isEmpty(repeatType)) {
				timeAndType = selectedTime + " " + repeatType;
				// The second assignment wins, so the label shows only the repeat type.
				timeAndType = repeatType;
				typeView.setText(timeAndType);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_details);
		titleView = (TextView) findViewById(R.id.textView1);
		titleView.setText("تحرير المنبه");
		alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		typeView = ((TextView) findViewById(R.id.txttype));		
		deleteButton = ((TextView) findViewById(R.id.btndelete));
		saveButton = (TextView) findViewById(R.id.txtsave);
		// Delete stays hidden for a new alarm and is shown only when an existing time is passed in.
		deleteButton.setVisibility(View.INVISIBLE);
		timePicker = ((TimePicker) findViewById(R.id.pickertime));
	
		Bundle extras = getIntent().getExtras();
		Calendar now = Calendar.getInstance();
		// When extras exist but "Mtime" is empty, neither branch runs, so selectedTime keeps
		// whatever the static field last held and isEditing stays false.
		if (extras != null) {
			timeExtra = extras.getString("Mtime");
			typeExtra = extras.getString("Mtype");
			position = extras.getInt("Mposition");
			ampmExtra = extras.getString("Mampm");
			if (!TextUtils.isEmpty(timeExtra)) {
				// "Mtime" is read as "H:m", optionally followed by a space and more text. For
				// example "14:30" gives hourMinute {"14","30"}.
				String[] timeParts = timeExtra.split(" ");
				String[] hourMinute = timeParts[0].split(":");
				deleteButton.setVisibility(View.VISIBLE);
				
				// stored hours are 24-hour; show them on a 12-hour clock
				if(ampmExtra.equalsIgnoreCase("م")){
			           
					if(hourMinute[0].toString().equalsIgnoreCase("13"))
		           {   
						hour12 = "1";
		           }
					if(hourMinute[0].toString().equalsIgnoreCase("14"))
			        {   
						hour12 = "2";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("15"))
			        {   
						hour12 = "3";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("16"))
			        {   
						hour12 = "4";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("17"))
			        {   
						hour12 = "5";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("18"))
			        {   
						hour12 = "6";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("19"))
			        {   
						hour12 = "7";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("20"))
			        {   
						hour12 = "8";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("21"))
			        {   
						hour12 = "9";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("22"))
			        {   
						hour12 = "10";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("23"))
			        {   
						hour12 = "11";
			        }
					if(hourMinute[0].toString().equalsIgnoreCase("24"))
			        {   
						hour12 = "12";
			        }
              }
              else
              {
            	  // Any other meridiem keeps the stored hour text as it is, e.g. "9" stays "9".
            	  hour12 = hourMinute[0].toString();
              }
				
				// The picker gets the stored 24-hour hour unchanged, e.g. 14, so the picker and
				// the label can differ in form.
				timePicker.setCurrentHour(Integer.parseInt(hourMinute[0].toString()));
				timePicker.setCurrentMinute(Integer.parseInt(hourMinute[1].toString()));
				
				typeView.setText(hour12 + ":" + hourMinute[1].toString()  + " "+ typeExtra);
				// An edit keeps the stored time and type until the picker or the list changes them.
				selectedTime = hour12 + ":" + hourMinute[1].toString();
				repeatType = typeExtra;
				// Makes saveclick take the update path for the row keyed by AlarmActivity.alarmId.
				isEditing = true;
				
			}
		}else{
			isEditing = false;
			// The hour is folded as the picker listener folds it, with no zero padding: 15:05 gives "3:5"
			// and 0 and 12 stay. The picker gets the 24-hour hour, from which saveclick takes the meridiem.
			selectedTime = String.valueOf(now.get(Calendar.HOUR_OF_DAY) > 12 ? now.get(Calendar.HOUR) : now.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(now.get(Calendar.MINUTE));
			timeAndType = selectedTime + " " + repeatType;
			timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
		}
		// Fires on every picker change and keeps selectedTime, timeAndType and meridiem in step
		// with the picker.
		timePicker
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
					@Override
					public void onTimeChanged(TimePicker timePicker,
							int hour, int minute) {
						// set date and time	
						hourOfDay = hour;
						minuteOfHour = minute;

				        try {
				            // A lenient "hh" parse accepts 0–23. For example, 14:30 formats as
				            // "2:30 pm" and amPm becomes "pm", in English whatever the phone's language.
				            // If parsing fails, amPm keeps its last value.
				            String dateString = hourOfDay + ":" + minuteOfHour + ":00";
				            Date date = new SimpleDateFormat("hh:mm:ss").parse(dateString);
				            String time = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date);
				            time = time.toLowerCase();
				            String[] dateStringArray = time.split(" ");
				             amPm = dateStringArray[1].toString();
				            
				        } catch (Exception e) {
				        }
						// Folds 13 to 23 down to 1 to 11; hours 0 and 12 are left as they are, so
						// 00:05 gives "0:5" and 12:40 gives "12:40".
						if(hour == 13)
				         {
				        	hourOfDay = 1;
				         }
				         if(hour == 14)
				         {
				        	 hourOfDay = 2;
				         }
				         if(hour == 15)
				         {
				        	 hourOfDay = 3;
				         }
				         if(hour == 16)
				         {
				        	 hourOfDay = 4;
				         }
				         if(hour == 17)
				         {
				        	 hourOfDay = 5;
				         }
				         if(hour == 18)
				         {
				        	 hourOfDay = 6;
				         }
				         if(hour == 19)
				         {
				        	 hourOfDay = 7;
				         }
				         if(hour == 20)
				         {
				        	 hourOfDay = 8;
				         }
				         if(hour == 21)
				         {
				        	 hourOfDay = 9;
				         }
				         if(hour == 22)
				         {
				        	 hourOfDay = 10;
				         }
				         if(hour == 23)
				         {
				        	 hourOfDay = 11;
				         }
				         if(hour == 24)
				         {
				        	 hourOfDay = 12;
				         }
						// The minute is not padded, so 15:05 gives "3:5"; saveclick relies on this
						// "h:m" form.
						selectedTime = String.valueOf(hourOfDay) + ":"
								+ String.valueOf(minute);
						timeAndType = selectedTime + " " + repeatType;
						saveButton.setText("حفظ");
						// Uses the raw picker hour, so 12 gives "م" and 0 gives "ص".
						meridiem = (hour < 12) ? "ص" : "م";
					}
				});
	}
	
	/**
	 * Finds the id of the row saveclick just wrote and registers a daily repeating alarm for it at
	 * the calendar's time, or a day later when that time has passed.
	 */
	@SuppressLint("SimpleDateFormat")
	public void scheduleAlarm(){
		Intent intent = new Intent(context, AlarmService.class);
		dbHelper = new AlarmDatabase(context);
		dbHelper.open();
		// The key must match what saveclick just stored: time24 for "م", otherwise selectedTime,
		// together with repeatType.
		if(meridiem.equalsIgnoreCase("م") ){
			alarmId = dbHelper.getAlarmId(time24, repeatType);
		}else{
			alarmId = dbHelper.getAlarmId(selectedTime, repeatType);
		}		
		dbHelper.close();
		// If no row matches, nothing is scheduled.
		if(alarmId != null ){
			Log.i("Alarm details page","put id for alarm......" + alarmId);
			intent.putExtra("id",alarmId);
			intent.putExtra("type",repeatType);
			// The row id is the request code, so each alarm gets its own PendingIntent. Saving
			// again with the same id yields a matching PendingIntent, and setRepeating then
			// replaces the earlier alarm. The id must parse as an int.
			PendingIntent pendingIntent = PendingIntent.getService(context, Integer.parseInt(alarmId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// A time already past today is set for the same time tomorrow, so it does not fire right
			// away; it then repeats every INTERVAL_DAY.
			if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			System.out.println("Alarm is set after "+(calendar.getTimeInMillis()-System.currentTimeMillis())+" Milli seconds");
			// RTC_WAKEUP wakes the device at the wall-clock time. The interval is always one day;
			// repeatType reaches AlarmService only as the "type" extra.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void saveclick(View view) {
		hourOfDay = timePicker.getCurrentHour();
		minuteOfHour = timePicker.getCurrentMinute();
        try {
            String dateString = hourOfDay + ":" + minuteOfHour + ":00";
            // Same lenient parse as in the listener: 9:05 formats as "9:05 am", so amPm is "am".
            // If parsing fails, amPm keeps its last value, which is null if it was never set.
            Date date = new SimpleDateFormat("hh:mm:ss").parse(dateString);
            String time = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date);
            time = time.toLowerCase();
            String[] dateStringArray = time.split(" ");
            amPm = dateStringArray[1].toString();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
		// Any value other than "am" is treated as "م".
		if(amPm.equalsIgnoreCase("am")){
			meridiem = "ص";
		}else{
			meridiem = "م";
		}
		AlarmDatabase database = new AlarmDatabase(this);
		database.open();
		if (isEditing) {
			// selectedTime must be in "h:m" form. In edit mode it starts as the stored time and the
			// time-change listener updates it.
			String[] timeParts = selectedTime.split(":");
			// For example "3:5" with "م" becomes time24 "15:5", and calendar is set to 15:05:00.
			if(meridiem.equalsIgnoreCase("م")){
				
				if(timeParts[0].toString().equalsIgnoreCase("1"))
		           {   
					 time24 = "13:" + timeParts[1].toString();
		           }
					if(timeParts[0].toString().equalsIgnoreCase("2"))
			        {   
						time24 = "14:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("3"))
			        {   
						time24 = "15:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("4"))
			        {   
						time24 = "16:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("5"))
			        {   
						time24 = "17:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("6"))
			        {   
						time24 = "18:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("7"))
			        {   
						time24 = "19:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("8"))
			        {   
						time24 = "20:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("9"))
			        {   
						time24 = "21:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("10"))
			        {   
						time24 = "22:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("11"))
			        {   
						time24 = "23:" + timeParts[1].toString();
			        }
					if(timeParts[0].toString().equalsIgnoreCase("12"))
			        {   
						time24 = "24:" + timeParts[1].toString();
			        }
					String[] time24Parts = time24.split(":");
					calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time24Parts[0].toString()));
					calendar.set(Calendar.MINUTE, Integer.parseInt(time24Parts[1].toString()));
					calendar.set(Calendar.SECOND, 0);
					// Updates the row whose id is AlarmActivity.alarmId with the 24-hour time and
					// the meridiem.
					database.updateAlarm(AlarmActivity.alarmId.toString(),time24,repeatType,meridiem);
			}else{
				// Before noon, selectedTime already holds the 24-hour value, e.g. "9:5" sets
				// 09:05.
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0].toString()));
				calendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1].toString()));
				calendar.set(Calendar.SECOND, 0);
				database.updateAlarm(AlarmActivity.alarmId.toString(),selectedTime,repeatType,meridiem);
			}
			
		} else {
			// New alarm: same conversion as the edit path, but addAlarm creates the row under
			// AlarmActivity.alarmId.
			String[] timeParts = selectedTime.split(":");
			if(meridiem.equalsIgnoreCase("م")){
           
				if(timeParts[0].toString().equalsIgnoreCase("1"))
	           {   
					 time24 = "13:" + timeParts[1].toString();
	           }
				if(timeParts[0].toString().equalsIgnoreCase("2"))
		        {   
					time24 = "14:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("3"))
		        {   
					time24 = "15:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("4"))
		        {   
					time24 = "16:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("5"))
		        {   
					time24 = "17:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("6"))
		        {   
					time24 = "18:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("7"))
		        {   
					time24 = "19:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("8"))
		        {   
					time24 = "20:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("9"))
		        {   
					time24 = "21:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("10"))
		        {   
					time24 = "22:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("11"))
		        {   
					time24 = "23:" + timeParts[1].toString();
		        }
				if(timeParts[0].toString().equalsIgnoreCase("12"))
		        {   
					time24 = "24:" + timeParts[1].toString();
		        }
				database.addAlarm(AlarmActivity.alarmId.toString(),time24,repeatType,meridiem);
				String[] time24Parts = time24.split(":");
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time24Parts[0].toString()));
				calendar.set(Calendar.MINUTE, Integer.parseInt(time24Parts[1].toString()));
			}else{
				database.addAlarm(AlarmActivity.alarmId.toString(),selectedTime,repeatType,meridiem);
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0].toString()));
				calendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1].toString()));
			}
			// Zeroing the seconds makes the alarm fire on the minute; the edit path does the same
			// inside each branch.
			calendar.set(Calendar.SECOND, 0);
		}
		// Closed before scheduleAlarm, which opens its own connection to find the row id.
		database.close();
		scheduleAlarm();
		// Returns to the previous screen once the alarm is stored and scheduled.
		finish();
	}
}
