/*
 * Tests QuickChargerFragment on pager page 2. Battery broadcasts sent through AppHost update its
 * labels, and the charge button runs ChargeProgressTask, which the tests await by polling the
 * fragment's running flag. Each test gets a new activity and fragment from the field initializers.
 * The assertions follow QuickChargeHelper's quick-charge flag, ContentResolver's master sync
 * setting, the progress bar and the status text across a completed run, an unplug during the run,
 * a second tap and a tap without a charger.
 */
package com.milavel.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeHelper;
import com.milavel.batterysaver.utils.RotatView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuickChargerTest {
	static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING, AC = BatteryManager.BATTERY_PLUGGED_AC;
	/**
	 * Initializers run in declaration order, so a must come before f, which searches a's
	 * fragments. Both are rebuilt for every test method.
	 */
	MainActivity a = start();
	QuickChargerFragment f = tab();

	static MainActivity start() {
		// The notification sound soundPlayer plays must exist, as on a device.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
		// Page 2 is the quick charger tab.
		return AppHost.start(2);
	}

	QuickChargerFragment tab() {
		for (Fragment fr : a.getSupportFragmentManager().getFragments())
			if (fr instanceof QuickChargerFragment) return (QuickChargerFragment) fr;
		return null;
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	int progress() {
		return ((ProgressBar) a.findViewById(R.id.progress)).getProgress();
	}

	/** Taps the charge button and waits (bounded) for ChargeProgressTask; true if the rotor turned meanwhile. */
	boolean chargeAndWait() throws Exception {
		// angle is a private field of RotatView, read by reflection to see whether the rotor
		// moved.
		Field angle = RotatView.class.getDeclaredField("angle");
		angle.setAccessible(true);
		RotatView rotor = (RotatView) a.findViewById(R.id.rotatView);
		boolean turned = false;
		a.findViewById(R.id.chargeButton).performClick();
		// Polls up to 3000 times, 5 ms apart (about 15 s), while f.running holds. A single nonzero
		// angle sample is enough to return true.
		for (int i = 0; i < 3000 && f.running; i++) {
			Thread.sleep(5);
			AppHost.idle();
			turned |= angle.getFloat(rotor) != 0;
		}
		return turned;
	}

	@Test
	public void showsFiguresOfEachBatteryBroadcast() {
		// The USB plug and then the AC plug must show as different charger labels. Temperature,
		// voltage, health and technology come from the same broadcast.
		AppHost.battery(a, 45, CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
		assertEquals("45 %", text(R.id.percentText));
		assertEquals("Temperature: 31.2 °C", text(R.id.temperatureText));
		assertEquals("Voltage: 4100 mV", text(R.id.voltageText));
		assertEquals("Charger: USB", text(R.id.pluggedText));
		assertEquals("Health: Good", text(R.id.healthText));
		assertEquals("Technology: Li-ion", text(R.id.technologyText));
		AppHost.battery(a, 46, CHARGING, AC);
		assertEquals("46 %", text(R.id.percentText));
		assertEquals("Charger: AC", text(R.id.pluggedText));
	}

	@Test
	public void chargeRunsToCompletionWhilePlugged() throws Exception {
		// Sync is switched on first so the run can be seen turning it off.
		ContentResolver.setMasterSyncAutomatically(true);
		AppHost.battery(a, 50, CHARGING, AC);
		assertTrue(chargeAndWait());
		// A completed run leaves the bar at 361, the quick-charge flag on, sync off and
		// progressTask cleared.
		assertEquals(361, progress());
		assertEquals("Charging complete", text(R.id.statusText));
		assertTrue(QuickChargeHelper.isQuickChargeEnabled(a));
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertNull(f.progressTask);
	}

	@Test
	public void unplugStopsChargeEarly() {
		final List<Runnable> held = new ArrayList<Runnable>();
		// The task's work is held in a list instead of being executed, so the unplug broadcast
		// below arrives before the task runs. It is then run on the test thread.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		AppHost.battery(a, 50, CHARGING, AC);
		a.findViewById(R.id.chargeButton).performClick();
		AppHost.battery(a, 50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		held.get(0).run();
		AppHost.idle();
		// The run stops short of 361 and leaves the flag off, sync on and running false.
		assertTrue(progress() < 361);
		assertFalse(QuickChargeHelper.isQuickChargeEnabled(a));
		assertEquals("Quick charge off: charger not connected", text(R.id.statusText));
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertFalse(f.running);
	}

	@Test
	public void tapWhileOnTurnsQuickChargeOff() throws Exception {
		ContentResolver.setMasterSyncAutomatically(true);
		AppHost.battery(a, 50, CHARGING, AC);
		chargeAndWait();
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		// A tap while quick charge is on turns it off and turns sync back on, as it was set before
		// the run.
		a.findViewById(R.id.chargeButton).performClick();
		AppHost.idle();
		assertFalse(QuickChargeHelper.isQuickChargeEnabled(a));
		assertEquals("Quick charge off", text(R.id.statusText));
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertNull(f.progressTask);
	}

	@Test
	public void tapWithoutChargerShowsNotice() {
		ContentResolver.setMasterSyncAutomatically(false);
		AppHost.battery(a, 50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		// With no charger the tap only shows the plug-in toast: the flag stays off, sync stays off
		// as set above, and no task starts.
		a.findViewById(R.id.chargeButton).performClick();
		AppHost.idle();
		assertEquals(a.getString(R.string.qc_plug_in_notice), ShadowToast.getTextOfLatestToast());
		assertFalse(QuickChargeHelper.isQuickChargeEnabled(a));
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertNull(f.progressTask);
	}

	@Test
	public void settingsViewOpensPowerUsage() {
		// The settings view opens the system's power usage summary.
		a.findViewById(R.id.settingsView).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started.getAction());
	}
}
