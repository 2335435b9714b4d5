/*
 * Runs the optimize screen. On create it collects the packages of other apps with running
 * processes or services, then starts a five-second timer, two progress threads and a check thread.
 * Each update method reads one system setting and redraws its text or button. The collected list
 * is acted on only when "optimize now" is clicked.
 */
package com.milavel.batterysaver;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ProgressChecker;

/**
 * Optimize screen, opened from the drawer's first row. It fills the progress bar, shows the
 * wifi, bluetooth, brightness, timeout and sound states, lets the user pick a brightness and a
 * screen timeout, and closes the background apps of other packages on "optimize now".
 */
public class OptimizeActivity extends AppCompatActivity {

	ProgressBar progressBar;
	/** Step counter of ProgressAnimator. */
	int animationStep;
	/** Step counter of ProgressIncrementer. */
	int progressStep;
	/**
	 * Set to null by TimerCancelUpdater once the timer has run.
	 */
	Timer timer;
	Handler handler;
	/** Packages of other apps running in the background, closed by "optimize now". */
	List<String> backgroundApps = new ArrayList<String>();
	Button cancelButton, brightnessButton, timeoutButton;
	int brightnessLevel;
	Window window;
	WindowManager.LayoutParams windowParams;
	private TextView wifiState, bluetoothState, soundState;
	ActivityManager activityManager;

	/**
	 * One image per brightness level, indexed by the 0 to 4 result of updateBrightnessState.
	 */
	private static final int[] BRIGHTNESS_IMAGES = { R.drawable.brightness_1_36, R.drawable.brightness_2_36,
			R.drawable.brightness_3_36, R.drawable.brightness_4_36, R.drawable.brightness_5_36 };
	private static final int[] TIMEOUT_IMAGES = { R.drawable.timeout_15s36, R.drawable.timeout_30s_36,
			R.drawable.timeout_1m_36, R.drawable.timeout_2m_36, R.drawable.timeout_10m_36, R.drawable.timeout_30m_36 };
	/**
	 * TIMEOUT_IMAGES and TIMEOUT_MILLIS are parallel arrays: entry i of one pairs with entry i of
	 * the other, so both must keep the same length and order.
	 */
	private static final int[] TIMEOUT_MILLIS = { 15000, 30000, 60000, 120000, 600000, 1800000 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimize);
		progressBar = (ProgressBar) findViewById(R.id.optimizeProgress);
		cancelButton = (Button) findViewById(R.id.btnOptimizeCancel);
		brightnessButton = (Button) findViewById(R.id.btnOptimizeBrightness);
		timeoutButton = (Button) findViewById(R.id.btnOptimizeTimeout);
		wifiState = (TextView) findViewById(R.id.tvOptimizeWifi);
		bluetoothState = (TextView) findViewById(R.id.tvOptimizeBluetooth);
		soundState = (TextView) findViewById(R.id.tvOptimizeSound);
		window = getWindow();
		windowParams = window.getAttributes();
		handler = new Handler();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		// Other packages' running processes and services, one entry per package
		for (ActivityManager.RunningAppProcessInfo processinfo : activityManager.getRunningAppProcesses()) {
			// A process can host several packages, so each package in pkgList is checked. This
			// app's own package is left out, so "optimize now" never closes it.
			for (String packageName : processinfo.pkgList) {
				if (!packageName.equals(getPackageName()) && !backgroundApps.contains(packageName))
					backgroundApps.add(packageName);
			}
		}
		// Integer.MAX_VALUE asks for every running service, and contains keeps a package found in
		// both loops to one entry.
		for (ActivityManager.RunningServiceInfo serviceinfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
			String packageName = serviceinfo.service.getPackageName();
			if (!packageName.equals(getPackageName()) && !backgroundApps.contains(packageName))
				backgroundApps.add(packageName);
		}

		OptimizeButtonListener buttonListener = new OptimizeButtonListener(this);
		brightnessButton.setOnClickListener(buttonListener);
		timeoutButton.setOnClickListener(buttonListener);
		cancelButton.setOnClickListener(buttonListener);

		// The timer ends just after the progress bar is full (101 steps of 45 ms)
		timer = new Timer();
		timer.schedule(new CancelTimerTask(this), 5000L);
		new Thread(new ProgressIncrementer(this)).start();
		new Thread(new ProgressAnimator(this)).start();
		// The three threads run beside the timer and start in this order, but nothing here waits
		// for any of them.
		new Thread(new CheckRunnable(new OptimizerHost(this), new ProgressChecker())).start();
	}

	/**
	 * The wifi service comes from the application context, not from the activity.
	 */
	void updateWifiState() {
		WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiState.setText(getString(R.string.optimize_wifi_state,
				getString(wifimanager.isWifiEnabled() ? R.string.optimize_on : R.string.optimize_off)));
	}

	void updateBluetoothState() {
		BluetoothAdapter bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
		// A device without bluetooth has no default adapter and shows as off.
		bluetoothState.setText(getString(R.string.optimize_bluetooth_state,
				getString(bluetoothadapter != null && bluetoothadapter.isEnabled() ? R.string.optimize_on : R.string.optimize_off)));
	}

	/**
	 * Shows the system brightness (0–255) as the nearest of the five levels 0.1, 0.25, 0.5, 0.75
	 * and 1.0 that BrightnessClickListener applies.
	 */
	void updateBrightnessState() {
		// A missing setting reads as 255, full brightness. The cut points are the midpoints
		// between the levels times 255, so a backlight of 100 falls between 95 and 159 and shows
		// level 2, which is 0.5.
		int backlight = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		int level;
		if (backlight < 44)
			level = 0;
		else if (backlight < 95)
			level = 1;
		else if (backlight < 159)
			level = 2;
		else if (backlight < 223)
			level = 3;
		else
			level = 4;
		brightnessButton.setBackgroundResource(BRIGHTNESS_IMAGES[level]);
	}

	/**
	 * Shows the screen-off timeout as the first of the six choices that is at least as long.
	 */
	void updateTimeoutState() {
		// A missing setting reads as 60000. For 90000 the loop passes 15 s, 30 s and 1 min and
		// stops at index 3, the 2 min image; anything above 30 min stops at the last index.
		int millis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		int i = 0;
		while (i < TIMEOUT_MILLIS.length - 1 && millis > TIMEOUT_MILLIS[i])
			i++;
		timeoutButton.setBackgroundResource(TIMEOUT_IMAGES[i]);
	}

	void updateSoundState() {
		AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Any ringer mode other than normal or vibrate is shown as silent.
		int mode = audiomanager.getRingerMode();
		int text;
		if (mode == AudioManager.RINGER_MODE_NORMAL)
			text = R.string.optimize_sound_normal;
		else if (mode == AudioManager.RINGER_MODE_VIBRATE)
			text = R.string.optimize_sound_vibrate;
		else
			text = R.string.optimize_sound_silent;
		soundState.setText(getString(R.string.optimize_sound_state, getString(text)));
	}

	/**
	 * Called once on CheckRunnable's thread when its run ends.
	 */
	void onCheckFinished() {
		Log.d("optimize", "check finished");
	}
}
