/*
 * Wraps a battery broadcast intent and turns its temperature and voltage extras into display
 * strings.
 */
package com.milavel.batterysaver.control;

import android.content.Intent;
import android.os.BatteryManager;

public class BatteryInfo {
	Intent intent;

	public BatteryInfo(Intent batteryIntent) {
		intent = batteryIntent;
	}

	public String getTemperature() {
		// The extra is in tenths of a degree, so 312 shows as 31.2°C; a missing extra gives -1,
		// shown as -0.1°C.
		return (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1))
				/ 10.0f + "°C";
	}

	public String getVoltage() {
		return (intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)) + "mV";
	}
}
