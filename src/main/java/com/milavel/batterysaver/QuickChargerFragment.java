/*
 * Quick charger tab. onCreateView builds the views, reads the quick-charge state once and
 * registers a battery receiver that stays registered until onDestroyView. Background work reaches
 * the views through ChargeController, which posts text to the UI thread. The other helpers set the
 * progress, start and stop the rotor and switch automatic sync. The package-visible battery fields
 * feed updateBatteryDisplay.
 */
package com.milavel.batterysaver;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeHelper;
import com.milavel.batterysaver.utils.BatteryConstants;
import com.milavel.batterysaver.utils.RotatView;
import com.milavel.batterysaver.utils.RotationController;

/**
 * Quick Charger tab: shows the battery's figures from each battery broadcast and runs quick
 * charge (ChargeProgressTask) from its charge button while the rotor turns.
 */
public class QuickChargerFragment extends Fragment {
	/**
	 * Battery figures read by updateBatteryDisplay; percent, plugged, health and technology must
	 * be set before it runs.
	 */
	int health, iconSmall, plugged, temperature, voltage, level, status, scale, percent;
	boolean present;
	String technology;
	boolean running;
	ChargeProgressTask progressTask;
	TextView statusText;
	Intent settingsIntent;
	ChargeController chargeController;
	Ringtone soundPlayer;
	private RotatView rotatView;
	private ProgressBar progress;
	private TextView percentText, temperatureText, voltageText, pluggedText, healthText, technologyText;
	private BatteryStatusReceiver batteryReceiver;

	/**
	 * Refreshes statusText from a background thread by posting it to the UI thread.
	 */
	class ChargeController {
		void refreshChargeState() {
			// chargeStateText is evaluated on the calling thread; only setting the text is posted
			// to the UI thread.
			getActivity().runOnUiThread(new SetTextRunnable(QuickChargerFragment.this, chargeStateText()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_quick_charger, container, false);
		rotatView = (RotatView) rootView.findViewById(R.id.rotatView);
		rotatView.setRotatDrawableResource(R.drawable.qc_rotor);
		progress = (ProgressBar) rootView.findViewById(R.id.progress);
		statusText = (TextView) rootView.findViewById(R.id.statusText);
		percentText = (TextView) rootView.findViewById(R.id.percentText);
		temperatureText = (TextView) rootView.findViewById(R.id.temperatureText);
		voltageText = (TextView) rootView.findViewById(R.id.voltageText);
		pluggedText = (TextView) rootView.findViewById(R.id.pluggedText);
		healthText = (TextView) rootView.findViewById(R.id.healthText);
		technologyText = (TextView) rootView.findViewById(R.id.technologyText);
		rootView.findViewById(R.id.chargeButton).setOnClickListener(new ChargeToggleListener(this));
		// Opened by StartActivityListener from the settings view; this action shows the system
		// battery usage screen.
		settingsIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		rootView.findViewById(R.id.settingsView).setOnClickListener(new StartActivityListener(this));
		chargeController = new ChargeController();
		soundPlayer = RingtoneManager.getRingtone(getActivity(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// Runs before the receiver is registered, so the state text is set even before the first
		// battery broadcast.
		refreshChargeState();

		// A sticky broadcast: the last battery state arrives as soon as the receiver is registered.
		batteryReceiver = new BatteryStatusReceiver(this);
		getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so the receiver does not outlive its views.
		getActivity().unregisterReceiver(batteryReceiver);
	}

	/**
	 * Without a charger quick charge has no effect, so it reads as off whatever the stored flag.
	 */
	private String chargeStateText() {
		// The charger check comes first, so an unplugged device never reports quick charge as on
		// or off.
		if (!QuickChargeHelper.isQuickChargerConnected(getActivity()))
			return getString(R.string.qc_state_unplugged);
		return getString(QuickChargeHelper.isQuickChargeEnabled(getActivity()) ? R.string.qc_state_on : R.string.qc_state_off);
	}

	/**
	 * Shows whether quick charge is on; the rotor stops once it is off. UI thread only.
	 */
	void refreshChargeState() {
		// Only stops the rotor; starting it again is left to resetProgressUi.
		if (!QuickChargeHelper.isQuickChargeEnabled(getActivity()))
			stopAnimation();
		statusText.setText(chargeStateText());
	}

	/**
	 * Quick charge is off: automatic sync, paused while it held, is turned back on.
	 */
	void showFullyCharged() {
		sendCommand("START");
		stopAnimation();
		progress.setProgress(progress.getMax());
		statusText.setText(R.string.qc_fully_charged);
	}

	/**
	 * STOP pauses automatic sync while quick charge holds; START turns it back on.
	 */
	void sendCommand(String command) {
		// Sync turns on only for the exact string START; STOP or any other value turns it off.
		ContentResolver.setMasterSyncAutomatically(command.equals("START"));
	}

	void stopAnimation() {
		RotationController.stop(rotatView);
	}

	void onChargeComplete() {
		statusText.setText(R.string.qc_charge_complete);
	}

	void setProgress(int step) {
		progress.setProgress(step);
	}

	void resetProgressUi() {
		progress.setProgress(0);
		// The bar resets to 0 before the rotor starts again.
		RotationController.start(rotatView);
	}

	/**
	 * Temperature comes in tenths of a degree Celsius and voltage in millivolts.
	 */
	static void updateBatteryDisplay(QuickChargerFragment fragment, int temperature, int voltage) {
		// Values of 315 and 4200 show as 31.5 and 4200. plugged is looked up in pluggedNames by
		// its decimal string, so 2 becomes "2". health indexes qc_health_names directly, so the
		// array must cover every health value received.
		fragment.percentText.setText(fragment.getString(R.string.qc_percent, fragment.percent));
		fragment.temperatureText.setText(fragment.getString(R.string.qc_temperature, temperature / 10f));
		fragment.voltageText.setText(fragment.getString(R.string.qc_voltage, voltage));
		fragment.pluggedText.setText(fragment.getString(R.string.qc_plugged, BatteryConstants.pluggedNames.get(String.valueOf(fragment.plugged))));
		fragment.healthText.setText(fragment.getString(R.string.qc_health, fragment.getResources().getStringArray(R.array.qc_health_names)[fragment.health]));
		fragment.technologyText.setText(fragment.getString(R.string.qc_technology, fragment.technology));
	}
}
