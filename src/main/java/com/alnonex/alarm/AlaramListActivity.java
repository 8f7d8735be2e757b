/*
 * Shows the eight repeat options in a list and returns the one tapped to the caller. The result
 * carries the option text as "Mytype" and its 1-based index as "mDay", with result code 500.
 * backClick closes the screen without setting a result.
 */
package com.alnonex.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonex.activities.R;

public class AlaramListActivity extends Activity {
	
	ListView listView ;
    Context context;
    TextView titleView;
    RelativeLayout timeLayout;  
    
  //List of String for list View items.
    String[] repeatOptions = {
           "كل أحد",
           "كل إثنين",
           "كل ثلاثاء",
           "كل أربعاء",
           "كل خميس",
           "كل جمعة",
           "كل سبت",
           "كل يوم"
     };
    

    ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_lis);
		titleView = (TextView) findViewById(R.id.textView1);
		titleView.setText("لتكرار");
		
		timeLayout = (RelativeLayout) findViewById(R.id.linearlay);
		// The time row in this layout is hidden on this screen.
		timeLayout.setVisibility(View.INVISIBLE);
		
		listView = (ListView)findViewById(R.id.listView);
		
		 //Context.
		 context = this;
		 
		// Defining array adapter.
		adapter = new ArrayAdapter<String>(context, R.layout.custom_fetch_row, repeatOptions); 
 
		listView.setAdapter(adapter);
		
		// Setting item click listener.
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				
				// get item text by clicked position.
				String value = adapterView.getItemAtPosition(position).toString();
				
				Intent intent = new Intent();
				intent.putExtra("Mytype", value);
				intent.putExtra("mDay", position+1);
				// The caller checks only that data is present, not this result code.
				AlaramListActivity.this.setResult(500, intent);
				AlaramListActivity.this.finish();
			}
		});
	}
	
	/**
	 * No result is set, so the caller gets null data and keeps its current repeat type.
	 */
	public void backClick(View view) {
		finish();
	}
}
