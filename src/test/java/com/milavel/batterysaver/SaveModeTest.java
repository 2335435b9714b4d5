/*
 * Robolectric tests that drive MainActivity's mode rows through their dialog activities, then
 * check the stored "mode" preference and the screen, ringer, Wi-Fi and mobile-data state each mode
 * applies. device() seeds that state before every test, so a changed value can only come from the
 * app. open() clicks a row and builds the dialog from the intent it started, and answer() delivers
 * the finished dialog's result back by hand. Every dialog step therefore runs as open, a click in
 * the dialog, then answer, and assertions on the caller hold only after answer.
 */
package com.milavel.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.milavel.batterysaver.view.Seekbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SaveModeTest {
	/**
	 * Reassigned in device() before every test, so no test sees state left by another.
	 */
	private Context ctx;
	private ContentResolver cr;

	@Before
	public void device() {
		ctx = RuntimeEnvironment.getApplication();
		cr = ctx.getContentResolver();
		// Values a device has before the app changes them.
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 120000);
		((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		// TelephonyManager has no setter for this, so the shadow sets what isDataEnabled()
		// reports; seeding it true lets a later false prove a mode switched data off.
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
	}

	/** Clicks a view of {@code from}, then builds the activity it started for a result. */
	private static Activity open(Activity from, int id, Class<? extends Activity> cls) {
		from.findViewById(id).performClick();
		// Removes the next intent started for a result, so repeated open() calls see the dialogs
		// in launch order; if the click started nothing this is null and the test fails.
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), started.getComponent().getClassName());
		// The dialog is built with the very intent the caller started, so answer() can pass
		// dialog.getIntent() to match the caller's pending request.
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	/** Hands the finished dialog's result back to the activity that started it. */
	private static void answer(Activity to, Activity dialog) {
		ShadowActivity d = shadowOf(dialog);
		// The dialog must have called finish() first, or no result code or intent has been set.
		assertTrue(dialog.isFinishing());
		// receiveResult finds the request by the intent the caller started, then calls the
		// caller's onActivityResult with the dialog's result code and data.
		shadowOf(to).receiveResult(dialog.getIntent(), d.getResultCode(), d.getResultIntent());
		AppHost.idle();
	}

	private static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * These tests read the "mode" int and the "adMode_data" string from these default preferences.
	 */
	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	@Test
	public void tabChecksStoredModeOrSuperPowerSaving() {
		// With no "mode" stored, the super power saving box is the one that starts checked.
		MainActivity a = AppHost.start(1);
		assertTrue(checked(a, R.id.imgpowersave));
		assertFalse(checked(a, R.id.imgNormalMode) || checked(a, R.id.imgsleepmode) || checked(a, R.id.imgadvance));

		// commit() writes at once, so the restart on the next line reads mode 2, which checks the
		// sleep mode box.
		prefs().edit().putInt("mode", 2).commit();
		a = AppHost.start(1);
		assertTrue(checked(a, R.id.imgsleepmode));
		assertFalse(checked(a, R.id.imgpowersave));
	}

	@Test
	public void modeDialogsApplyOnOkAndKeepOnCancel() throws Exception {
		MainActivity a = AppHost.start(1);
		AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// row, dialog, ok, cancel, checkbox, stored mode, timeout, ringer
		Object[][] modes = {
				{R.id.llSuper_Power_Saving_Mode, Dialog_SavingMode.class, R.id.btnsavingmodeok, R.id.btnsavingmodecancel, R.id.imgpowersave, 1, 30000, AudioManager.RINGER_MODE_VIBRATE},
				{R.id.llSleep_Mode, Dialog_SleepMode.class, R.id.btnsleepmodeok, R.id.btnsleepmodecancel, R.id.imgsleepmode, 2, 15000, AudioManager.RINGER_MODE_SILENT},
				{R.id.llNormal_Mode, Dialog_Normalmode.class, R.id.btnsleepmodeok, R.id.btnsleepmodecancel, R.id.imgNormalMode, 4, 60000, AudioManager.RINGER_MODE_NORMAL}};
		// Each row is cancelled first and then confirmed; rows run in order on one activity, so
		// state left by a row carries into the next and the checks after the loop see Normal mode
		// last.
		for (Object[] m : modes) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) m[1];
			// The default of 1 matches the first test, where an empty store shows super power
			// saving.
			int stored = prefs().getInt("mode", 1);
			boolean was = checked(a, (Integer) m[4]);
			Activity d = open(a, (Integer) m[0], cls);
			d.findViewById((Integer) m[3]).performClick();
			answer(a, d);
			assertEquals(stored, prefs().getInt("mode", 1));
			assertEquals(was, checked(a, (Integer) m[4]));

			d = open(a, (Integer) m[0], cls);
			d.findViewById((Integer) m[2]).performClick();
			answer(a, d);
			assertTrue(checked(a, (Integer) m[4]));
			// The default of 0 matches no row, so a mode that was never stored fails here.
			assertEquals(m[5], prefs().getInt("mode", 0));
			assertEquals(m[6], Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
			assertEquals(m[7], audio.getRingerMode());
		}
		// Normal mode (last) turns automatic brightness on; sleep's 10 % and the radios stay off.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(25, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		// Wi-Fi and data were seeded on, so false shows an earlier mode switched them off and
		// Normal mode did not switch them back.
		assertFalse(((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertFalse(((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
	}

	@Test
	public void customModePicksAppliesAndReloads() throws Exception {
		MainActivity a = AppHost.start(1);
		Dialog_CustomMode c = (Dialog_CustomMode) open(a, R.id.llAdvanced_Customized_Mode, Dialog_CustomMode.class);
		c.findViewById(R.id.imgbtnadvance_mute).performClick();
		c.findViewById(R.id.imgbtnadvance_wifi).performClick();
		// Auto brightness and low-battery notice are already on when the dialog opens, before any
		// pick.
		assertTrue(c.modeSettings.isAutoBrightness() && c.modeSettings.isNotifyLow());

		Dialog_brightness b = (Dialog_brightness) open(c, R.id.llbrighnesssetting, Dialog_brightness.class);
		((Seekbar) b.findViewById(R.id.brighnesscontroll)).setValue(128);
		// 128 of 255 shows as 50 %.
		assertEquals("50 %", text(b, R.id.txtbrighnesscontroll));
		// Backing out is how this dialog returns its value; answer() asserts it finished.
		b.onBackPressed();
		answer(c, b);
		assertEquals("50 %", text(c, R.id.txtbrighness));

		Dialog_StandBy s = (Dialog_StandBy) open(c, R.id.llstandbytime, Dialog_StandBy.class);
		ListView list = (ListView) s.findViewById(R.id.lstdata);
		assertEquals("5 minutes", list.getAdapter().getItem(4));
		// Position 4 with id 4 picks "5 minutes", the fifth list entry.
		list.performItemClick(null, 4, 4);
		answer(c, s);
		assertEquals("5 minutes", text(c, R.id.txtstandby));

		c.findViewById(R.id.btnadvancemodeok).performClick();
		answer(a, c);
		assertTrue(checked(a, R.id.imgadvance));
		assertEquals(3, prefs().getInt("mode", 0));
		assertTrue(prefs().getString("adMode_data", "").contains("\"threshold\":50"));
		// The seekbar was set to 128 but 127 is applied, which matches 50 % of 255 rounded down.
		assertEquals(127, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		// 300000 ms is the 5 minutes picked above.
		assertEquals(300000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
		assertTrue(((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		// Data was seeded on and was not picked in the dialog, so the custom mode switches it off.
		assertFalse(((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());

		c = (Dialog_CustomMode) open(a, R.id.llAdvanced_Customized_Mode, Dialog_CustomMode.class);
		// A reopened dialog shows the picks and values saved on OK, while sync, never clicked,
		// stays off.
		assertTrue(checked(c, R.id.imgbtnadvance_mute) && checked(c, R.id.imgbtnadvance_wifi));
		assertFalse(checked(c, R.id.imgbtnadvance_sync));
		assertEquals("50 %", text(c, R.id.txtbrighness));
		assertEquals("5 minutes", text(c, R.id.txtstandby));

		// Backing out of the brightness dialog without a move keeps the value it showed.
		open(c, R.id.llbrighnesssetting, Dialog_brightness.class).onBackPressed();
		// The previous dialog's result was never answered; this open takes the next started
		// intent, a fresh dialog that still shows 50 %.
		b = (Dialog_brightness) open(c, R.id.llbrighnesssetting, Dialog_brightness.class);
		assertEquals("50 %", text(b, R.id.txtbrighnesscontroll));
	}
}
