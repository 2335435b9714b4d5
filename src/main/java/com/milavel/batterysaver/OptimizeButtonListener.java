/*
 * One click handler for the optimize screen's brightness, timeout and cancel buttons, told apart
 * by view identity.
 */
package com.milavel.batterysaver;

import android.app.AlertDialog;
import android.view.View;

/**
 * Optimize screen's buttons: brightness and timeout offer their choices; "optimize now" closes the
 * background apps, and "cancel" and "finish" close the screen.
 */
class OptimizeButtonListener implements View.OnClickListener
{
	final OptimizeActivity activity;

	OptimizeButtonListener(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.brightnessButton) {
			new AlertDialog.Builder(activity).setTitle(R.string.optimize_brightness)
					.setItems(R.array.optimize_brightness_levels, new BrightnessClickListener(activity)).show();
		} else if (v == activity.timeoutButton) {
			new AlertDialog.Builder(activity).setTitle(R.string.optimize_timeout)
					.setItems(R.array.optimize_timeouts, new TimeoutClickListener(activity)).show();
		} else if (activity.cancelButton.getText().toString().equals(activity.getString(R.string.optimize_now))) {
			for (String packageName : activity.backgroundApps)
				activity.activityManager.killBackgroundProcesses(packageName);
			// Clearing the list keeps a repeated kill from running over the same packages.
			activity.backgroundApps.clear();
			activity.cancelButton.setText(R.string.finish);
		} else {
			activity.finish();
		}
	}
}
