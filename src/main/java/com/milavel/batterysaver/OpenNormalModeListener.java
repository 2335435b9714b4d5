/*
 * Opens the normal-mode activity for a result, tagged "Normal_Mode". The request code 0 is shared
 * with the other rows, and the fragment matches the returned "Mode" extra instead.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.view.View;

class OpenNormalModeListener implements View.OnClickListener
{
	final ModeListFragment fragment;

	OpenNormalModeListener(ModeListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v)
	{
		Intent normalModeDialogIntent = new Intent(fragment.getActivity(),Dialog_Normalmode.class);
		normalModeDialogIntent.putExtra("Mode", "Normal_Mode");
		fragment.startActivityForResult(normalModeDialogIntent, 0);
	}
}
