/*
 * Dispatches messages from the bound service to MainActivity, and drops all of them while isBound
 * is false.
 */
package com.milavel.batterysaver;

import android.os.Handler;
import android.os.Message;

public class ServiceMessageHandler extends Handler
{
    final MainActivity mainActivity;

    public ServiceMessageHandler(MainActivity mainactivity)
    {
        super();
        mainActivity = mainactivity;
    }

    public void handleMessage(Message message)
    {
        if(mainActivity.isBound)
        {
            switch(message.what)
            {
            // Code 0 stores the message's replyTo messenger in the static
            // MainActivity.serviceMessenger, then sends code 1 through sendToService.
            case 0:
                MainActivity.serviceMessenger = message.replyTo;
                mainActivity.sendToService(1);
                break;

            case 1:
                mainActivity.batteryStatus.update(message.getData());
                break;

            // Codes 2 and 3 set and clear the adsLoaded flag.
            case 2:
                mainActivity.adsLoaded = true;
                break;

            case 3:
                mainActivity.adsLoaded = false;
                break;

            default:
                super.handleMessage(message);
                break;
            }
        }
    }
}
