/*
 * Launches Dialog_StandBy from the custom mode dialog for a result.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.view.View;

/**
 * Opens the standby time list; the picked row comes back to the dialog's onActivityResult.
 */
class StandbyClickListener implements View.OnClickListener
{
	final Dialog_CustomMode dialog;
	StandbyClickListener(Dialog_CustomMode dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(dialog, Dialog_StandBy.class);
		intent.putExtra("Stand_by_time", "Stand_by_time");
		// Request code 0 is the one onActivityResult receives back with the pick.
		dialog.startActivityForResult(intent, 0);
	}
}
