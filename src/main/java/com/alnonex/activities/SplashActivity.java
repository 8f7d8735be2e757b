package com.alnonex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

public class SplashActivity extends Activity {

	// declaring thread instance variable of type Thread
	Thread splashThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		FacebookSdk.sdkInitialize(getApplicationContext());

		// The 2000 ms wait runs off the main thread. The finally block starts MainActivity and
		// finishes the splash, unless onDestroy interrupted the wait because the user left.
		try {
			// initializing the thread object
			splashThread = new Thread(new Runnable() {
				// run method of thread
				public void run() {
					// try-catch-finally construct
					try {
						// bringing thread to sleep state
						Thread.sleep(2000);

					} catch (InterruptedException e) {
						// catching the InterruptionException
						e.printStackTrace();
						Thread.currentThread().interrupt();
					} finally {
						if (!Thread.currentThread().isInterrupted()) {
							// Intent will point to MainActivity

							Intent intent = new Intent(
									SplashActivity.this.getApplicationContext(),
									MainActivity.class);

							// Intent will start

							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.lefttoright,
									R.anim.righttoleft);
						}
					}
				}
			});
			// start the thread, which waits before opening MainActivity
			splashThread.start();
		} catch (Exception e) {
			// printing stack trace
			e.printStackTrace();
			// Log the above exception
			Log.e("SplashException", e.getMessage() + "");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// leaving the splash before its wait ends cancels the opening of the main screen
		splashThread.interrupt();
	}
}
