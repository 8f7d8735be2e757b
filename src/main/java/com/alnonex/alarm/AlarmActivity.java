/*
 * Lists stored alarms and hands the chosen one to AlaramDetailsActivity. onResume reloads every
 * alarm each time the screen returns, so changes from the details screen appear. It then builds
 * one text row per alarm in id order. addClick and onItemClick both set the static alarmId before
 * starting the details screen.
 */
package com.alnonex.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.data.database.AlarmDatabase;
import app.data.model.Alarm;

import com.alnonex.activities.R;

import java.util.ArrayList;

/**
 * The list of stored alarms. A tap on a row edits that alarm; the add button makes a new one.
 * alarmId names the alarm that AlaramDetailsActivity saves.
 */
public class AlarmActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Read by the details screen; holds the id of the last alarm added or tapped.
     */
    public static String alarmId;

    private ArrayList<Alarm> alarms = new ArrayList<Alarm>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ((TextView) findViewById(R.id.textView1)).setText("المنبه");
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlarmDatabase database = new AlarmDatabase(this);
        database.open();
        // Replaced on every resume, so this list and the adapter's rows share one order for
        // onItemClick.
        alarms = database.getAllAlarms();
        database.close();

        ArrayList<String> rows = new ArrayList<String>();
        for (Alarm alarm : alarms) {
            rows.add(alarm.getTime() + " " + alarm.getMeridiem() + " " + alarm.getType());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.custom_fetch_row, rows));
    }

    /* Starts a new alarm under an id that no stored alarm has.
     * */
    public void addClick(View view) {
        // One more than the largest stored id: ids 1, 2 and 5 give 6, no alarms give 1. parseInt
        // throws on an id that is not a number.
        int largestId = 0;
        for (Alarm alarm : alarms) {
            largestId = Math.max(largestId, Integer.parseInt(alarm.getId()));
        }
        alarmId = String.valueOf(largestId + 1);
        startActivity(new Intent(this, AlaramDetailsActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Alarm alarm = alarms.get(position);
        alarmId = alarm.getId();
        Intent intent = new Intent(this, AlaramDetailsActivity.class);
        intent.putExtra("Mtime", alarm.getTime());
        intent.putExtra("Mtype", alarm.getType());
        intent.putExtra("Mampm", alarm.getMeridiem());
        intent.putExtra("Mposition", position);
        startActivity(intent);
    }

    public void backClick(View view) {
        finish();
    }
}
