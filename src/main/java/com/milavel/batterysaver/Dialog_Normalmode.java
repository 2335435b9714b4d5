/*
 * Shows the normal-mode confirmation dialog and hands OK and cancel to NormalModeEnableListener
 * and NormalModeCancelListener, each given this activity. onCreate reads the stored device size
 * flag and fetches the audio service and window attributes before the listeners are attached.
 * Package-visible fields such as audioManager and launchIntent can be reached by those listeners
 * in the same package.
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

public class Dialog_Normalmode extends Activity
{
	private TextView okButton, cancelButton;
	private LinearLayout mobileDataLayout, vibrateLayout;
	Intent launchIntent;
	private Window window;
	private WindowManager.LayoutParams windowParams;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	AudioManager audioManager;
	protected WifiManager wifiManager;
	protected BluetoothAdapter bluetoothAdapter;
	boolean airplaneModeOn;
	/**
	 * Device size category from the default preferences; 0 when none has been stored.
	 */
	int  deviceSizeFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_normalmode);
		launchIntent = getIntent();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);
		okButton = (TextView)findViewById(R.id.btnsleepmodeok);
		cancelButton = (TextView)findViewById(R.id.btnsleepmodecancel);
		mobileDataLayout = (LinearLayout)findViewById(R.id.llmobile_data);
		vibrateLayout = (LinearLayout)findViewById(R.id.llvibrate);

		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		window = getWindow();
		windowParams = window.getAttributes();

		// Ok button handler
		okButton.setOnClickListener(new NormalModeEnableListener(this));
		// Both buttons are plain TextViews, so clicks reach these listeners only through
		// setOnClickListener.
		cancelButton.setOnClickListener(new NormalModeCancelListener(this));		
	}
}
