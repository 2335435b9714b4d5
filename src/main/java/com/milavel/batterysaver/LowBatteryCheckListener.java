/*
 * Reacts to clicks on the low-battery box, whose checked state has already flipped by then.
 */
package com.milavel.batterysaver;

import android.app.AlertDialog;
import android.view.View;

/**
 * Settings: unticking the low-battery box stores "low_battery_alert" false; ticking it offers the
 * percents (LowBatteryPercentListener), and backing out of that list leaves the stored flag
 * (LowBatteryCancelListener).
 */
class LowBatteryCheckListener implements View.OnClickListener
{
	final ActivitySettings activity;

	LowBatteryCheckListener(ActivitySettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unticking stores false at once; ticking stores nothing until a percent is picked.
		if (!activity.lowCheck.isChecked()) {
			MainActivity.appPrefs.edit().putBoolean("low_battery_alert", false).commit();
			return;
		}
		// Every entry must parse as an integer, since the picked one goes through
		// Integer.parseInt.
		String[] percents = activity.getResources().getStringArray(R.array.low_battery_percents);
		new AlertDialog.Builder(activity).setTitle(R.string.low_battery_alert)
				.setItems(percents, new LowBatteryPercentListener(activity, percents))
				.setOnCancelListener(new LowBatteryCancelListener(activity)).show();
	}
}
