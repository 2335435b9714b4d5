/*
 * Resets the low-battery box from the stored preference when its percent dialog is cancelled.
 */
package com.milavel.batterysaver;

import android.content.DialogInterface;

/**
 * Settings: backing out of the percents stores nothing, and the box shows the stored flag again.
 */
class LowBatteryCancelListener implements DialogInterface.OnCancelListener
{
	final ActivitySettings activity;

	LowBatteryCancelListener(ActivitySettings activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A missing key reads as false, so the box ends unticked.
		activity.lowCheck.setChecked(MainActivity.appPrefs.getBoolean("low_battery_alert", false));
	}
}
