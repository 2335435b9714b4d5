/*
 * Applies the normal-mode settings when the dialog's enable button is pressed, then closes the
 * dialog with flags 1 so the mode list records normal mode. It sets the ringer to normal and
 * brightness to automatic, turns mobile data off when deviceSizeFlag is below 3, turns airplane
 * mode on only below API 17, disables Bluetooth if it is on, and sets a one-minute screen timeout.
 * The mobile data, airplane, Bluetooth and timeout steps each catch their own failures, so later
 * steps still run.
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

import com.milavel.batterysaver.utils.BatteryConstants;

class NormalModeEnableListener implements View.OnClickListener
{
	/**
	 * Scratch values for the timeout step only; after a successful write originalTimeout holds the
	 * value read back, not the one from before.
	 */
	private int originalTimeout, newTimeout; 

	final Dialog_Normalmode dialog;

	NormalModeEnableListener(Dialog_Normalmode dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{

		//adjust ringer volume

		dialog.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);


		//set brightness mode
		Settings.System.putInt( dialog.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);


		// Devices with deviceSizeFlag below 3 also get mobile data turned off; both branches then
		// handle airplane mode in the same way.
		if(dialog.deviceSizeFlag < 3){
			
			//for off Mobile data
			
			try {
				// Any exception from the mobile data helpers is logged and the remaining steps
				// continue.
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
					// AIRPLANE_MODE_ON is read with a default of 0, so a missing value counts as
					// off and leads to a write.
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

							// The change is announced with the airplane-mode-changed broadcast
							// after the settings write, carrying the new state.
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

		//for Wifi
		
		dialog.wifiManager = (WifiManager) dialog.getSystemService(Context.WIFI_SERVICE);
		if (dialog.wifiManager.isWifiEnabled()) {
			dialog.wifiManager.setWifiEnabled(true);
		}
		
//		for off Bluetooth
		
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

		newTimeout = 60*1000;

		// 60 * 1000 ms is a one-minute timeout; getInt without a default throws when the setting
		// is missing, which skips the write and keeps the current timeout.
		try
		{
			originalTimeout = Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("newTimeoutTime", ""+newTimeout);

			Log.e("screenTimeoutMillis", ""+originalTimeout);
			Settings.System.putInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeout);
			// Reading the value again after the write logs what the system actually stored.
			originalTimeout = Settings.System.getInt(dialog.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

			Log.e("screenTimeoutMillis", ""+originalTimeout);
		} catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			Log.e("screenTimeoutMillis SettingNotFoundException ", ""+e.toString());
		}


		// Flags 1 tells ModeListFragment.onActivityResult that normal mode was applied; finish
		// delivers the result to it.
		dialog.launchIntent.setFlags(1);
		dialog.setResult(Activity.RESULT_OK,dialog.launchIntent);
		dialog.finish();
	}

	
}
