/*
 * Reads and writes four boolean flags in the "quick_charge" preferences file. Each flag is false
 * until it is written. Every setter commits at once, so a read right after it sees the new value.
 * canShowFullChargeAlert does not use a flag; it reads the plug state straight from the sticky
 * battery broadcast.
 */
package com.milavel.batterysaver.quickcharger.fastercharger;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * Quick-charge flags kept in one preferences file, so the tab and the battery service share them.
 */
public class QuickChargeHelper
{
	private static SharedPreferences prefs(Context context) {
		// Opened on each call; every place that reads these flags has to use the same file name
		// and mode.
		return context.getSharedPreferences("quick_charge", Context.MODE_MULTI_PROCESS);
	}

	public static boolean isQuickChargerConnected(Context context) {
		return prefs(context).getBoolean("charger_connected", false);
	}

	public static void setQuickChargerConnected(Context context, boolean connected) {
		// commit writes synchronously and returns whether it succeeded; the result is not used.
		prefs(context).edit().putBoolean("charger_connected", connected).commit();
	}

	public static boolean isQuickChargeEnabled(Context context) {
		return prefs(context).getBoolean("quick_charge_enabled", false);
	}

	public static void setQuickChargeEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("quick_charge_enabled", enabled).commit();
	}

	public static boolean isFullChargeAlertShowing(Context context) {
		return prefs(context).getBoolean("full_charge_alert_showing", false);
	}

	public static void setFullChargeAlertShowing(Context context, boolean showing) {
		prefs(context).edit().putBoolean("full_charge_alert_showing", showing).commit();
	}

	public static boolean isLowBatteryAlertShowing(Context context) {
		return prefs(context).getBoolean("low_battery_alert_showing", false);
	}

	public static void setLowBatteryAlertShowing(Context context, boolean showing) {
		prefs(context).edit().putBoolean("low_battery_alert_showing", showing).commit();
	}

	/**
	 * The full-charge alert tells the user to unplug, so it is shown only while the phone is
	 * plugged in, as the last battery broadcast tells.
	 */
	public static boolean canShowFullChargeAlert(Context context) {
		// A null receiver registers nothing; the call just returns the current sticky battery
		// intent, or null if there is none.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Plug type 0 means running on battery, and any AC, USB or wireless value counts as
		// plugged. A missing intent gives false.
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0;
	}
}
