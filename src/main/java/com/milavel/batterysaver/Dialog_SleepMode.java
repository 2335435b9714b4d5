/*
 * Shows the sleep-mode confirmation dialog and hands OK and cancel to SleepModeEnableListener and
 * SleepModeCancelListener, each given this activity. onCreate first reads the stored device size
 * flag and fetches the audio service and window attributes. Package-visible fields such as
 * audioManager, window and launchIntent can be reached by those listeners in the same package.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog_SleepMode extends Activity 
{
	private TextView okButton,cancelButton;
	private LinearLayout mobileDataLayout,vibrateLayout,phoneOnLayout;
	Intent launchIntent;
	Window window;
	WindowManager.LayoutParams windowParams;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	AudioManager audioManager;
	protected WifiManager wifiManager;
	protected BluetoothAdapter bluetoothAdapter;
	boolean airplaneModeOn;
	int previousBrightness, deviceSizeFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_sleepmode);

		launchIntent = getIntent();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// Device size category, 0 when unset; unlike the saving-mode dialog, no rows are hidden
		// here for any value.
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);
		okButton = (TextView)findViewById(R.id.btnsleepmodeok);
		cancelButton = (TextView)findViewById(R.id.btnsleepmodecancel);
		mobileDataLayout = (LinearLayout)findViewById(R.id.llmobile_data);
		vibrateLayout = (LinearLayout)findViewById(R.id.llvibrate);
		phoneOnLayout = (LinearLayout)findViewById(R.id.llphone_on);

		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		window = getWindow();
		windowParams = window.getAttributes();

		// on sleep mode ok button handler
		okButton.setOnClickListener(new SleepModeEnableListener(this));
		cancelButton.setOnClickListener(new SleepModeCancelListener(this));
		
	}
}
