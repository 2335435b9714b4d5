/*
 * Opens the customized-mode activity for a result, tagged with the mode name that
 * ModeListFragment.onActivityResult matches. All four mode rows use request code 0, so the
 * fragment tells results apart by the returned "Mode" extra.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.view.View;

class OpenCustomModeListener implements View.OnClickListener
{
	final ModeListFragment fragment;

	OpenCustomModeListener(ModeListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		Intent customModeDialogIntent = new Intent(fragment.getActivity(),Dialog_CustomMode.class);
		customModeDialogIntent.putExtra("Mode", "Advance_Customized_Mode");
		fragment.startActivityForResult(customModeDialogIntent, 0);
	}
}
