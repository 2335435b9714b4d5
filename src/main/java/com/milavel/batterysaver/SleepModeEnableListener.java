/*
 * Applies the sleep-mode settings when the dialog is confirmed and returns RESULT_OK with flags 1,
 * so the mode list records mode 2. It sets manual brightness at a tenth of full after saving the
 * previous brightness on the dialog, and it silences the ringer. When deviceSizeFlag is below 3 it
 * also turns mobile data off. It turns airplane mode on below API 17, switches Wi-Fi and Bluetooth
 * off, and sets a 15-second screen timeout. The brightness and manager state live on the dialog,
 * while the timeout values stay in this listener.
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

class SleepModeEnableListener implements View.OnClickListener
{
	/**
	 * Scratch values for the timeout step; after a successful write originalTimeout holds the
	 * value read back.
	 */
	private int originalTimeout, newTimeout ; 

	final Dialog_SleepMode dialog;

	SleepModeEnableListener(Dialog_SleepMode dialog)
	{
		this.dialog = dialog;

	}

	public void onClick(View v)
	{

		//set brightness mode
		Settings.System.putInt( dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

		//adjust ringer volume

		dialog.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		//set screen brightness

		try {
			// The previous brightness is kept. A missing setting sets it to 0 and
			// skips both brightness writes.
			dialog.previousBrightness = android.provider.Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

			// The window brightness is a 0 to 1 fraction applied to this dialog's window right
			// away.
			dialog.windowParams.screenBrightness= 0.1F;
			dialog.window.setAttributes(dialog.windowParams);

			// The system scale is 0 to 255: 255.0 * 0.1 is about 25.5, which the cast truncates to
			// 25.
			int brightness= (int) (255.0F * 0.1F);

			Log.e("SysBackLightValue",""+brightness);


			Settings.System.putInt(dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);

		}catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException",""+e.toString());

			dialog.previousBrightness = 0;
			Toast.makeText(dialog,dialog.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}

		// Devices with deviceSizeFlag below 3 also get mobile data turned off; both branches then
		// handle airplane mode identically.
		if(dialog.deviceSizeFlag < 3){

			//for off Mobile data
			try {
				if(BatteryConstants.isMobileDataEnabled(dialog))
				{
					BatteryConstants.setMobileDataEnabled(false,dialog);
				}
			}catch(Exception e)
			{
				Log.e("mobiledata",""+e.toString());
			}
			//for on Flight mode
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				try
				{
					// A missing airplane setting reads as 0, meaning off, so it gets turned on.
					dialog.airplaneModeOn = Settings.System.getInt(dialog.getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+dialog.airplaneModeOn);

					// airplaneModeOn is false inside this block, so the ternary writes 1 and the
					// broadcast carries state true.
					if(!dialog.airplaneModeOn)
					{
						if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
						{
							Settings.System.putInt
									(dialog.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, dialog.airplaneModeOn?0:1);


							Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", !dialog.airplaneModeOn);
							dialog.sendBroadcast(intent);
						}
					}
				}catch(Exception e)
				{
					Log.e("flightmode_enable",""+e.toString());
				}
			}
		}else if(dialog.deviceSizeFlag >= 3){
			//for on Flight mode
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				try
				{
					// Same read, write and broadcast as the branch above, without the mobile data
					// step.
					dialog.airplaneModeOn = Settings.System.getInt(dialog.getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable",""+dialog.airplaneModeOn);

					if(!dialog.airplaneModeOn)
					{
						if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
						{
							Settings.System.putInt
									(dialog.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, dialog.airplaneModeOn?0:1);


							Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", !dialog.airplaneModeOn);
							dialog.sendBroadcast(intent);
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


		//for screen

		newTimeout = 30*500;

		try
		{
			// 30 * 500 = 15000 ms, a 15-second timeout; getInt without a default throws when the
			// setting is missing, which skips the write.
			originalTimeout = Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", ""+newTimeout);

			Log.e("screenTimeoutMillis", ""+originalTimeout);
			Settings.System.putInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeout);
			originalTimeout = Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", ""+originalTimeout);
		} catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", ""+e.toString());
		}


		// Flags 1 tells ModeListFragment.onActivityResult to check sleep mode and store mode 2.
		dialog.launchIntent.setFlags(1);
		dialog.setResult(Activity.RESULT_OK,dialog.launchIntent);
		dialog.finish();
	}


}
