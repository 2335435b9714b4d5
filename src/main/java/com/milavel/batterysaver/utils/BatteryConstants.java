/*
 * Static values that live as long as the process and are shared by every screen, plus two
 * TelephonyManager calls that read and set mobile data. Nothing here resets the values, so each
 * reader sees what the last writer stored.
 */
package com.milavel.batterysaver.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared across the screens, and the mobile data switch the mode dialogs use.
 */
public class BatteryConstants
{
	/**
	 * One shared instance; the battery values are written into it and read back from it.
	 */
	public static BatteryState state = new BatteryState();
	public static Map<String,String> pluggedNames = new HashMap<String,String>();
	// The custom mode's standby choices; ApplyModeClickListener maps each index to a timeout.
	public static String[] standbyTimes = {"15 seconds", "30 seconds", "1 minute", "2 minutes", "5 minutes", "10 minutes"};
	public static int infoCounter;
	public static boolean brightnessSaved;

	public static boolean isMobileDataEnabled(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Reports the current state of the system's mobile data switch.
		return telephonyManager.isDataEnabled();
	}

	/**
	 * Needs MODIFY_PHONE_STATE (or carrier privileges); without it the call throws, and the
	 * callers log that.
	 */
	public static void setMobileDataEnabled(boolean enabled, Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.setDataEnabled(enabled);
	}
}
