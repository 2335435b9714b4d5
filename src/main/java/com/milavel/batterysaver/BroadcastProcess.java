/*
 * Keeps one BatteryReceiverSetup for the whole process and starts BatteryService on request.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.content.Intent;

import com.milavel.batterysaver.control.BatteryService;

import unnamed.BatteryReceiverSetup;

/**
 * Starts the battery service for MainActivity, which binds to it with flag 0 and so needs it
 * running, and keeps the shared receiver setup.
 */
public class BroadcastProcess {
	static BatteryReceiverSetup receiverSetup;

	/**
	 * Only the first call creates the setup; later calls, even from another activity, keep the
	 * first one.
	 */
	static void register(Activity activity) {
		if (receiverSetup == null) {
			receiverSetup = new BatteryReceiverSetup(activity);
		}
	}

	static void start(Activity activity) {
		activity.startService(new Intent(activity, BatteryService.class));
	}
}
