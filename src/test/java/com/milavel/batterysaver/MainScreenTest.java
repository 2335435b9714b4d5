/*
 * Checks MainActivity's launch screen, drawer and settings through AppHost, which starts the
 * activity on a chosen pager page and opens ActivitySettings from it. Drawer tests call settle to
 * run the open or close slide to its end before reading the drawer state. Settings tests read
 * their results back from MainActivity.appPrefs. The first test also renders the whole window to a
 * PNG for visual inspection.
 */
package com.milavel.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void startsFromLauncher() throws Exception {
		MainActivity activity = AppHost.start(0);
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		assertEquals("Battery Saver", toolbar.getTitle());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vpPager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("Monitor", pager.getAdapter().getPageTitle(3));
		assertTrue(activity.findViewById(R.id.lineAds1) != null);

		View root = activity.getWindow().getDecorView();
		// The qualifier fixes a 360 × 640 dp screen at xhdpi, and native graphics mode makes draw
		// render actual pixels into the bitmap sized to the decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must exist, or FileOutputStream throws FileNotFoundException and
		// the test fails.
		File file = new File("target/screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to " + file);
	}

	@Test
	public void drawerOpensAndRowsStartTheirScreens() {
		MainActivity activity = AppHost.start(0);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// The toolbar's navigation button is an ImageButton child. Clicking every such child opens
		// the drawer without depending on the button's position.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		settle(activity);
		assertTrue(drawer.isDrawerOpen(activity.drawerPanel));
		// The home menu item is expected to toggle the drawer closed again.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		settle(activity);
		assertFalse(drawer.isDrawerOpen(activity.drawerPanel));

		ListView list = (ListView) activity.findViewById(R.id.navDrawerList);
		assertEquals(3, list.getAdapter().getCount());
		// Positions 1 and 2 start the store page and a share chooser. Position 0 opens
		// OptimizeActivity, which is how OptimizeTest reaches it.
		list.performItemClick(null, 1, 1);
		// getNextStartedActivity takes the oldest queued start, so each read matches the click
		// just before it.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.milavel.batterysaver", store.getDataString());
		list.performItemClick(null, 2, 2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent inside EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void settingsChangeTheStoredValues() {
		ActivitySettings settings = AppHost.settings(AppHost.start(0));
		// The defaults are notification on and full-battery alert off. Each click below flips one
		// box.
		assertTrue(settings.notificationCheck.isChecked());
		assertFalse(settings.fullCheck.isChecked());

		settings.notificationCheck.performClick();
		settings.chargingCheck.performClick();
		settings.fullCheck.performClick();
		settings.lowCheck.performClick();
		// Ticking the low box opens a dialog, and item 2 is stored as 15 in
		// low_battery_alert_values.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// Runs pending main-looper work before the preferences are read.
		AppHost.idle();
		assertFalse(MainActivity.appPrefs.getBoolean("show_notification", true));
		assertFalse(MainActivity.appPrefs.getBoolean("Start_App_on_Charging", true));
		assertTrue(MainActivity.appPrefs.getBoolean("full_battery_alert", false));
		assertEquals(15, MainActivity.appPrefs.getInt("low_battery_alert_values", 0));
	}

	@Test
	public void lowBatteryBoxShowsTheStoredFlag() {
		MainActivity activity = AppHost.start(0);
		ActivitySettings settings = AppHost.settings(activity);
		settings.lowCheck.performClick();
		// Cancelling the level dialog must leave the box unticked and store no low_battery_alert
		// key at all.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		AppHost.idle();
		assertFalse(settings.lowCheck.isChecked());
		assertFalse(MainActivity.appPrefs.contains("low_battery_alert"));
		settings.lowCheck.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// A newly opened settings screen must show the stored flag, so the box is read from a
		// fresh ActivitySettings. Unticking it then writes false.
		settings = AppHost.settings(activity);
		assertTrue(settings.lowCheck.isChecked());
		settings.lowCheck.performClick();
		assertFalse(MainActivity.appPrefs.getBoolean("low_battery_alert", true));
		assertFalse(AppHost.settings(activity).lowCheck.isChecked());
	}

	@Test
	public void backClosesDrawerThenAsksToExit() {
		MainActivity activity = AppHost.start(0);
		activity.drawerLayout.openDrawer(activity.drawerPanel);
		settle(activity);
		assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerPanel));
		// The first back press only closes the open drawer: no dialog appears and the activity
		// keeps running. The second press asks to exit with a dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(activity);
		assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerPanel));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Runs the drawer's slide to its end, as frames would. */
	private static void settle(MainActivity activity) {
		// Fifty 20 ms steps give one second of main-looper time. computeScroll after each step
		// advances the slide by that step.
		for (int i = 0; i < 50; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			activity.drawerLayout.computeScroll();
		}
	}
}
