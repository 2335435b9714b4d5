/*
 * Click handler that opens Dialog_brightness from the Dialog_CustomMode activity with a
 * "Brightness" extra, expecting a result under request code 0.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.view.View;

class BrightnessDialogListener implements View.OnClickListener
{
	final Dialog_CustomMode dialog;
	BrightnessDialogListener(Dialog_CustomMode dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{					
		Intent intent = new Intent(dialog, Dialog_brightness.class);
		intent.putExtra("Brightness", "Brightness");
		dialog.startActivityForResult(intent, 0);
	}
}
