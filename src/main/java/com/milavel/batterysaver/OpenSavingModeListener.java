package com.milavel.batterysaver;

import android.content.Intent;
import android.view.View;

/**
 * Opens the super power saving dialog.
 */
class OpenSavingModeListener implements View.OnClickListener
{
	final ModeListFragment fragment;

	OpenSavingModeListener(ModeListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		Intent savingModeActivity = new Intent(fragment.getActivity(),Dialog_SavingMode.class);
		// The extra must equal the string onActivityResult compares against.
		savingModeActivity.putExtra("Mode", "Super_Power_Saving_Mode");
		fragment.startActivityForResult(savingModeActivity, 0);
	}
}
