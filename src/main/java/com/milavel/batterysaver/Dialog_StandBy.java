/*
 * Lists every entry of BatteryConstants.standbyTimes and passes item clicks to
 * StandByItemClickListener with this activity. Dialog_CustomMode reads the chosen row from the
 * result's flags as an index into that same array.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.milavel.batterysaver.utils.BatteryConstants;

public class Dialog_StandBy extends Activity 
{
	Intent launchIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_standby_time);
		launchIntent = getIntent();
		ListView listView = (ListView)findViewById(R.id.lstdata);
		StandByAdapter standbyAdapter = new StandByAdapter(this,this,BatteryConstants.standbyTimes);
		listView.setAdapter(standbyAdapter);
		listView.setOnItemClickListener(new StandByItemClickListener(this));
	}
}
