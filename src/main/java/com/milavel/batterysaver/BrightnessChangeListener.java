/*
 * Turns each brightness seekbar move into a stored raw value and a percentage on the dialog. It
 * shows the percentage and puts it into the result intent's flags, so the caller receives the
 * latest value when the dialog closes.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.util.Log;

import com.milavel.batterysaver.view.ValueChangeListener;

class BrightnessChangeListener implements ValueChangeListener
{
	final Dialog_brightness dialog;

	BrightnessChangeListener(Dialog_brightness dialog){
		this.dialog = dialog;
	}
	@Override
	public void onValueChanged(int value)
	{
		dialog.seekbarValue = dialog.brightnessSeekbar.getValue();
		// Scales a value out of 255 to a percent with integer division, e.g. 128 gives 12800 / 255
		// = 50 after truncation.
		dialog.brightnessValue = dialog.brightnessSeekbar.getValue() * 100 / 255;

		dialog.brightnessText.setText(dialog.brightnessValue+" %");
		Log.e("percentagevalueeeeeeeeee",""+dialog.brightnessValue);

		// The percentage goes back as the intent flags rather than as an extra, and the result is
		// set again on every change so the last value wins.
		dialog.launchIntent.setFlags(dialog.brightnessValue);
		dialog.setResult(Activity.RESULT_OK,dialog.launchIntent);

	}
}
