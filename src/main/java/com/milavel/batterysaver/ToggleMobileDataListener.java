/*
 * Copies the mobile data box into the flag behind setGpsOff, which ApplyModeClickListener passes
 * to BatteryConstants.setMobileDataEnabled.
 */
package com.milavel.batterysaver;

import android.view.View;

class ToggleMobileDataListener implements View.OnClickListener
{
	final Dialog_CustomMode dialog;
	ToggleMobileDataListener(Dialog_CustomMode dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		// The checkbox has already toggled, so isChecked is the new state.
		dialog.modeSettings.setGpsOff(dialog.mobileDataCheck.isChecked());
	}
}
