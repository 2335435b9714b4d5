/*
 * Called from BatteryService.updateNotification on every reading. It always rebuilds the
 * notification, and notificationMode decides whether it is posted or cancelled.
 */
package com.milavel.batterysaver.control;

import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the status notification (id 1) into foregroundNotification and shows it, or removes it
 * when the notification mode is "none".
 */
class StatusNotifier {
	final BatteryService service;

	StatusNotifier(BatteryService service) {
		this.service = service;
	}

	public void notify(int icon, int iconLevel, String title, String text, PendingIntent intent) {
		// Built even in "none" mode, so foregroundNotification always holds the latest reading for
		// the service.
		service.foregroundNotification = new NotificationCompat.Builder(service)
				.setSmallIcon(icon, iconLevel)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(intent)
				.setOngoing(true)
				.build();
		// notificationMode has to be set first, as setForegroundMode does; any value other than
		// "none" posts.
		if (service.notificationMode.equals("none")) {
			service.notificationManager.cancel(1);
		} else {
			service.notificationManager.notify(1, service.foregroundNotification);
		}
	}
}
