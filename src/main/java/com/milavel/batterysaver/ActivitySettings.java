/*
 * Builds the settings screen from four boolean extras and connects the boxes to listeners that
 * save each change. The screen keeps no state of its own beyond its checkbox fields.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

/**
 * Shows the four alert settings handed over by MainActivity; each change goes through
 * MainActivity, which stores it and tells the service.
 */
public class ActivitySettings extends Activity
{
	/**
	 * Package-visible so the listener classes can read and reset the boxes.
	 */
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
		// When an extra is missing, notification and charging-start default to on, and full and
		// low battery default to off.
		notificationCheck.setChecked(getIntent().getBooleanExtra("flagNoti", true));
		chargingCheck.setChecked(getIntent().getBooleanExtra("flagCharge", true));
		fullCheck.setChecked(getIntent().getBooleanExtra("flagFull", false));
		lowCheck.setChecked(getIntent().getBooleanExtra("flagLow", false));

		SettingsToggleListener toggleListener = new SettingsToggleListener(this);
		notificationCheck.setOnClickListener(toggleListener);
		chargingCheck.setOnClickListener(toggleListener);
		fullCheck.setOnClickListener(toggleListener);
		// The low-battery box gets its own listener because ticking it must first ask for a
		// percent.
		lowCheck.setOnClickListener(new LowBatteryCheckListener(this));
	}
}
