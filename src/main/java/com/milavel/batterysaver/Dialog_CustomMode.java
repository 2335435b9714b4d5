/*
 * Edits a custom battery mode held as an OptionFlags object, which onCreate decodes with Gson from
 * the "adMode_data" preference string. The screen shows the mode's brightness percent and standby
 * time and sets six checkboxes from its flags. It then hands this activity to one click listener
 * per control. modeSettings is the state those listeners and onActivityResult share: the
 * brightness and standby child screens report back through onActivityResult, which writes the
 * chosen values into it and refreshes the labels.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milavel.batterysaver.utils.BatteryConstants;
import com.milavel.batterysaver.utils.OptionFlags;

public class Dialog_CustomMode extends Activity
{
	private ImageView standbyArrow,brightnessArrow;
	CheckBox wifiCheck,bluetoothCheck,muteCheck,vibrateCheck,syncCheck,mobileDataCheck;
	private TextView muteLabel,wifiLabel,bluetoothLabel,vibrateLabel,syncLabel,mobileDataLabel;
	private TextView standbyLabel,brightnessLabel,standbyText,brightnessText,screenLabel,otherLabel,networkLabel;
	private LinearLayout standbyLayout,brightnessLayout,mobileDataLayout;
	/**
	 * Brightness percent used when no mode is stored; onCreate then writes it into the fresh
	 * OptionFlags as its threshold, so a first run shows "25 %".
	 */
	private int brightness=25;
	/**
	 * Row into BatteryConstants.standbyTimes, taken from the saved interval or from a standby
	 * result; it must stay inside that array's bounds.
	 */
	int standbyIndex = 0;
	int newTimeout, originalTimeout, previousBrightness;
	Intent launchIntent;
	private TextView okButton,cancelButton;
	private SharedPreferences prefs;
	Editor prefsEditor;
	private ConnectivityManager connectivityManager;
	WifiManager wifiManager;
	BluetoothAdapter bluetoothAdapter;
	private String savedModeData;
	/**
	 * The mode being edited: the decoded object when saved data exists, otherwise a new instance.
	 */
	OptionFlags modeSettings;
	AudioManager audioManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_setting_custommode);
		launchIntent = getIntent();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		savedModeData = prefs.getString("adMode_data", "");
		Gson gson = new Gson();
		modeSettings = new OptionFlags();

		okButton = (TextView)findViewById(R.id.btnadvancemodeok);
		cancelButton = (TextView)findViewById(R.id.btnadvancemodecancel);

		standbyLayout = (LinearLayout)findViewById(R.id.llstandbytime);
		brightnessLayout = (LinearLayout)findViewById(R.id.llbrighnesssetting);
		mobileDataLayout = (LinearLayout)findViewById(R.id.llMobile_data);

		brightnessText = (TextView)findViewById(R.id.txtbrighness);
		standbyText = (TextView)findViewById(R.id.txtstandby);
		muteCheck = (CheckBox)findViewById(R.id.imgbtnadvance_mute);
		syncCheck = (CheckBox)findViewById(R.id.imgbtnadvance_sync);
		vibrateCheck = (CheckBox)findViewById(R.id.imgbtnadvance_vibrate);
		wifiCheck = (CheckBox)findViewById(R.id.imgbtnadvance_wifi);
		bluetoothCheck = (CheckBox)findViewById(R.id.imgbtnadvance_bluetooth);
		mobileDataCheck = (CheckBox)findViewById(R.id.imgbtnadvance_Mobile_data);
		networkLabel = (TextView)findViewById(R.id.lblnetwrksetting);
		screenLabel = (TextView)findViewById(R.id.lblscreen_controlsetting);
		otherLabel = (TextView)findViewById(R.id.lblothersetting);
		mobileDataLabel = (TextView)findViewById(R.id.lblMobile_data);
		wifiLabel = (TextView)findViewById(R.id.lblwifi);
		bluetoothLabel = (TextView)findViewById(R.id.lblBluetooth);
		brightnessLabel = (TextView)findViewById(R.id.lblbrighness);
		brightnessText = (TextView)findViewById(R.id.txtbrighness);
		brightnessArrow = (ImageView)findViewById(R.id.imgbrighnessarrow);

		standbyLabel = (TextView)findViewById(R.id.lblStandbytime);
		standbyText = (TextView)findViewById(R.id.txtstandby);
		standbyArrow = (ImageView)findViewById(R.id.imgStandbytimearrow);
		muteLabel = (TextView)findViewById(R.id.lblmute);
		vibrateLabel = (TextView)findViewById(R.id.lblvibrate);
		syncLabel = (TextView)findViewById(R.id.lblsynch);

		// An empty string is the getString default, so it means no mode has been stored yet; any
		// other value is parsed as OptionFlags JSON, and its threshold and interval replace the
		// defaults.
		if(!savedModeData.equalsIgnoreCase(""))
		{
			modeSettings = gson.fromJson(savedModeData,OptionFlags.class);
			brightness = modeSettings.getThreshold();
			standbyIndex = modeSettings.getInterval();
			Log.e("standbyindex",standbyIndex+"");
			Log.e("brighness",brightness+"");
		}
		else
		{
			modeSettings.setThreshold(brightness);
		}
		brightnessText.setText(brightness+" "+"%");
		// A stored interval past the end of standbyTimes throws ArrayIndexOutOfBoundsException
		// here.
		standbyText.setText(BatteryConstants.standbyTimes[standbyIndex]);

		window = getWindow();
		windowParams = window.getAttributes();
		wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Each if/else equals setChecked with the flag's value, paired as the getters are written:
		// muteCheck shows isAutoBrightness, wifiCheck isNotifyLow, bluetoothCheck isNotifyFull,
		// syncCheck isBluetoothOff, vibrateCheck isWifiOff and mobileDataCheck isGpsOff.
		if(modeSettings.isAutoBrightness())
		{
			muteCheck.setChecked(true);
		}
		else
		{
			muteCheck.setChecked(false);
		}
		if(modeSettings.isNotifyLow())
		{
			wifiCheck.setChecked(true);
		}
		else
		{
			wifiCheck.setChecked(false);
		}
		if(modeSettings.isNotifyFull())
		{
			bluetoothCheck.setChecked(true);
		}
		else
		{
			bluetoothCheck.setChecked(false);
		}
		if(modeSettings.isBluetoothOff())
		{
			syncCheck.setChecked(true);
		}
		else
		{
			syncCheck.setChecked(false);
		}
		if(modeSettings.isWifiOff())
		{
			vibrateCheck.setChecked(true);
		}
		else
		{
			vibrateCheck.setChecked(false);
		}
		if(modeSettings.isGpsOff())
		{
			mobileDataCheck.setChecked(true);
		}
		else
		{
			mobileDataCheck.setChecked(false);
		}

		// Mobile data button
		mobileDataCheck.setOnClickListener(new ToggleMobileDataListener(this));
		// Bluetooth button
		bluetoothCheck.setOnClickListener(new ToggleBluetoothListener(this));
		// Wifi button
		wifiCheck.setOnClickListener(new ToggleWifiListener(this));
		// Vibrate button
		vibrateCheck.setOnClickListener(new ToggleVibrateListener(this));
		// Sync button
		syncCheck.setOnClickListener(new ToggleSyncListener(this));
		// Mute button
		muteCheck.setOnClickListener(new ToggleMuteListener(this));
		// Brightness setting
		brightnessLayout.setOnClickListener(new BrightnessDialogListener(this));
		// Standby time setting
		standbyLayout.setOnClickListener(new StandbyClickListener(this));
		// On Done clicked
		okButton.setOnClickListener(new ApplyModeClickListener(this));
		// On cancel clicked
		cancelButton.setOnClickListener(new ConfirmResultListener(this));
	}
	/**
	 * Walks the tree depth first: each view's background drops its callback so it no longer points
	 * back at the view, and a group handles every child before removing them all. Children are
	 * visited before removeAllViews because the loop reads getChildCount and getChildAt, which
	 * would find nothing afterwards.
	 */
	private void releaseViews(View view)
	{
		if(view.getBackground()!=null)
		{
			view.getBackground().setCallback(null);
		}
		if(view instanceof ViewGroup)
		{
			for(int i=0;i<((ViewGroup)view).getChildCount();i++)
			{
				releaseViews(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup)view).removeAllViews();
		}
	}
	
	/**
	 * Turns the system-wide automatic sync setting off for all accounts; ContentResolver requires
	 * the WRITE_SYNC_SETTINGS permission for this.
	 */
	final void disableMasterSync()
	{		
		ContentResolver.setMasterSyncAutomatically(false);
	}
	/**
	 * Turns the same global automatic sync setting back on.
	 */
	final void enableMasterSync()
	{		
		ContentResolver.setMasterSyncAutomatically(true);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both child screens pass their number in the result Intent's flags, not in an extra; the
		// string extra only tells which screen answered. Any other result code, such as a cancel,
		// leaves the screen and modeSettings unchanged.
		if(resultCode == Activity.RESULT_OK)
		{
			String standbyExtra = data.getStringExtra("Stand_by_time");
			if(standbyExtra!=null)
			{
				// The flags hold the chosen row: for example, 2 shows standbyTimes[2], sets
				// standbyIndex to 2 and stores interval 2.
				int row = data.getFlags();
				Log.e("Mode",standbyExtra+"");
				standbyText.setText(BatteryConstants.standbyTimes[row]);
				standbyIndex = row;
				Log.e("flagdata",row+"");
				modeSettings.setInterval(row);
			}
			String brightnessExtra = data.getStringExtra("Brightness");
			if(brightnessExtra!=null)
			{
				// The flags hold the percent: for example, 40 shows "40 %" and sets threshold 40.
				// Unlike the standby branch, no field is updated, only the label and modeSettings.
				int percent = data.getFlags();
				Log.e("Mode",brightnessExtra+"");
				brightnessText.setText(percent+" "+"%");
				Log.e("flagdata",percent+"");
				modeSettings.setThreshold(percent);
			}
		}
	}

	/**
	 * Set in onCreate from this activity's window and its layout attributes.
	 */
	Window window;
	WindowManager.LayoutParams windowParams;
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy()
	{
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		try 
		{
			// If the root id is absent, findViewById returns null and the resulting exception is
			// caught and logged, so destruction still completes.
			releaseViews(findViewById(R.id.llbat_advaance_setting));
		} 
		catch (Exception e) 
		{
			Log.e("llbat_advaance_setting scren Error in onDestroy",e.toString());
		}

	}
}
