/*
 * Applies the power-saving settings when the saving-mode dialog is confirmed and returns RESULT_OK
 * with flags 1, so the mode list records mode 1. It switches brightness to manual at a quarter of
 * full after saving the previous system brightness on the dialog. When deviceSizeFlag is below 3
 * it also sets the ringer to vibrate and turns mobile data off. It turns airplane mode off below
 * API 17, turns Wi-Fi and Bluetooth off, and sets a 30-second screen timeout. The previous
 * brightness, the timeout values and the manager references are all kept on the dialog.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.milavel.batterysaver.utils.BatteryConstants;

class SavingModeEnableListener implements View.OnClickListener
{
	final Dialog_SavingMode dialog;

	SavingModeEnableListener(Dialog_SavingMode dialog){
		this.dialog = dialog;
	}

	public void onClick(View v)
	{

		//set brightness mode
		Settings.System.putInt( dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

		//set screen brightness
		try {
			// The previous system brightness is kept before being overwritten. If the setting is
			// missing, previousBrightness becomes 0 and neither brightness changes.
			dialog.previousBrightness = android.provider.Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

			// The window brightness is a 0 to 1 fraction applied to this dialog's own window right
			// away.
			dialog.windowParams.screenBrightness= 0.25F;
			dialog.window.setAttributes(dialog.windowParams);
			// The system setting uses a 0 to 255 scale: 255.0 * 0.25 = 63.75, which the cast
			// truncates to 63.
			int brightness= (int) (255.0F * 0.25F);
			Log.e("SysBackLightValue",""+brightness);
			Settings.System.putInt(dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		}catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException",""+e.toString());
			dialog.previousBrightness = 0;
			// The toast only appears when the brightness setting could not be read, and its text
			// comes from a string resource.
			Toast.makeText(dialog,dialog.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}

		// deviceSizeFlag below 3 adds the vibrate ringer and mobile data steps; both branches
		// handle airplane mode the same way.
		if(dialog.deviceSizeFlag < 3) {
			//adjust ringer volume
			try {
				// A failure to change the ringer is swallowed so that the remaining steps still
				// run.
				dialog.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			}catch (Exception e)
			{

			}
			//for off Mobile data
			try
			{
				if(BatteryConstants.isMobileDataEnabled(dialog))
				{
					BatteryConstants.setMobileDataEnabled(false,dialog);
				}
			}catch(Exception e)
			{
				Log.e("mobiledata",""+e.toString());
			}


			//for off Flight mode

			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				try
				{
					// A missing airplane setting reads as 0, meaning off, so nothing is written.
					dialog.airplaneModeOn = Settings.System.getInt(dialog.getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+dialog.airplaneModeOn);
					// airplaneModeOn is true inside this block, so the ternary writes 0 and the
					// broadcast carries state false.
					if(dialog.airplaneModeOn)
					{
						if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
						{
							Settings.System.putInt
									(dialog.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, dialog.airplaneModeOn?0:1);


							// The new state is announced with the airplane-mode-changed broadcast
							// after the settings write.
							Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", !dialog.airplaneModeOn);
							dialog.sendBroadcast(intent);
							Log.e("if","if");
						}

					}
				}catch(Exception e)
				{
					Log.e("flightmode_enable",""+e.toString());
				}
			}


		}else if(dialog.deviceSizeFlag >= 3){
			//for off Flight mode
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				try
				{
					dialog.airplaneModeOn = Settings.System.getInt(dialog.getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+dialog.airplaneModeOn);
					// Same read, write and broadcast as the branch above, without the ringer and
					// mobile data steps.
					if(dialog.airplaneModeOn)
					{
						if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
						{
							Settings.System.putInt
									(dialog.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, dialog.airplaneModeOn?0:1);


							Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", !dialog.airplaneModeOn);
							dialog.sendBroadcast(intent);
							Log.e("if","if");
						}

					}
				}catch(Exception e)
				{
					Log.e("flightmode_enable",""+e.toString());
				}
			}
		}

		//for off Wifi

		dialog.wifiManager = (WifiManager) dialog.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched off only when it is currently enabled.
		if (dialog.wifiManager.isWifiEnabled()) {
			dialog.wifiManager.setWifiEnabled(false);
		}

		//for off Bluetooth

		try {
			// getDefaultAdapter returns null on devices without Bluetooth; only an adapter in
			// STATE_ON is disabled.
			dialog.bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
			if(dialog.bluetoothAdapter!=null)
			{
				if(dialog.bluetoothAdapter.getState()==BluetoothAdapter.STATE_ON)
				{
					dialog.bluetoothAdapter.disable();
				}else if(dialog.bluetoothAdapter.getState()!=BluetoothAdapter.STATE_OFF)
				{
					dialog.bluetoothAdapter.getState();
				}
			}

		} catch (Exception e) {
		}


		// 60 * 500 = 30000 ms, a 30-second timeout, stored on the dialog rather than in this
		// listener.
		dialog.newTimeout =  60*500;

		try
		{
			// getInt without a default throws when the setting is missing, which skips the write
			// and keeps the current timeout.
			dialog.originalTimeout = Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", ""+dialog.newTimeout);

			Log.e("screenTimeoutMillis", ""+dialog.originalTimeout);
			Settings.System.putInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, dialog.newTimeout);
			// The re-read replaces originalTimeout with the value the system now holds, for
			// logging.
			dialog.originalTimeout = Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", ""+dialog.originalTimeout);
		} catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", ""+e.toString());
		}
		// Flags 1 tells ModeListFragment.onActivityResult to check power saving and store mode 1.
		dialog.launchIntent.setFlags(1);
		dialog.setResult(Activity.RESULT_OK,dialog.launchIntent);
		dialog.finish();
	}

}
