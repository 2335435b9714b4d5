/*
 * Confirm handler: returns the dialog's launch intent, with its flags cleared, as an OK result and
 * closes the dialog.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.view.View;

class ConfirmResultListener implements View.OnClickListener
{
	final Dialog_CustomMode dialog;
	ConfirmResultListener(Dialog_CustomMode dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{			
		dialog.launchIntent.setFlags(0);
		dialog.setResult(Activity.RESULT_OK, dialog.launchIntent);
		dialog.finish();
	}
}
