/*
 * Copies the sync box into the flag behind setBluetoothOff; ApplyModeClickListener turns master
 * sync on when it is true.
 */
package com.milavel.batterysaver;

import android.view.View;

class ToggleSyncListener implements View.OnClickListener
{
	final Dialog_CustomMode dialog;
	ToggleSyncListener(Dialog_CustomMode dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{			
		// The checkbox has already toggled, so isChecked is the new state.
		dialog.modeSettings.setBluetoothOff(dialog.syncCheck.isChecked());
	}
}
