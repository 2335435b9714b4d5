/*
 * Opens the saving-mode activity for a result, tagged "Super_Power_Saving_Mode". Launching through
 * the fragment routes the result to ModeListFragment.onActivityResult, which matches that extra.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.view.View;

class OpenSavingModeListener implements View.OnClickListener
{
	final ModeListFragment fragment;

	OpenSavingModeListener(ModeListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		Intent savingModeDialogIntent = new Intent(fragment.getActivity(),Dialog_SavingMode.class);
		savingModeDialogIntent.putExtra("Mode", "Super_Power_Saving_Mode");
		fragment.startActivityForResult(savingModeDialogIntent, 0);
	}
}
