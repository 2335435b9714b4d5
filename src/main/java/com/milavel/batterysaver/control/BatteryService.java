/*
 * Every battery broadcast goes through handleBatteryChanged, in this order: fill statusInfo, write
 * a row to logDb, update the estimator, redraw the notification, then send the status bundle to
 * each Messenger in clients. Clients bind through onBind and reach ServiceHandler through the one
 * shared messenger, and every outgoing message carries that messenger back to them. onCreate must
 * set prefs, handler and notificationMode before the first broadcast comes in, because the
 * notification path reads notificationMode. The static fields are shared with the static helpers.
 */
package com.milavel.batterysaver.control;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.milavel.batterysaver.MainActivity;
import com.milavel.batterysaver.R;
import com.milavel.batterysaver.utils.RemainingTimeEstimator;

import java.util.ArrayList;

/**
 * Background service: follows the battery broadcasts, logs them, estimates the remaining time,
 * shows the status notification and sends the status to its bound clients (see ServiceHandler).
 */
public class BatteryService extends Service implements EstimateListener {
	public static SharedPreferences prefs;
	/**
	 * Each Messenger here gets a what=1 status bundle after every battery broadcast; the list is
	 * static so the static handleBatteryChanged can loop over it.
	 */
	static ArrayList<Messenger> clients = new ArrayList<Messenger>();
	static boolean pluggedFlag;
	static boolean pendingStartActivity;
	static NotificationCompat.Builder notificationBuilder;
	/**
	 * Set in onCreate and put into replyTo of every outgoing message, so sendToClient needs
	 * onCreate to have run first.
	 */
	private static Messenger messenger;

	Context appContext;
	/**
	 * The one status object this service fills and sends; its listener and first icon are set in
	 * onCreate.
	 */
	BatteryStatus statusInfo = new BatteryStatus();
	StatusNotificationHelper notificationHelper;
	ServiceHandler handler;
	Runnable delayedStartTask;
	Runnable delayedStopTask;
	/**
	 * "status" while the status notification is shown, "none" while it is off.
	 */
	String notificationMode;
	Notification foregroundNotification;
	NotificationManager notificationManager;
	String statusTitle;
	String statusText;
	PendingIntent contentIntent;
	int lowBatteryThreshold;
	int batteryLevel;
	Uri alertUri;
	Ringtone alertRingtone;
	boolean soundEnabled;
	boolean startFlag;
	private BatteryLogDb logDb;
	private RemainingTimeEstimator estimator;
	private BatteryStatusReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Read before setForegroundMode below, which looks up show_notification in it.
		prefs = getSharedPreferences("sp_store", Context.MODE_MULTI_PROCESS);
		// Must exist before the messenger wraps it and before setForegroundMode posts to it.
		handler = new ServiceHandler(this);
		messenger = new Messenger(handler);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationHelper = new StatusNotificationHelper(this);
		contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
		delayedStartTask = new StartForegroundRunnable(this);
		delayedStopTask = new StopForegroundRunnable(this);
		logDb = new BatteryLogDb(this);
		estimator = new RemainingTimeEstimator(-1, -1, -1, -1);
		// Lets an estimate read back through BatteryStatus.update land in statusInfo.estimate via
		// onEstimate.
		statusInfo.estimateListener = this;
		// Stays the icon until the first broadcast picks either the charging or the battery icon.
		statusInfo.iconId = R.drawable.ic_stat_battery;
		// Sets notificationMode before any broadcast reaches updateNotification; StatusNotifier
		// calls equals on it and would fail on null.
		setForegroundMode(true);
		// The battery broadcast is sticky, so the current state arrives right away.
		receiver = new BatteryStatusReceiver(this);
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops further broadcasts from writing to logDb once it is closed.
		unregisterReceiver(receiver);
		logDb.close();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client gets the same binder, so all their requests reach the one ServiceHandler.
		return messenger.getBinder();
	}

	public void onEstimate(long time) {
		// Stored in statusInfo so the next getStatus bundle carries the estimate to clients.
		statusInfo.estimate = time;
	}

	static void sendToClient(Messenger client, int what) {
		sendToClient(client, what, null);
	}

	/**
	 * replyTo carries the service's messenger, which the client keeps for its requests.
	 */
	static void sendToClient(Messenger client, int what, Bundle data) {
		// The message has no target handler of its own; the client's Messenger delivers it to its
		// handler.
		Message msg = Message.obtain(null, what);
		msg.replyTo = messenger;
		if (data != null) {
			msg.setData(data);
		}
		// A RemoteException is ignored, so one client that can't be reached does not keep the loop
		// in handleBatteryChanged from reaching the others.
		try {
			client.send(msg);
		} catch (RemoteException e) {
		}
	}

	static void handleBatteryChanged(BatteryService service, Intent intent) {
		BatteryStatus info = service.statusInfo;
		// An absent status extra reads as unknown, and an absent plug extra reads as 0, meaning
		// not plugged.
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		info.charge = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// Turns the raw charge into a percent with integer division: charge 150 on scale 200 gives
		// 75, and 199 on 200 gives 99. Without a scale extra it divides by 100.
		info.level = info.charge * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Discharging and not charging both become 0, and statusExtra below keeps them apart for
		// getStateText.
		info.status = (status == BatteryManager.BATTERY_STATUS_DISCHARGING
				|| status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) ? 0 : status;
		info.statusExtra = status == BatteryManager.BATTERY_STATUS_NOT_CHARGING ? 1 : 0;
		info.plugged = plugged;
		info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		// Only status 2 gets the charging icon; full and unknown keep the battery icon.
		info.iconId = info.status == BatteryManager.BATTERY_STATUS_CHARGING ? R.drawable.ic_stat_charging : R.drawable.ic_stat_battery;
		info.iconLevel = info.level;

		// One timestamp serves both the log row and the estimator, so the two agree.
		long now = System.currentTimeMillis();
		service.logDb.insertLog(info, now, plugged);
		service.estimator.update(info, now);
		// The notification and the clients come after the estimator, so they see statusInfo as the
		// estimator left it.
		service.updateNotification();
		for (Messenger client : clients) {
			sendToClient(client, 1, info.getStatus());
		}
	}

	void updateNotification() {
		// The title takes the level, for example 75; the text comes from the resource that
		// getStateText picks.
		statusTitle = getString(R.string.battery_notification_title, statusInfo.level);
		statusText = getString(statusInfo.getStateText());
		notificationHelper.notifier.notify(statusInfo.iconId, statusInfo.iconLevel, statusTitle, statusText, contentIntent);
	}

	/**
	 * true (settings changed) follows "show_notification"; false leaves the foreground.
	 */
	void setForegroundMode(boolean foreground) {
		// Only a request to show is checked against the setting; false stays false. With
		// show_notification off, true becomes "none" and delayedStopTask is posted.
		if (foreground) {
			foreground = prefs.getBoolean("show_notification", true);
		}
		notificationMode = foreground ? "status" : "none";
		// The task is posted, not run here, so it runs later from the handler's queue, after the
		// current call returns.
		handler.post(foreground ? delayedStartTask : delayedStopTask);
	}
}
