/*
 * Click handler for the quick-charge button, ignored while a ChargeProgressTask is running. With
 * the charger connected it toggles quick charge: turning it off shows the full state and
 * refreshes, and turning it on starts a new progress task and marks the fragment running. With no
 * charger it shows QuickChargeNotice instead.
 */
package com.milavel.batterysaver;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeHelper;
import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeNotice;

class ChargeToggleListener implements View.OnClickListener
{
	final QuickChargerFragment fragment;
	ChargeToggleListener(QuickChargerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(!fragment.running)
		{
			final Vibrator vibrator = (Vibrator)this.fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(30);
			if (QuickChargeHelper.isQuickChargerConnected(fragment.getActivity()))
      		{
      			if (QuickChargeHelper.isQuickChargeEnabled(fragment.getActivity()))
      			{
      				fragment.showFullyCharged();
      				QuickChargeHelper.setQuickChargeEnabled(fragment.getActivity(), false);
      				fragment.refreshChargeState();
      			}
      			else if (fragment.progressTask == null)
  				{
      				QuickChargeHelper.setQuickChargeEnabled(fragment.getActivity(), true);
  					fragment.progressTask = new ChargeProgressTask(fragment);
  					fragment.progressTask.execute();
  					fragment.running = true;
  				}
      		}
      		else
      		{
  				QuickChargeNotice.show(fragment.getActivity());
      		}
		}
	}
}
