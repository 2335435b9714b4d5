/*
 * Supplies the main pager's pages: positions 0 to 3 map to the status, save-mode, quick-charger
 * and monitor fragments with matching titles, and the page count comes from the constructor.
 */
package com.milavel.batterysaver;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	 private final Context context;
	 /**
	  * Static, so the most recently constructed adapter's page count is shared by every instance.
	  */
	 private static int pageCount = 1;

    public MainPagerAdapter(FragmentManager fm, Context context, int pages) {
        super(fm);
        pageCount = pages;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) 
    {
        Fragment fragment = null;

        // Positions outside 0 to 3 leave fragment null.
        switch (position) {
            case 0:
                fragment = new BatteryFragment();
                break;
            case 1:
                fragment = new ModeListFragment();
                break;
            case 2:
                fragment = new QuickChargerFragment();
                break;
            case 3:
            	fragment = new MonitorFragment();
            	break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
    	// Any position other than 0, 1 or 2 is titled Monitor.
    	return position == 0 ? "Status" : position == 1 ? "Save Mode" : position == 2 ? "Quick Charger" : "Monitor";
    }
}
