/*
 * Lets the user pick a brightness percent on a custom Seekbar, whose value is the percent times
 * 255 over 100. onCreate starts from 25 percent, or, when a mode is stored under "adMode_data",
 * from either the last value saved here or that mode's threshold. onBackPressed writes
 * brightnessValue to the "brightness" preference and raises BatteryConstants.brightnessSaved, so
 * the next opening prefers that stored value.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.milavel.batterysaver.view.Seekbar;
import com.milavel.batterysaver.utils.BatteryConstants;
import com.milavel.batterysaver.utils.OptionFlags;

import com.google.gson.Gson;

public class Dialog_brightness extends Activity 
{
	Intent launchIntent;
	Seekbar brightnessSeekbar;
	TextView brightnessText;
	/**
	 * 63 is 25 percent in seekbar units: 25*255/100 = 6375/100, cut to 63 by integer division; 100
	 * percent gives 255.
	 */
	int seekbarValue = 63,brightnessValue;
	private int defaultBrightness = 25;
	private SharedPreferences prefs;
	private OptionFlags modeSettings;
	private String savedModeData;
	private Editor prefsEditor;
	@Override
	public void onBackPressed() 
	{
		// super finishes the activity, but the lines after it still run, and commit writes
		// synchronously.
		super.onBackPressed();
		BatteryConstants.brightnessSaved = true;
		prefsEditor.putInt("brightness", brightnessValue);
		prefsEditor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_brightness_progress);
		launchIntent = getIntent();
		brightnessSeekbar = (Seekbar)findViewById(R.id.brighnesscontroll);
		brightnessText = (TextView)findViewById(R.id.txtbrighnesscontroll);
		brightnessText.setText(defaultBrightness+" "+"%");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		savedModeData = prefs.getString("adMode_data", "");
		Gson gson = new Gson();
		if(!savedModeData.equalsIgnoreCase(""))
		{
			modeSettings = gson.fromJson(savedModeData,OptionFlags.class);
			// brightnessSaved is static, so once a back press sets it, it holds for the life of
			// the process. Later openings then read "brightness" (0 if absent) rather than the
			// mode's threshold.
			if(BatteryConstants.brightnessSaved)
			{
				defaultBrightness = prefs.getInt("brightness", 0);
				brightnessText.setText(defaultBrightness+" "+"%");
				seekbarValue = (defaultBrightness*255)/100;
			}
			else
			{
				defaultBrightness = modeSettings.getThreshold();
				brightnessText.setText(defaultBrightness+" "+"%");
				seekbarValue = (defaultBrightness*255)/100;
			}
		}
		// Back without a move stores the value shown
		brightnessValue = defaultBrightness;
		// Setting seekbar value
		brightnessSeekbar.setValue(seekbarValue);
		// On device brightness seekbar value change handler
		brightnessSeekbar.setOnValueChangedListener(new BrightnessChangeListener(this));


	}
}
