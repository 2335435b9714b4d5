package com.milavel.batterysaver.control;

import android.app.PendingIntent;

import java.lang.reflect.Method;

/**
 * Leaves foreground mode and removes its notification, then reposts the status through the
 * notifier's notify method, found by reflection, with icon, level, title, text and intent.
 */
class StopForegroundRunnable implements Runnable{
	final BatteryService service;
	
	
	StopForegroundRunnable(BatteryService service) {
		this.service = service;
	}
	public void run() {
		try {
			service.stopForeground(true);		
			// Pending start and stop tasks are cancelled only when a notifier exists. Any
			// exception, including a failed method lookup, is printed and ignored.
			if (service.notificationHelper.notifier != null){
				Method invoke = service.notificationHelper.notifier.getClass().getMethod("notify", int.class,int.class, String.class, String.class, PendingIntent.class);
			 invoke.invoke(service.notificationHelper.notifier, service.statusInfo.iconId,service.statusInfo.iconLevel,service.statusTitle, service.statusText, service.contentIntent);
			 service.handler.removeCallbacks(service.delayedStartTask);
			 service.handler.removeCallbacks(service.delayedStopTask);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
