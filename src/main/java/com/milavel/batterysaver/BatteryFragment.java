/*
 * Draws the battery level, charge state, temperature, voltage and a time estimate into the status
 * tab. It reads the BatteryStatus that MainActivity owns and registers itself as that object's
 * estimateListener while its view exists. Later estimates from the service then redraw everything
 * through onEstimate, and onDestroyView removes the link.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavel.batterysaver.control.BatteryStatus;
import com.milavel.batterysaver.control.BatteryInfo;
import com.milavel.batterysaver.control.EstimateListener;
import com.milavel.batterysaver.utils.CircleProgress;

/**
 * Status tab: shows MainActivity.batteryStatus, and shows it again each time the service sends a
 * new one (its estimate reaches this fragment as the status's estimateListener).
 */
public class BatteryFragment extends Fragment implements EstimateListener {
	/**
	 * Shared with MainActivity, not owned here; only its estimateListener is written.
	 */
	private BatteryStatus batteryStatus;
	private CircleProgress circleProgress;
	private TextView levelText, stateText, temperatureText, voltageText, timeLeftText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_battery, container, false);
		circleProgress = (CircleProgress) rootView.findViewById(R.id.battery_circle);
		levelText = (TextView) rootView.findViewById(R.id.battery_level);
		stateText = (TextView) rootView.findViewById(R.id.battery_state);
		temperatureText = (TextView) rootView.findViewById(R.id.battery_temperature);
		voltageText = (TextView) rootView.findViewById(R.id.battery_voltage);
		timeLeftText = (TextView) rootView.findViewById(R.id.battery_time_left);
		batteryStatus = ((MainActivity) getActivity()).batteryStatus;
		batteryStatus.estimateListener = this;
		// Fills the views at once with the estimate already held, without waiting for the next
		// callback.
		onEstimate(batteryStatus.estimate);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		batteryStatus.estimateListener = null;
	}

	/**
	 * time is an absolute wall-clock time in milliseconds, and values of 0 or less show the
	 * unknown text. Every call also redraws the level, the state text, the temperature and the
	 * voltage.
	 */
	public void onEstimate(long time) {
		circleProgress.animateProgress(batteryStatus.level);
		levelText.setText(getString(R.string.battery_level_value, batteryStatus.level));
		stateText.setText(batteryStatus.getStateText());
		// The sticky battery broadcast, as the service last received it.
		Intent battery = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			BatteryInfo info = new BatteryInfo(battery);
			temperatureText.setText(getString(R.string.battery_temperature, info.getTemperature()));
			voltageText.setText(getString(R.string.battery_voltage, info.getVoltage()));
		}
		// Minutes left from now: an estimate 5,400,000 ms ahead gives 90, shown as 1 hour and 30
		// minutes.
		long minutes = (time - System.currentTimeMillis()) / 60000;
		if (time > 0 && batteryStatus.status == BatteryManager.BATTERY_STATUS_CHARGING) {
			timeLeftText.setText(getString(R.string.battery_full_in, minutes / 60, minutes % 60));
		} else if (time > 0 && batteryStatus.status == 0) {
			timeLeftText.setText(getString(R.string.battery_empty_in, minutes / 60, minutes % 60));
		} else {
			timeLeftText.setText(R.string.battery_time_unknown);
		}
	}
}
