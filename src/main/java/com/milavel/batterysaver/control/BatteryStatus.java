/*
 * Carries one battery reading between the service and its clients. The service fills the public
 * fields, getStatus packs them into a Bundle for a Message, and a client rebuilds them with update
 * on its own instance. getStateText then maps status and statusExtra to a string resource.
 */
package com.milavel.batterysaver.control;

import android.os.BatteryManager;
import android.os.Bundle;

import com.milavel.batterysaver.R;

/**
 * One battery reading as the service keeps it and sends it to its clients. status is 0
 * discharging, 2 charging, 5 full (1 unknown); statusExtra is 1 while plugged but not charging;
 * plugged is the plug type; iconId and iconLevel are the notification's icon and icon level.
 */
public class BatteryStatus {
	public int level;
	public int status;
	public int plugged;
	public int statusExtra;
	public int charge;
	public int temperature;
	public int voltage;
	public int iconId;
	public int iconLevel;
	/**
	 * Time (ms) the battery is expected to be empty, or full while charging.
	 */
	public long estimate;
	public EstimateListener estimateListener;

	public Bundle getStatus() {
		// These keys must match the ones update reads, so a field added to one method has to be
		// added to the other.
		Bundle bundle = new Bundle();
		bundle.putInt("level", level);
		bundle.putInt("status", status);
		bundle.putInt("plugged", plugged);
		bundle.putInt("statusExtra", statusExtra);
		bundle.putInt("charge", charge);
		bundle.putInt("temperature", temperature);
		bundle.putInt("voltage", voltage);
		bundle.putInt("iconId", iconId);
		bundle.putInt("iconLevel", iconLevel);
		bundle.putLong("estimate", estimate);
		return bundle;
	}

	/**
	 * Reads back a bundle made by getStatus and hands its estimate to estimateListener.
	 */
	public void update(Bundle bundle) {
		// A missing key reads as 0, so a short bundle leaves those fields at zero instead of
		// failing.
		level = bundle.getInt("level");
		status = bundle.getInt("status");
		plugged = bundle.getInt("plugged");
		statusExtra = bundle.getInt("statusExtra");
		charge = bundle.getInt("charge");
		temperature = bundle.getInt("temperature");
		voltage = bundle.getInt("voltage");
		iconId = bundle.getInt("iconId");
		iconLevel = bundle.getInt("iconLevel");
		estimate = bundle.getLong("estimate");
		// The listener is optional; with none set, the estimate is only stored.
		if (estimateListener != null) {
			estimateListener.onEstimate(estimate);
		}
	}

	/**
	 * The string resource that names the charge state.
	 */
	public int getStateText() {
		if (status == BatteryManager.BATTERY_STATUS_CHARGING)
			return R.string.battery_state_charging;
		if (status == BatteryManager.BATTERY_STATUS_FULL)
			return R.string.battery_state_full;
		// Status 0 splits on statusExtra: 1 gives not charging, and any other value gives
		// discharging. Unknown and any other status fall through to the last line.
		if (status == 0)
			return statusExtra == 1 ? R.string.battery_state_not_charging : R.string.battery_state_discharging;
		return R.string.battery_state_unknown;
	}
}
