/*
 * Handles the sleep-mode dialog's cancel button by returning RESULT_OK with flags 0, which the
 * mode list ignores, and then closing the dialog.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.view.View;

class SleepModeCancelListener implements View.OnClickListener
{
	final Dialog_SleepMode dialog;

	SleepModeCancelListener(Dialog_SleepMode dialog){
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
