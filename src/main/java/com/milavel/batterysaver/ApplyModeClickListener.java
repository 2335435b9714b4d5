/*
 * Pushes a custom mode into system settings in a fixed order, then saves it as JSON and closes the
 * dialog with a result. Each flag is read under the name its toggle listener sets:
 * isAutoBrightness holds the mute box, isWifiOff the vibrate box, isNotifyLow the wifi box,
 * isNotifyFull the bluetooth box, isBluetoothOff the sync box and isGpsOff the mobile data box.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.milavel.batterysaver.utils.BatteryConstants;

/**
 * OK handler of the custom mode dialog. It applies modeSettings (paired with the checkboxes as
 * Dialog_CustomMode loads them), stores them under "adMode_data" and returns flag 1.
 */
class ApplyModeClickListener implements View.OnClickListener
{
	// Screen-off timeouts in ms, one per row of BatteryConstants.standbyTimes.
	private static final int[] STANDBY_MILLIS = {15000, 30000, 60000, 120000, 300000, 600000};

	final Dialog_CustomMode dialog;

	ApplyModeClickListener(Dialog_CustomMode dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		//set brightness mode
		Settings.System.putInt( dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

		//set screen brightness from the threshold percent
		try {
			// previousBrightness is read before anything is written. If this read throws, neither
			// the window nor the system brightness changes.
			dialog.previousBrightness = Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			int percent = dialog.modeSettings.getThreshold();
			// The window takes 0.0 to 1.0 and the system setting takes 0 to 255. A threshold of 40
			// gives 0.4 here and 40 * 255 / 100 = 102 below, with integer division dropping any
			// fraction.
			dialog.windowParams.screenBrightness = percent / 100.0F;
			dialog.window.setAttributes(dialog.windowParams);
			Settings.System.putInt(dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, percent * 255 / 100);
		}catch (Settings.SettingNotFoundException e) {
			Log.e("SettingNotFoundException",""+e.toString());
			dialog.previousBrightness = 0;
			Toast.makeText(dialog,dialog.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}

		//screen timeout from the standby row
		dialog.newTimeout = STANDBY_MILLIS[dialog.standbyIndex];
		// dialog.standbyIndex has to be 0 to 5 to index STANDBY_MILLIS; row 3, for example, writes
		// 120000 ms here.
		Settings.System.putInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, dialog.newTimeout);

		//ringer: mute before vibrate
		try {
			// Silent wins over vibrate when both boxes are ticked, and with neither ticked the
			// ringer goes back to normal. A failure is only logged, and the remaining steps still
			// run.
			if(dialog.modeSettings.isAutoBrightness())
			{
				dialog.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			else if(dialog.modeSettings.isWifiOff())
			{
				dialog.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			}
			else
			{
				dialog.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		}catch (Exception e)
		{
			Log.e("ringer",""+e.toString());
		}

		//wifi
		dialog.wifiManager.setWifiEnabled(dialog.modeSettings.isNotifyLow());

		//bluetooth
		try {
			// A device without bluetooth has a null default adapter, and this step is skipped.
			if(dialog.bluetoothAdapter!=null)
			{
				if(dialog.modeSettings.isNotifyFull())
				{
					dialog.bluetoothAdapter.enable();
				}
				else
				{
					dialog.bluetoothAdapter.disable();
				}
			}
		} catch (Exception e) {
			Log.e("bluetooth",""+e.toString());
		}

		//sync
		if(dialog.modeSettings.isBluetoothOff())
		{
			dialog.enableMasterSync();
		}
		else
		{
			dialog.disableMasterSync();
		}

		//mobile data
		try {
			BatteryConstants.setMobileDataEnabled(dialog.modeSettings.isGpsOff(),dialog);
		}catch(Exception e)
		{
			Log.e("mobiledata",""+e.toString());
		}

		dialog.prefsEditor.putString("adMode_data", new Gson().toJson(dialog.modeSettings));
		dialog.prefsEditor.commit();

		// Flag 1 tells ModeListFragment the mode was confirmed.
		dialog.launchIntent.setFlags(1);
		dialog.setResult(Activity.RESULT_OK,dialog.launchIntent);
		dialog.finish();
	}
}
