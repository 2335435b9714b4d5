/*
 * Click handler that starts the activity described by the fragment's settingsIntent, read at click
 * time.
 */
package com.milavel.batterysaver;

import android.view.View;

class StartActivityListener implements View.OnClickListener
{
	final QuickChargerFragment fragment;
	StartActivityListener(QuickChargerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startActivity(fragment.settingsIntent);
	}
}
