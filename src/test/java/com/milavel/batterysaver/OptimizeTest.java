/*
 * Tests OptimizeActivity as reached from the drawer's first row. open prepares the system state
 * the screen reads (one background process when asked, brightness 63, a two-minute screen timeout,
 * Wi-Fi on, vibrate ringer), clicks the row and builds the activity from the started intent,
 * keeping it in screen. Slow screen work is awaited with a waitFor bounded by wall-clock time.
 * close finishes the screen after every test and waits for its background run to log under the tag
 * optimize.
 */
package com.milavel.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {
	/**
	 * Set by open and read by close. It stays null for a test that never opens the screen.
	 */
	private OptimizeActivity screen;

	/** Starts the app, sets the system state, and opens the Optimize screen from the drawer's first row. */
	private OptimizeActivity open(boolean otherApp) {
		MainActivity main = AppHost.start(0);
		ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		if (otherApp)
			shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.other.app", 4321, new String[] { "com.other.app" })));
		Settings.System.putInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 63);
		Settings.System.putInt(main.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
		((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ListView list = (ListView) main.findViewById(R.id.navDrawerList);
		// Position 0 of the drawer list launches OptimizeActivity. The intent is checked before
		// the activity is built from it.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(OptimizeActivity.class.getName(), intent.getComponent().getClassName());
		screen = Robolectric.buildActivity(OptimizeActivity.class, intent).setup().get();
		return screen;
	}

	private static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		// Bounds the wait by elapsed milliseconds rather than by a count of polls. The assertion
		// fails the test if the condition still does not hold.
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			AppHost.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static int image(View v) {
		// Gives the resource id the background drawable was created from, so button images can be
		// compared by id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@After
	public void close() throws InterruptedException {
		// A finishing screen ends CheckRunnable within about 5.5 s; no run outlives its test
		if (screen != null) {
			screen.finish();
			// Any log entry under the tag optimize counts as the run having ended. Ten seconds
			// bounds the wait.
			waitFor(() -> !ShadowLog.getLogsForTag("optimize").isEmpty(), 10000);
		}
	}

	@Test
	public void progressFillsStatesShowAndButtonOffersOptimize() throws Exception {
		final OptimizeActivity s = open(true);
		assertEquals(Arrays.asList("com.other.app"), s.backgroundApps);
		// Both conditions must hold at the same time: full progress and the button relabelled to
		// optimize_now.
		waitFor(() -> s.progressBar.getProgress() == 100 && s.getString(R.string.optimize_now).equals(s.cancelButton.getText().toString()), 10000);
		assertEquals("Wi-Fi: on", ((TextView) s.findViewById(R.id.tvOptimizeWifi)).getText().toString());
		assertEquals("Bluetooth: off", ((TextView) s.findViewById(R.id.tvOptimizeBluetooth)).getText().toString());
		assertEquals("Sound: vibrate", ((TextView) s.findViewById(R.id.tvOptimizeSound)).getText().toString());
		// The brightness of 63 and the timeout of 120 000 ms set in open are expected to select
		// these images.
		assertEquals(R.drawable.brightness_2_36, image(s.brightnessButton));
		assertEquals(R.drawable.timeout_2m_36, image(s.timeoutButton));
	}

	@Test
	public void optimizeNowClosesAppsThenFinishCloses() throws Exception {
		final OptimizeActivity s = open(true);
		waitFor(() -> s.getString(R.string.optimize_now).equals(s.cancelButton.getText().toString()), 10000);
		s.cancelButton.performClick();
		ActivityManager am = (ActivityManager) s.getSystemService(Context.ACTIVITY_SERVICE);
		// The first click asks ActivityManager to kill com.other.app, empties the list and
		// relabels the button finish. Only the second click finishes the activity.
		assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
		assertTrue(s.backgroundApps.isEmpty());
		assertEquals(s.getString(R.string.finish), s.cancelButton.getText().toString());
		assertFalse(s.isFinishing());
		s.cancelButton.performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void brightnessPickSetsWindowSystemAndImage() {
		OptimizeActivity s = open(false);
		s.brightnessButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// There are five brightness choices. Item 2 gives a window brightness of 0.5 and a system
		// value of 127, which is 255 × 0.5 with the fraction dropped.
		assertEquals(5, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(2);
		assertEquals(0.5f, s.getWindow().getAttributes().screenBrightness, 0f);
		assertEquals(127, Settings.System.getInt(s.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(R.drawable.brightness_3_36, image(s.brightnessButton));
	}

	@Test
	public void timeoutPickSetsSystemAndImage() {
		OptimizeActivity s = open(false);
		s.timeoutButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// There are six timeout choices. Item 2 stores 60 000 ms, one minute, and switches the
		// button to the one-minute image.
		assertEquals(6, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(2);
		assertEquals(60000, Settings.System.getInt(s.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertEquals(R.drawable.timeout_1m_36, image(s.timeoutButton));
	}

	@Test
	public void timerEndHidesTheProgressBar() throws Exception {
		final OptimizeActivity s = open(false);
		// The cleared timer and the hidden bar are awaited together.
		waitFor(() -> s.timer == null && s.progressBar.getVisibility() == View.GONE, 10000);
	}
}
