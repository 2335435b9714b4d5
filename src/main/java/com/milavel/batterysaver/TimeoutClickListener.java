/*
 * Maps a pick in a six-option timeout dialog to a screen-off timeout, updates the timeout button
 * icon and writes the value to the system setting.
 */
package com.milavel.batterysaver;

import android.content.DialogInterface;
import android.provider.Settings;

class TimeoutClickListener implements DialogInterface.OnClickListener {
	final OptimizeActivity activity;
	/**
	 * Because this is a field, an index outside 0–5 rewrites the previous choice, or 0 if nothing
	 * was chosen yet.
	 */
	private int timeoutMillis;

	TimeoutClickListener(OptimizeActivity optimizeactivity) {
		super();
		activity = optimizeactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			timeoutMillis = 15000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
		} else if (which == 1) {
			timeoutMillis = 30000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30s_36);
		} else if (which == 2) {
			timeoutMillis = 60000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_1m_36);
		} else if (which == 3) {
			// Values are milliseconds: 120000 is 2 minutes and 1800000 is 30 minutes.
			timeoutMillis = 120000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_2m_36);
		} else if (which == 4) {
			timeoutMillis = 600000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_10m_36);
		} else if (which == 5) {
			timeoutMillis = 1800000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30m_36);
		}
		// Any failure of the settings write, such as lacking permission to change system settings,
		// is ignored.
		try
        {
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
			
        }
        catch(Exception e)
        {
        }
	}
}
