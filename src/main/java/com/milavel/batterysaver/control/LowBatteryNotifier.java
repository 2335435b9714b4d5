/*
 * Runs on its own thread once the level equals the low threshold. It posts a notification that
 * opens MainActivity, sleeps five minutes, then clears the low-battery showing flag so another
 * alert may fire.
 */
package com.milavel.batterysaver.control;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.milavel.batterysaver.MainActivity;
import com.milavel.batterysaver.R;
import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeHelper;

	class LowBatteryNotifier implements Runnable {
		final BatteryStatusReceiver receiver;

		LowBatteryNotifier(BatteryStatusReceiver receiver) {
			this.receiver = receiver;
		}

		public void run() {
			try {
				BatteryService.notificationBuilder = new NotificationCompat.Builder(
						receiver.service.appContext).setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle("Battery Saver Pro")
						.setContentText("The battery is getting low ");

				Intent intent = new Intent(receiver.service.appContext, MainActivity.class);
				PendingIntent pIntent = PendingIntent.getActivity(receiver.service.appContext,
						0, intent, 0);

				BatteryService.notificationBuilder.setContentIntent(pIntent);
				// Notification ID 3 is also used by FullChargeNotifier, so the newer notice
				// replaces the older one.
				receiver.service.notificationManager.notify(3, BatteryService.notificationBuilder.build());
				// If the sleep is interrupted, the catch skips this reset and the showing flag
				// stays set.
				Thread.sleep(5 * 60000);
				QuickChargeHelper.setLowBatteryAlertShowing(receiver.service.appContext, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
