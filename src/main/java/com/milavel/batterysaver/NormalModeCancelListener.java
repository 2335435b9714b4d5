/*
 * Handles the normal-mode dialog's cancel button by returning RESULT_OK with flags 0, which the
 * mode list treats as no change, and then closing the dialog.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.view.View;

class NormalModeCancelListener implements View.OnClickListener
{
	final Dialog_Normalmode dialog;

	NormalModeCancelListener(Dialog_Normalmode dialog){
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
