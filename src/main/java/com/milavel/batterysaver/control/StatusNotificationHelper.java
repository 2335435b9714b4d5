/*
 * Creates one StatusNotifier for the service and keeps it; updateNotification calls through
 * notifier.
 */
package com.milavel.batterysaver.control;

/**
 * Holds the notifier that shows the service's status notification.
 */
class StatusNotificationHelper {
	final StatusNotifier notifier;

	StatusNotificationHelper(BatteryService service) {
		notifier = new StatusNotifier(service);
	}
}
