/*
 * Turns a row picked in the percent dialog into a stored alert flag and a threshold.
 */
package com.milavel.batterysaver;

import android.content.DialogInterface;

/**
 * Settings: the low-battery alert fires at the picked percent, and "low_battery_alert" is stored
 * true.
 */
class LowBatteryPercentListener implements DialogInterface.OnClickListener
{
	final ActivitySettings activity;
	private final String[] percents;

	LowBatteryPercentListener(ActivitySettings activity, String[] percents) {
		this.activity = activity;
		this.percents = percents;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity.appPrefs.edit().putBoolean("low_battery_alert", true).commit();
		// which indexes the same array shown in the dialog, and the flag is committed before the
		// threshold is set.
		MainActivity.setLowBatteryAlert(Integer.parseInt(percents[which]));
	}
}
