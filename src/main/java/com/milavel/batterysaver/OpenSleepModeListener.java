/*
 * Opens the sleep-mode activity for a result, tagged "Sleep_Mode". Launching through the fragment
 * routes the result to ModeListFragment.onActivityResult, which matches that extra.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.view.View;

class OpenSleepModeListener implements View.OnClickListener
{
	final ModeListFragment fragment;

	OpenSleepModeListener(ModeListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		Intent sleepModeDialogIntent = new Intent(fragment.getActivity(),Dialog_SleepMode.class);
		sleepModeDialogIntent.putExtra("Mode", "Sleep_Mode");
		fragment.startActivityForResult(sleepModeDialogIntent, 0);
	}
}
