/*
 * Shares one click handler among three settings boxes, telling them apart by view identity.
 */
package com.milavel.batterysaver;

import android.view.View;

/**
 * Settings: the notification, charging-start and full-battery boxes each flip their stored flag
 * through MainActivity.
 */
class SettingsToggleListener implements View.OnClickListener
{
	final ActivitySettings activity;

	SettingsToggleListener(ActivitySettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Views other than these three, including the low-battery box, are ignored.
		if (v == activity.notificationCheck)
			MainActivity.toggleNotification();
		else if (v == activity.chargingCheck)
			MainActivity.toggleChargingStart();
		else if (v == activity.fullCheck)
			MainActivity.toggleFullBatteryAlert();
	}
}
