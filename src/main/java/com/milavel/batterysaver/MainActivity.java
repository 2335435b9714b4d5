/*
 * Hosts the main screen: a toolbar with a navigation drawer, a four-page ViewPager with sliding
 * tabs, a banner ad and a binding to BatteryService. onCreate runs ad and receiver setup, builds
 * the toolbar and drawer, opens two preference files and binds the service. It then builds the
 * pager on the page named by the "frag" extra. The static setters flip or store a value in
 * appPrefs and send message code 4 through serviceMessenger, while sendToService sends any code
 * with replyMessenger attached so replies reach ServiceMessageHandler.
 */
package com.milavel.batterysaver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.getcrash.mo.ads.AppCompatActivityAds;
import com.getcrash.crashmon.ServiceStarter;
import com.milavel.batterysaver.control.BatteryService;
import com.milavel.batterysaver.control.BatteryServiceConnection;
import com.milavel.batterysaver.control.BatteryStatus;
import com.milavel.batterysaver.utils.ResourceStrings;
import com.milavel.batterysaver.view.MenuItemData;
import adsforyou.com.view.ExitDialog;

import java.util.ArrayList;

import unnamed.MenuAdapter;
import unnamed.BatteryReceiverSetup;
import unnamed.AdsConfig;
import unnamed.AdUnitStore;
import unnamed.StartupTask;

public class MainActivity extends AppCompatActivityAds {
	public static MainActivity instance = new MainActivity();
	public Resources resources;
	public ResourceStrings resourceStrings;
	public Context appContext;
	/**
	 * Static so the static setters can reach the service; it has to be set before any send, since
	 * a null value throws NullPointerException, which the RemoteException catches do not cover.
	 */
	static Messenger serviceMessenger;
	public static int fragmentIndex;
	/**
	 * Static handle to the "sp_store" file, assigned in onCreate; the static setters need it set
	 * first.
	 */
	public static SharedPreferences appPrefs;
	public SharedPreferences settingsPrefs;
	PagerSlidingTabStrip tabStrip;
	private ActionBarDrawerToggle drawerToggle;
	LinearLayout drawerPanel;
	DrawerLayout drawerLayout;
	private ViewPager viewPager;
	private BatteryServiceConnection serviceConnection;
	boolean isBound,adsLoaded = false;
	private Drawable drawable = null;
	/**
	 * Stores the opposite of the current value. With nothing stored, the default true is flipped,
	 * so the first call writes false. Code 4 is then sent to the service, and any RemoteException
	 * is ignored.
	 */
	public static void toggleNotification() {

        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putBoolean("show_notification", !appPrefs.getBoolean("show_notification", true));
		editor.commit();

		Message msg = Message.obtain();
		msg.what = 4;
		try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * Same flip on "Start_App_on_Charging", also defaulting to true, followed by code 4.
	 */
	public static void toggleChargingStart() {
		SharedPreferences.Editor editor = appPrefs.edit();
		editor.putBoolean("Start_App_on_Charging", !appPrefs.getBoolean("Start_App_on_Charging", true));
		editor.commit();	

		Message msg = Message.obtain();
		msg.what = 4;
		try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
		}

	}

	/**
	 * Stores the percent as given, with no range check, under "low_battery_alert_values", then
	 * sends code 4.
	 */
	public static void setLowBatteryAlert(int percent) {
		SharedPreferences.Editor editor = appPrefs.edit();
		editor.putInt("low_battery_alert_values", percent);
		editor.commit();
		Message msg = Message.obtain();
		msg.what = 4;
		try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * The default here is false, so the first call on an unset key writes true.
	 */
	public static void toggleFullBatteryAlert() {
		SharedPreferences.Editor editor = appPrefs.edit();
		editor.putBoolean("full_battery_alert", !appPrefs.getBoolean("full_battery_alert", false));
		editor.commit();
		Message msg = Message.obtain();
		msg.what = 4;
		try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
		}
	}

	/**
	 * count goes to MainPagerAdapter as the page count, and fragmentIndex must already hold the
	 * page to open. The 4 dp margin is converted to pixels for the screen density, for example 8
	 * px at density 2.0.
	 */
	final void setupPager(int count)
	{
		viewPager = (ViewPager) findViewById(R.id.vpPager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sliding_tabs);	
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), MainActivity.this,count);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setCurrentItem(fragmentIndex);
	}
	BatteryStatus batteryStatus = new BatteryStatus();
	ExitDialog exitDialog;
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity_main);
		
		BatteryReceiverSetup receiverSetup = new BatteryReceiverSetup(this);
		receiverSetup.initActivity(this);
		receiverSetup.initExtras(this);
		receiverSetup.initContext(this);
		AdsConfig adsConfig = new AdsConfig();
		adsConfig.init(this);
		BroadcastProcess.register(this);
		BroadcastProcess.start(this);
		AdUnitStore.load(this);
		new SessionCallback(this).start();
		
        exitDialog = new ExitDialog(this, getResources().getString(R.string.app_name));
		
		setupToolbarAndDrawer();
		ServiceStarter.start(this);
		AdUnitStore.load(this);
		String savedAdUnitId = AdUnitStore.adUnitId;
		// Fall back to the default ad unit when none is stored
		initAds(savedAdUnitId == null || savedAdUnitId.equals("") || adsConfig.shouldUseDefault() ? AdConfig.adUnitId : savedAdUnitId, AdConfig.adDeviceId);
		loadBanner(R.id.lineAds1);
		serviceConnection = new BatteryServiceConnection(replyMessenger);
		appContext = this.getApplicationContext();
		resources = this.getResources();
		resourceStrings = new ResourceStrings(resources);
		// MODE_MULTI_PROCESS makes SharedPreferences reload the file when it is opened, so values
		// written by another process are seen.
		settingsPrefs = appContext.getSharedPreferences("com.mcsoft.batterysaver_preferences", Context.MODE_MULTI_PROCESS);
		appPrefs = appContext.getSharedPreferences("sp_store", Context.MODE_MULTI_PROCESS);
		serviceConnection = new BatteryServiceConnection(replyMessenger);
		// bindToService reads serviceIntent and serviceConnection, so both must be set before it
		// is called.
		serviceIntent = new Intent(appContext, BatteryService.class);

		bindToService();

		// Only clears the first-run marker; nothing in this class branches on it afterwards.
		if (settingsPrefs.getBoolean("first_run", true)) {
			SharedPreferences.Editor editor = settingsPrefs.edit();
			editor.putBoolean("first_run", false);
			editor.commit();
		}

		new StartupTask().run(this);


		// Read fragment index if there is
		Intent intent = this.getIntent();
		// Must be read before setupPager, which moves the pager to this index; with no extra, page
		// 0 is shown.
		fragmentIndex = intent.getIntExtra("frag", 0);

		Log.e("posititionFragment", fragmentIndex+"");
		// Set up the ViewPager with the sections adapter and tabstrip.
		setupPager(4);

	}

	/**
	 * Makes the toolbar the action bar with an up control, then fills the drawer list from the
	 * first three entries of R.array.menulist, each with its own icon, so that array needs at
	 * least three items. DrawerToggle ties the up control to the drawer, and onPostCreate and
	 * onConfigurationChanged keep its indicator in step.
	 */
	private void setupToolbarAndDrawer() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		try {
			assert actionBar != null;
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);

		} catch (Exception e) {
		}
		

		String[] menus;
		ListView listView;
		listView = (ListView) findViewById(R.id.navDrawerList);
		drawerPanel = (LinearLayout) findViewById(R.id.navDrawerPanel);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		menus = getResources().getStringArray(R.array.menulist);
		ArrayList<MenuItemData> dataList = new ArrayList<MenuItemData>();
		dataList.add(new MenuItemData(menus[0], R.drawable.rsz_battery));
		dataList.add(new MenuItemData(menus[1], R.drawable.rsz_heart));
		dataList.add(new MenuItemData(menus[2], R.drawable.rsz_message));
		MenuAdapter adapter = new MenuAdapter(this, listView.getId(), dataList);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(new DrawerItemClickListener(this));

		drawerToggle = new DrawerToggle(this, this, drawerLayout,
				R.string.drawer_open, R.string.drawer_close);
		drawerToggle.setDrawerIndicatorEnabled(true);
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		// The home control opens the drawer when it is closed and closes it when it is open. The
		// settings item passes four flags, read with the same defaults the toggles use, plus false
		// for "low_battery_alert". Every item returns true.
		if (item != null && item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(drawerPanel)) {
				drawerLayout.closeDrawer(drawerPanel);
			} else {
				drawerLayout.openDrawer(drawerPanel);
			} 
		}	
		else if(item != null && item.getItemId() == R.id.action_setting){
    		Intent intent = new Intent(this,ActivitySettings.class);
			intent.putExtra("flagNoti", appPrefs.getBoolean("show_notification", true));
			intent.putExtra("flagCharge", appPrefs.getBoolean("Start_App_on_Charging", true));
			intent.putExtra("flagFull", appPrefs.getBoolean("full_battery_alert", false));
			intent.putExtra("flagLow", appPrefs.getBoolean("low_battery_alert", false));
			startActivity(intent);
    	}

		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Runs after the activity restores its state, so the drawer indicator matches whether the
		// drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
		if (isBound) {
			appContext.unbindService(serviceConnection);
			isBound = false;
		}
	}

	/**
	 * Sets replyTo so the service can answer through replyMessenger, whose handler is
	 * ServiceMessageHandler; any RemoteException is ignored.
	 */
	public void sendToService(int updateEvent) {

		Message msg = Message.obtain();
		msg.what = updateEvent;
		msg.replyTo = replyMessenger;
		try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean didConsume;

		// Back always counts as handled: it closes an open drawer, otherwise it shows the exit
		// dialog instead of letting the activity finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (drawerLayout.isDrawerOpen(drawerPanel)) {
				drawerLayout.closeDrawer(drawerPanel);
			} 
			else
			{
				exitDialog.show();
			}
			didConsume = true;
		} else {
			didConsume = super.onKeyDown(keyCode, msg);

		}

		return didConsume;
	}

	/**
	 * As a field initializer it exists before onCreate runs, so the BatteryServiceConnection built
	 * there already receives a non-null messenger.
	 */
	private final Messenger replyMessenger = new Messenger(new ServiceMessageHandler(this));

	/**
	 * isBound keeps repeated calls from binding twice. Flags of 0 omit BIND_AUTO_CREATE, so the
	 * binding only connects once BatteryService has been created by other means.
	 */
	public void bindToService()
	{
		if (!isBound) {
			appContext.bindService(serviceIntent, serviceConnection, 0);
			isBound = true;

		}
	}

	private Intent serviceIntent;
}
