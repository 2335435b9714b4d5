/*
 * Robolectric helper that lets MainActivity bind to a real BatteryService. start creates the
 * service, registers its binder for bindService, launches the activity from the launcher intent
 * and drains the main looper. battery sends a sticky ACTION_BATTERY_CHANGED with fixed health,
 * temperature and voltage, which the service's receiver handles during idle. Tests call start
 * first, because battery and settings need the app already set up.
 */
package com.milavel.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.milavel.batterysaver.control.BatteryService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part: runs the service as the system would and starts the app from its launcher intent. */
final class AppHost {
	static BatteryService service;

	/** Starts the app from the launcher's intent as it is, then taps the tab at that index (0: stays on Status). */
	static MainActivity start(int tab) {
		Application app = RuntimeEnvironment.getApplication();
		// create runs onCreate, which registers the battery receiver and posts the foreground
		// task.
		service = Robolectric.buildService(BatteryService.class).create().get();
		// Without this, the activity's bindService would not receive the service's messenger
		// binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BatteryService.class), service.onBind(null));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup takes the activity through create, start, resume and visible.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Runs posted work, such as the service's foreground task and the binding callbacks.
		idle();
		if (tab > 0) {
			((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(tab).performClick();
			idle();
		}
		return activity;
	}

	/** Opens Settings from the main screen's menu, as MainActivity hands it over. */
	static ActivitySettings settings(MainActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.action_setting);
		// Builds Settings from the intent that the menu click started, with whatever extras
		// MainActivity put in it.
		return Robolectric.buildActivity(ActivitySettings.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	static void battery(Context context, int level, int status, int plugged) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		// With scale 100, the level is already the percent: level 40 shows 40.
		intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
		intent.putExtra(BatteryManager.EXTRA_STATUS, status);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
		intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
		intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		// 312 tenths of a degree is 31.2 °C; the voltage is 4100 mV.
		intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
		intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
		context.sendStickyBroadcast(intent);
		// The receiver runs only when the looper is drained, so the service has handled the
		// broadcast when this returns.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
