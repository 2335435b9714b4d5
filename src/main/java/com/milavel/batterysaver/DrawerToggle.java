/*
 * After the base class handles each drawer open or close, this toggle invalidates the main
 * activity's options menu so the system rebuilds it for the new drawer state.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle
{
    final MainActivity mainActivity;

    DrawerToggle(MainActivity mainactivity, Activity activity, DrawerLayout drawerLayout, int openDescription, int closeDescription)
    {
        super(activity, drawerLayout, openDescription, closeDescription);
        mainActivity = mainactivity;
    }

    public void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);
        mainActivity.invalidateOptionsMenu();
    }

    public void onDrawerOpened(View view)
    {
        super.onDrawerOpened(view);
        mainActivity.invalidateOptionsMenu();
    }
}
