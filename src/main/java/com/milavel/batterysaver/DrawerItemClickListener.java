/*
 * Handles taps in the navigation drawer list, choosing the action by row position alone rather
 * than by id or view.
 */
package com.milavel.batterysaver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Drawer rows: 0 opens the optimize screen, 1 this app's store page, 2 a feedback/share chooser.
 * Each closes the drawer.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
	final MainActivity mainActivity;

	DrawerItemClickListener(MainActivity mainactivity)
	{
		mainActivity = mainactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Positions other than 0 to 2 start nothing but still close the drawer.
		if (position == 0) {
			mainActivity.startActivity(new Intent(mainActivity, OptimizeActivity.class));
		} else if (position == 1) {
			// The market: scheme hands this package id to an installed store app.
			mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + mainActivity.getPackageName())));
		} else if (position == 2) {
			// The shared text links this package's store page, and createChooser makes the user
			// pick an app every time.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, mainActivity.getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
			mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.feedback_title)));
		}
		mainActivity.drawerLayout.closeDrawer(mainActivity.drawerPanel);
	}
}
