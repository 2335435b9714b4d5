/*
 * Shows the saving-mode confirmation dialog and hands OK and cancel to SavingModeEnableListener
 * and SavingModeCancelListener, each given this activity. On larger device size categories it
 * first hides three option rows. All package-visible state, such as audioManager, the window
 * attributes and the launch Intent, is set in onCreate before the listeners are attached.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog_SavingMode extends Activity 
{
	private TextView okButton,cancelButton;
	private LinearLayout mobileDataLayout,vibrateLayout,phoneOnLayout;
	Intent launchIntent;
	Window window;
	WindowManager.LayoutParams windowParams;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	AudioManager audioManager;
	WifiManager wifiManager;
	protected BluetoothAdapter bluetoothAdapter;
	boolean airplaneModeOn;
	int newTimeout, originalTimeout, previousBrightness,deviceSizeFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_savingmode);

		// Sharedpreferences initialization
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);
		launchIntent = getIntent();
		window = getWindow();
		windowParams = window.getAttributes();

		// System Service initialization
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		okButton = (TextView)findViewById(R.id.btnsavingmodeok);
		cancelButton = (TextView)findViewById(R.id.btnsavingmodecancel);
		mobileDataLayout = (LinearLayout)findViewById(R.id.llmobile_data);
		vibrateLayout = (LinearLayout)findViewById(R.id.llvibrate);
		phoneOnLayout = (LinearLayout)findViewById(R.id.llphone_on);

		// A stored flag of 3 or more hides the vibrate, phone-on and mobile-data rows. The default
		// of 0 when nothing is stored, or any value up to 2, keeps all three visible.
		if(deviceSizeFlag>=3)
		{
			vibrateLayout.setVisibility(View.GONE);
			phoneOnLayout.setVisibility(View.GONE);
			mobileDataLayout.setVisibility(View.GONE);
		}

		// Ok button handler
		okButton.setOnClickListener(new SavingModeEnableListener(this));
		cancelButton.setOnClickListener(new SavingModeCancelListener(this));
	}
}
