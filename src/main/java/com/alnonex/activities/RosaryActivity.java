package com.alnonex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The prayer-bead counter: a swipe right on the beads adds one, a swipe left takes one back, never
 * below zero. While the screen is resumed, a timer refreshes the count on screen.
 */
public class RosaryActivity extends Activity {

    private int count = 0;
    private TextView countView;
    private Timer timer;

    /* Posts a refresh of the count to the UI thread on each run.
     * */
    static class RefreshTask extends TimerTask {
        final RosaryActivity activity;

        RefreshTask(RosaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new RosaryRefreshRunnable(this));
        }
    }

    void refresh() {
        countView.setText(String.valueOf(count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosary);
        ((TextView) findViewById(R.id.textView1)).setText("المسبحة");
        countView = (TextView) findViewById(R.id.count);

        findViewById(R.id.beads).setOnTouchListener(new SwipeListener(this) {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

            @Override
            public void onSwipeRight() {
                count++;
            }

            @Override
            public void onSwipeLeft() {
                if (count > 0) {
                    count--;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer = new Timer();
        timer.schedule(new RefreshTask(this), 0, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    public void backClick(View view) {
        finish();
    }
}
