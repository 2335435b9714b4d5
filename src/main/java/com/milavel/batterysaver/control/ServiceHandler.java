/*
 * Routes client messages to BatteryService by code. 1 registers replyTo and sends it the current
 * status, 2 unregisters it, 0 replies with code 0, 4 enters foreground mode and 3 leaves it.
 */
package com.milavel.batterysaver.control;

import android.os.Handler;
import android.os.Message;

public class ServiceHandler extends Handler{

	final BatteryService service;

	public ServiceHandler(BatteryService service){
        this.service = service;
    }
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			BatteryService.clients.add(msg.replyTo);
			BatteryService.sendToClient(msg.replyTo,1,service.statusInfo.getStatus());
			break;
		case 2:
			BatteryService.clients.remove(msg.replyTo);
			break;
		case 0:
			BatteryService.sendToClient(msg.replyTo,0);
			break;
		case 4:				
			service.setForegroundMode(true);
			break;
		case 3:
			service.setForegroundMode(false);
			break;
		default:
            super.handleMessage(msg);
	}
}
}
