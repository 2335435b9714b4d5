package com.milavel.batterysaver.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** 
 * 
 * This class establishes connection with background service  via messeging.
 */

public class BatteryServiceConnection implements ServiceConnection{

	public Messenger serviceMessenger;
	private Messenger replyMessenger;
	
	public BatteryServiceConnection(Messenger replyMessenger){
		this.replyMessenger = replyMessenger;
	}
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		/* creating a new service messenger from binder for sending 
		message to background service*/
		serviceMessenger = new Messenger(service);

		// sending message to background service ...
		Message msg = Message.obtain();
		// what 0 asks the service to reply to replyMessenger. Status updates need a separate what
		// 1 message.
		msg.what = 0;
		msg.replyTo = replyMessenger;
		// A failed send is ignored and serviceMessenger stays set.
		try {
			serviceMessenger.send(msg);
		}
		catch (RemoteException e) {
		}

	}

	public void onServiceDisconnected(ComponentName className) {			
		// Null after disconnect, so callers must check before sending.
		serviceMessenger = null;			
	}
}
