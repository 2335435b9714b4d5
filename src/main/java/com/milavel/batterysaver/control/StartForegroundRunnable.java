package com.milavel.batterysaver.control;

/**
 * Puts the service into the foreground under notification ID 1, refreshing the notification first
 * unless the mode is "none". It then cancels any pending delayed start and stop tasks.
 */
class StartForegroundRunnable implements Runnable{
	final BatteryService service;
	
	StartForegroundRunnable(BatteryService service){
		this.service = service;
	}
	public void run() {
		if (!service.notificationMode.equals("none")) {
			service.updateNotification();
		}		    	
	    service.startForeground(1, service.foregroundNotification);	    	
	    service.handler.removeCallbacks(service.delayedStartTask);
	    service.handler.removeCallbacks(service.delayedStopTask);
	}
}
