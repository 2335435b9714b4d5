/*
 * Returns the tapped row's position to whoever launched the stand-by dialog, as the result
 * intent's flags with RESULT_OK, and then closes the dialog.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class StandByItemClickListener implements AdapterView.OnItemClickListener
{
	final Dialog_StandBy dialog;

	StandByItemClickListener(Dialog_StandBy dialog){
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is zero-based, e.g. the third row sends flags 2.
		dialog.launchIntent.setFlags(position);
		dialog.setResult(Activity.RESULT_OK, dialog.launchIntent);
		dialog.finish();
	}
}
