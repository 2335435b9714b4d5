/*
 * Copies the bluetooth box into the flag behind setNotifyFull. ApplyModeClickListener enables the
 * bluetooth adapter when it is true and disables it otherwise.
 */
package com.milavel.batterysaver;

import android.view.View;

class ToggleBluetoothListener implements View.OnClickListener
{
	final Dialog_CustomMode dialog;
	ToggleBluetoothListener(Dialog_CustomMode dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{			
		// The checkbox has already toggled, so isChecked is the new state.
		dialog.modeSettings.setNotifyFull(dialog.bluetoothCheck.isChecked());
	}
}
