/*
 * Starts an alarm when the stored time for the alarm id in the start intent is the current minute.
 * On each start command, the service reads that alarm's time and type from AlarmDatabase and
 * compares the time with now at minute precision. On a match, it goes on only if the type is the
 * fixed daily label or today's weekday label. It then plays the default ringtone, vibrates and
 * posts a notification that opens MainActivity. A one-shot Timer stops the sound and vibration
 * after 3 seconds for daily alarms or 30 seconds for weekly ones.
 */
package com.alnonex.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.data.database.AlarmDatabase;

import com.alnonex.activities.MainActivity;
import com.alnonex.activities.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmService extends Service {
	
	/**
	 * These fields hold values for the current start command only and are overwritten on each
	 * call.
	 */
	String now,todayDate,dbDateTime,dbTime,alarmType,dayName;
	AlarmDatabase dbHelper;
	int dayOfWeek;
    String alarmId;
    /**
     * Static so the timer task can stop and release it; each match replaces it with a new player.
     */
    public static MediaPlayer mediaPlayer;
    
  //for generated notification
    PendingIntent contentIntent;

	public AlarmService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and works only through started intents.
		return null;
	}

	@Override
	public void onDestroy() {
	
		super.onDestroy();
	
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try
		{
		// A missing intent, extras bundle or "id" throws here, and the outer catch logs it and ends
		// the call.
		alarmId = intent.getExtras().getString("id");
	
		Calendar cal = Calendar.getInstance();
		
		// Calendar numbers days 1 (Sunday) to 7 (Saturday), and each value sets dayName to a fixed
		// label that is later compared with the stored alarm type.
		dayOfWeek=cal.get(Calendar.DAY_OF_WEEK);//get current day of week
		if(dayOfWeek==7)
		{
			dayName = "\u0643\u0644 \u0633\u0628\u062a";
		}
		if(dayOfWeek==6)
		{
			dayName = "\u0643\u0644 \u062c\u0645\u0639\u0629";
		}
		if(dayOfWeek==5)
		{
			dayName = "\u0643\u0644 \u062e\u0645\u064a\u0633";
		}
		if(dayOfWeek==4)
		{
			dayName = "\u0643\u0644 \u0623\u0631\u0628\u0639\u0627\u0621";
		}
		if(dayOfWeek==3)
		{
			dayName = "\u0643\u0644 \u062b\u0644\u0627\u062b\u0627\u0621";
		}
		if(dayOfWeek==2)
		{
			dayName = "\u0643\u0644 \u0625\u062b\u0646\u064a\u0646";
		}
		if(dayOfWeek==1)
		{
			dayName = "\u0643\u0644 \u0623\u062d\u062f";
		}
	
	Log.i("Selected Alarm", "id is....."+alarmId);
	
	//DATABASE CODE
    
     dbHelper = new AlarmDatabase(this);
      // The database must be open for both lookups and is closed as soon as they return.
      dbHelper.open();
      dbTime = dbHelper.getAlarmTime(alarmId);
	 
	  alarmType= dbHelper.getAlarmType(alarmId);
     
	 dbHelper.close();
	
	// This pattern drops seconds, so the match below holds for the whole minute: at 09:15:42, now
	// becomes "…09:15" and parses to 09:15:00, as does a stored "09:15".
	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");
	now = sdf.format(new Date());
	
	SimpleDateFormat ssd = new SimpleDateFormat("MM-dd-yyyy");
	todayDate = ssd.format(new Date());
	
	Log.i("Selected Alarm", "curdate....."+now);
	Log.i("Selected Alarm", "database date....."+todayDate+" "+dbTime);
	
	 Calendar calDb = Calendar.getInstance();
	 // Joining today's date to the stored time makes only the time of day matter.
	 dbDateTime=todayDate+" "+dbTime;
		try {
			// If parsing throws, the stack trace is printed and the affected calendar keeps its
			// getInstance time, including seconds.
			calDb.setTime(sdf.parse(dbDateTime));
			cal.setTime(sdf.parse(now));
		} catch (ParseException e1) {
		
			e1.printStackTrace();
		}
	
		Log.i("Selected Alarm", "calCurrent....."+cal.getTimeInMillis());
		Log.i("Selected Alarm", "calDb....."+calDb.getTimeInMillis());
	// Equal milliseconds after minute truncation means the stored time is the current minute.
	if(calDb.getTimeInMillis() == cal.getTimeInMillis())
	{
		if(!TextUtils.isEmpty(alarmType))
		{
			// The fixed daily label is checked first, so it matches on any weekday.
			if(alarmType.equalsIgnoreCase("\u0643\u0644 \u064a\u0648\u0645"))
			{
				Log.i("Selected Alarm", "time match for daily alarm.....");
				// Daily alarms ring and vibrate for 3000 ms before the timer stops them.
				long time_in_ms=3000;
				 mediaPlayer = MediaPlayer.create(this,Settings.System.DEFAULT_RINGTONE_URI);
				 mediaPlayer.start();   
		
				    NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			        
				
				//Vibrate code
				    final Vibrator vibrator;
				    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				    // The pattern waits 0 ms, vibrates 1000 ms, pauses 200 ms and vibrates 1000 ms
				    // again; -1 means it does not repeat.
				    vibrator.vibrate(new long[] {0, 1000, 200, 1000}, -1); 
				
			        
			        String notificationTitle = getResources().getString(R.string.app_name);
					// Both branches use request code and notification id 101, so a later alarm
					// replaces the earlier notification.
					contentIntent = PendingIntent.getActivity(this, 101, new Intent(this, MainActivity.class), 0);
				    Notification mNotification;
				    Notification.Builder mBuilder;
				   
					 mBuilder = new Notification.Builder(this);
					  
					  mBuilder.setContentTitle(notificationTitle);
					  mBuilder.setContentText("\u062d\u0627\u0646 \u0627\u0644\u0622\u0646 \u0648\u0642\u062a \u0627\u0644\u0623\u0630\u0643\u0627\u0631");
					  mBuilder.setSmallIcon(R.drawable.ic_launcher);
					  mBuilder.setContentIntent(contentIntent);
					  mBuilder.setAutoCancel(true);
				       mNotification = mBuilder.build();
				       

			  			 nm.notify(101, mNotification);
			  			 Timer timer = new Timer();
							// The task runs once. It stops the vibrator and stops and releases
							// whatever player the static field holds when it fires.
							timer.schedule(new TimerTask() {          
							@Override
							public void run() {
								// Cancelling inside the task ends the timer's thread after its
								// single run.
								timer.cancel();
								
								if(vibrator != null)
								{
									vibrator.cancel();
								}
								
							   
							    if(mediaPlayer != null)
							    {
							    	mediaPlayer.stop();
							    	mediaPlayer.release();
							    	mediaPlayer = null;
							    }
							}
							}, time_in_ms);
				 
			}
			else if(alarmType.equalsIgnoreCase(dayName))
			{
				Log.i("Selected Alarm", "time match weekly alarm.....");
				// Weekly alarms run ten times longer than daily ones, 30000 ms.
				long time_in_ms=30000;
				
				Log.i("Selected Alarm", "time match dbalarmtype....."+alarmType);
				Log.i("Selected Alarm", "time match curttype....."+dayName);
				
			    mediaPlayer = MediaPlayer.create(this,Settings.System.DEFAULT_RINGTONE_URI);
				 mediaPlayer.start();   
		
				    NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			        
				
				//Vibrate code
				    final Vibrator vibrator;
				    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				    vibrator.vibrate(new long[] {0, 1000, 200, 1000}, -1); 
				
			        
			        String notificationTitle = getResources().getString(R.string.app_name);
					contentIntent = PendingIntent.getActivity(this, 101, new Intent(this, MainActivity.class), 0);
				    Notification mNotification;
				    Notification.Builder mBuilder;
				   
					 mBuilder = new Notification.Builder(this);
					  
					  mBuilder.setContentTitle(notificationTitle);
					  mBuilder.setContentText("\u062d\u0627\u0646 \u0627\u0644\u0622\u0646 \u0648\u0642\u062a \u0627\u0644\u0623\u0630\u0643\u0627\u0631");
					  mBuilder.setSmallIcon(R.drawable.ic_launcher);
					  mBuilder.setContentIntent(contentIntent);
					  mBuilder.setAutoCancel(true);
				       mNotification = mBuilder.build();
				       

			  			 nm.notify(101, mNotification);
			  			 Timer timer = new Timer();
							timer.schedule(new TimerTask() {          
							@Override
							public void run() {
								// Same shutdown as the daily task: the timer ends, then the
								// vibrator and the shared player stop.
								timer.cancel();
								
								if(vibrator != null)
								{
									vibrator.cancel();
								}
							   
							    if(mediaPlayer != null)
							    {
							    	mediaPlayer.stop();
							    	mediaPlayer.release();
							    	mediaPlayer = null;
							    }
							}
							}, time_in_ms);
				}
			}
			
		
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// The empty-string prefix keeps the log call valid when the exception message is null.
			Log.e("AlarmServiceException", "" + e.getMessage());
		}
		
		// Also reached after any exception above, which is caught and logged.
		return super.onStartCommand(intent, flags, startId);
	}
	

	
	

}
