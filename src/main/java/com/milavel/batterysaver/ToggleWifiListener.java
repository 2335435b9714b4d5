/*
 * Copies the wifi box into the flag behind setNotifyLow, which ApplyModeClickListener passes
 * straight to setWifiEnabled.
 */
package com.milavel.batterysaver;

import android.view.View;

class ToggleWifiListener implements View.OnClickListener
{
	final Dialog_CustomMode dialog;
	ToggleWifiListener(Dialog_CustomMode dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{			
		// The checkbox has already toggled, so isChecked is the new state.
		dialog.modeSettings.setNotifyLow(dialog.wifiCheck.isChecked());
	}
}
