/*
 * Exercises the battery pipeline end to end under Robolectric: AppHost sends battery broadcasts
 * and starts MainActivity, and the tests check what reaches the activity's batteryStatus, the logs
 * table in logs.db, the status notification (id 1), the alert notification (id 3), the status tab
 * and the launch into the charger tab. Alerts and the progress circle settle asynchronously, so
 * the polling helpers sleep and then idle the main looper in turn. The last test drives
 * RemainingTimeEstimator directly, with no broadcast at all.
 */
package com.milavel.batterysaver;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_FULL;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.milavel.batterysaver.control.BatteryStatus;
import com.milavel.batterysaver.utils.CircleProgress;
import com.milavel.batterysaver.utils.RemainingTimeEstimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
	/**
	 * Each test instance reads the application that Robolectric created for that test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	private String text(int id) {
		return extra(id, Notification.EXTRA_TEXT);
	}

	private String extra(int id, String key) {
		Notification n = shadowOf(nm).getNotification(id);
		// Returns null when no notification with that id is posted. Otherwise String.valueOf turns
		// a missing extra into the text "null" rather than a null reference.
		return n == null ? null : String.valueOf(n.extras.getCharSequence(key));
	}

	private String alertAfterWait(String prefix) throws InterruptedException {
		// Polls at most 100 times, 50 ms apart (about 5 s), until notification 3 exists and starts
		// with the prefix. If it never does, the last text is returned and the caller's assertion
		// fails.
		for (int i = 0; i < 100 && (text(3) == null || !text(3).startsWith(prefix)); i++) {
			Thread.sleep(50);
			AppHost.idle();
		}
		return text(3);
	}

	private static String label(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void handshakeBringsCurrentStatusToActivity() {
		// The broadcast is sent before the activity exists, so the asserted values must reach it
		// at start-up rather than from a later broadcast. Status 2 is the value of
		// BATTERY_STATUS_CHARGING.
		AppHost.battery(app, 57, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
		MainActivity a = AppHost.start(0);
		assertEquals(57, a.batteryStatus.level);
		assertEquals(2, a.batteryStatus.status);
	}

	@Test
	public void broadcastLogsEstimatesNotifiesAndReachesClients() {
		MainActivity a = AppHost.start(0);
		AppHost.battery(app, 40, BATTERY_STATUS_DISCHARGING, 0);
		AppHost.battery(app, 40, BATTERY_STATUS_DISCHARGING, 0);
		AppHost.battery(app, 39, BATTERY_STATUS_DISCHARGING, 0);
		// Three broadcasts, two of them identical, are expected to leave exactly two rows in logs.
		// The database is opened read-only, so the check cannot change it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("logs.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(2, DatabaseUtils.queryNumEntries(db, "logs"));
		db.close();
		assertEquals(39, a.batteryStatus.level);
		// The estimate is compared with System.currentTimeMillis, so it is an absolute time and
		// must lie more than a minute in the future.
		assertTrue(a.batteryStatus.estimate > System.currentTimeMillis() + 60000);
		assertEquals("Discharging", text(1));
	}

	@Test
	public void statusNotificationFollowsSetting() {
		AppHost.start(0);
		AppHost.battery(app, 80, BATTERY_STATUS_DISCHARGING, 0);
		ShadowService service = shadowOf(AppHost.service);
		assertNotNull(service.getLastForegroundNotification());
		// Foreground is expected while show_notification keeps its default of on.
		// toggleNotification then stops it, and the next broadcast posts no notification 1.
		assertFalse(service.isForegroundStopped());
		assertEquals("Battery 80%", extra(1, Notification.EXTRA_TITLE));
		MainActivity.toggleNotification();
		AppHost.idle();
		assertTrue(service.isForegroundStopped());
		AppHost.battery(app, 79, BATTERY_STATUS_DISCHARGING, 0);
		assertNull(text(1));
	}

	@Test
	public void fullAndLowBatteryAlerts() throws Exception {
		// The device's notification sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		// Ticks the full alert and then the low alert. The low box opens a level dialog whose item
		// 2 stores 15 (see MainScreenTest), which is why the 15 % broadcast below raises the low
		// alert.
		ActivitySettings settings = AppHost.settings(AppHost.start(0));
		settings.fullCheck.performClick();
		settings.lowCheck.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AppHost.battery(app, 100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC);
		assertEquals("Battery is now fully charged", alertAfterWait("Battery"));
		AppHost.battery(app, 15, BATTERY_STATUS_DISCHARGING, 0);
		assertTrue(alertAfterWait("The battery").startsWith("The battery is getting low"));
		// Within five minutes a second full battery raises no new alert.
		AppHost.battery(app, 100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC);
		// Waits half a second, the duration registered for the notification sound. It then checks
		// that notification 3 still holds the low-battery text and has not been replaced by a
		// full-battery alert.
		Thread.sleep(500);
		AppHost.idle();
		assertTrue(text(3).startsWith("The battery"));
	}

	@Test
	public void chargingOpensQuickChargerTab() {
		AppHost.start(0);
		// An unplugged broadcast comes first, so the next one is a change from discharging to
		// charging. Activities started earlier are cleared, so only the launch caused by that
		// change is read.
		AppHost.battery(app, 50, BATTERY_STATUS_DISCHARGING, 0);
		shadowOf(app).clearNextStartedActivities();
		AppHost.battery(app, 50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		MainActivity b = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		// Item 2 is the pager's third page, the quick charger tab.
		assertEquals(2, ((ViewPager) b.findViewById(R.id.vpPager)).getCurrentItem());
		// Still plugged, one percent more: the app is not opened again.
		AppHost.battery(app, 51, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void statusTabShowsAndFollowsBroadcasts() throws Exception {
		MainActivity a = AppHost.start(0);
		AppHost.battery(app, 57, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
		assertEquals("57%", label(a, R.id.battery_level));
		assertEquals("Charging", label(a, R.id.battery_state));
		assertEquals("Temperature: 31.2°C", label(a, R.id.battery_temperature));
		assertEquals("Voltage: 4100mV", label(a, R.id.battery_voltage));
		assertTrue(label(a, R.id.battery_time_left).startsWith("Full in 1 h"));
		CircleProgress circle = (CircleProgress) a.findViewById(R.id.battery_circle);
		AppHost.battery(app, 58, BATTERY_STATUS_DISCHARGING, 0);
		assertEquals("58%", label(a, R.id.battery_level));
		assertEquals("Discharging", label(a, R.id.battery_state));
		// The circle reaches the new level over time, so this waits for up to 200 polls 50 ms
		// apart (about 10 s) for mainProgress to become 58.
		for (int i = 0; i < 200 && circle.mainProgress != 58; i++) {
			Thread.sleep(50);
			AppHost.idle();
		}
		assertEquals(58, circle.mainProgress);
	}

	@Test
	public void weightedEstimateWhileChargingUsesTheRunsSteps() {
		RemainingTimeEstimator estimator = new RemainingTimeEstimator(-1, -1, -1, -1);
		estimator.setEstimateMethod(-4);
		final long[] published = new long[1];
		BatteryStatus battery = new BatteryStatus();
		// The one-element array gives the lambda a slot it can write, so the last published
		// estimate can be read afterwards.
		battery.estimateListener = time -> published[0] = time;
		battery.status = 2;
		battery.plugged = 2;
		// Charging from 2 % a minute a step; the run's first step is discarded.
		for (int level = 2; level <= 4; level++) {
			battery.level = level;
			// Level 2 at 0 ms, 3 at 60 000 ms and 4 at 120 000 ms. Plug value 2 is
			// BATTERY_PLUGGED_USB.
			estimator.update(battery, (level - 2) * 60000L);
		}
		// The expected value traces as rate = 215 568 + 120 = 215 688, then 120 000 + 97 × (23 400
		// + 131 569.68) ≈ 15 152 059 ms, accepted to within 10 ms.
		double rate = 216000 * .998 + .002 * 60000;
		assertEquals(120000 + 97 * (.39 * 60000 + .61 * rate), published[0], 10);
	}
}
