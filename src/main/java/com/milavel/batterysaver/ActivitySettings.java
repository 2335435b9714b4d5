package com.milavel.batterysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

/**
 * Shows the four alert settings handed over by MainActivity; each change goes through
 * MainActivity, which stores it and tells the service.
 */
public class ActivitySettings extends Activity
{
	CheckBox notificationCheck, chargingCheck, fullCheck, lowCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		notificationCheck = (CheckBox) findViewById(R.id.chkNotification);
		chargingCheck = (CheckBox) findViewById(R.id.chkChargingStart);
		fullCheck = (CheckBox) findViewById(R.id.chkFullBattery);
		lowCheck = (CheckBox) findViewById(R.id.chkLowBattery);
		notificationCheck.setChecked(getIntent().getBooleanExtra("flagNoti", true));
		chargingCheck.setChecked(getIntent().getBooleanExtra("flagCharge", true));
		fullCheck.setChecked(getIntent().getBooleanExtra("flagFull", false));
		lowCheck.setChecked(getIntent().getBooleanExtra("flagLow", false));

		notificationCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.toggleNotification();
			}
		});
		chargingCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.toggleChargingStart();
			}
		});
		fullCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.toggleFullBatteryAlert();
			}
		});
		// The low-battery alert fires at the picked percent.
		lowCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String[] percents = getResources().getStringArray(R.array.low_battery_percents);
				new AlertDialog.Builder(ActivitySettings.this).setTitle(R.string.low_battery_alert)
						.setItems(percents, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								MainActivity.setLowBatteryAlert(Integer.parseInt(percents[which]));
							}
						}).show();
			}
		});
	}
}
