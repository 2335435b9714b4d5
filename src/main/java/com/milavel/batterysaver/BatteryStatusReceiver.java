/*
 * Handles battery-change broadcasts for a QuickChargerFragment. It first sets or clears the
 * quick-charger connected flag from the plug extra and asks the fragment to refresh. It then
 * copies each battery extra into the fragment's fields and the shared BatteryConstants.state,
 * logging every value. Last, it fills the plug-type name table and has the fragment redraw from
 * the stored temperature and voltage.
 */
package com.milavel.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeHelper;
import com.milavel.batterysaver.utils.BatteryConstants;

class BatteryStatusReceiver extends BroadcastReceiver
{
	final QuickChargerFragment fragment;
	BatteryStatusReceiver(QuickChargerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Default -1 keeps a missing extra from counting as unplugged; only an explicit 0 (on
		// battery) clears the quick-charger flag, and any charger (above 0) sets it.
		if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == 0) {
			QuickChargeHelper.setQuickChargerConnected(context, false);
			fragment.refreshChargeState();
		} else if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0) {
			QuickChargeHelper.setQuickChargerConnected(context, true);
			fragment.refreshChargeState();
		}
		// Each extra is copied into the fragment and logged under its own tag; int extras that are
		// absent read as 0.
		fragment.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
		Log.e("health", String.valueOf(fragment.health));
		fragment.iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
		Log.e("icon_small", String.valueOf(fragment.iconSmall));
		fragment.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		Log.e("plugged", String.valueOf(fragment.plugged));
		// These two come from the extras Bundle; technology stays null when that extra is absent.
		fragment.present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
		Log.e("present", String.valueOf(fragment.present));
		fragment.technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
		Log.e("technology", String.valueOf(fragment.technology));
		fragment.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
	    Log.e("temperature", String.valueOf(fragment.temperature));
		fragment.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		Log.e("voltage", String.valueOf(fragment.voltage));

		fragment.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		Log.e("level", String.valueOf(fragment.level));
		fragment.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		Log.e("status", String.valueOf(fragment.status));
		fragment.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
		Log.e("scale", String.valueOf(fragment.scale));
		// Integer percentage that truncates: level 37 with scale 50 gives 3700 / 50 = 74, and
		// level 1 with scale 3 gives 33.
		fragment.percent = (fragment.level*100) / fragment.scale;
		
		// Mirrors the readings into shared state so code outside this fragment can read them.
		BatteryConstants.state.setHealth(fragment.health);
		BatteryConstants.state.setLevel(fragment.level);
		BatteryConstants.state.setPlugged(fragment.plugged);
		BatteryConstants.state.setScale(fragment.scale);
		BatteryConstants.state.setStatus(fragment.status);
		BatteryConstants.state.setTechnology(fragment.technology);
		BatteryConstants.state.setTemperature(fragment.temperature);
		BatteryConstants.state.setVoltage(fragment.voltage);
		
		// Keys are the string form of the plug codes; 1, 2 and 4 match BatteryManager's AC, USB
		// and wireless values.
		BatteryConstants.pluggedNames.put("0", "Unknown");
		BatteryConstants.pluggedNames.put("1", "AC");
		BatteryConstants.pluggedNames.put("2", "USB");
		BatteryConstants.pluggedNames.put("3", "Unknown");
		BatteryConstants.pluggedNames.put("4", "Wireless");
		
		QuickChargerFragment.updateBatteryDisplay(fragment, BatteryConstants.state.getTemperature(),  BatteryConstants.state.getVoltage());
		
	}
}
