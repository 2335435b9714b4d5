/*
 * Handles each battery broadcast for BatteryService. It reads the level, status and plug extras
 * and rereads the preferences each time, so setting changes take effect on the next broadcast. At
 * a level of 100, or at the low threshold, it plays the notification sound and starts a notifier
 * thread. It launches MainActivity on the step from not charging to charging, tracking that step
 * in the static pluggedFlag and pendingStartActivity. Battery-changed intents are then forwarded
 * to BatteryService.handleBatteryChanged.
 */
package com.milavel.batterysaver.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.util.Log;

import com.milavel.batterysaver.MainActivity;
import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeHelper;

class BatteryStatusReceiver extends BroadcastReceiver {
    final BatteryService service;
    private boolean startAppOnCharging, connectingPlug, batteryStatusNotification;
	private boolean fullBatteryAlert,lowBatteryAlert;
	
	BatteryStatusReceiver(BatteryService service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context,Intent intent) {
		// The notifier threads later build their notifications from this stored context.
		service.appContext = context;
		Log.d("BATTERY_STAT", intent.getClass().getName());
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		Log.e("status", status+"");
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
				0);
		Log.e("plugged", plugged+"");
		
		fullBatteryAlert  =  BatteryService.prefs.getBoolean("full_battery_alert", false);
		// With the default of 1000, a level on the usual 0 to 100 scale never matches the
		// threshold.
		service.lowBatteryThreshold  =  BatteryService.prefs.getInt("low_battery_alert_values", 1000);
		lowBatteryAlert  =  BatteryService.prefs.getBoolean("low_battery_alert", false);
		
			service.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			if(fullBatteryAlert){
				if(service.batteryLevel == 100){
					if(QuickChargeHelper.canShowFullChargeAlert(service.appContext)){
						// The showing flag is set before the sound plays, so later broadcasts at
						// 100 do not repeat the alert until FullChargeNotifier clears the flag
						// five minutes on.
						if(!QuickChargeHelper.isFullChargeAlertShowing(service.appContext)){
							QuickChargeHelper.setFullChargeAlertShowing(service.appContext,true);
							service.alertUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					        service.alertRingtone = RingtoneManager.getRingtone(service.getApplicationContext(), service.alertUri);
					        service.alertRingtone.play();
							service.alertRingtone.play();
							new Thread(new FullChargeNotifier(this)).start();
							
						}
					}
				}
			}
			// The check is equality, not at-or-below, so a level that jumps past the threshold
			// raises no alert.
			if(service.batteryLevel == service.lowBatteryThreshold){
				if(!QuickChargeHelper.isLowBatteryAlertShowing(service.appContext)){
					QuickChargeHelper.setLowBatteryAlertShowing(service.appContext,true);
					service.alertUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			        service.alertRingtone = RingtoneManager.getRingtone(service.getApplicationContext(), service.alertUri);
			        service.alertRingtone.play();
					service.alertRingtone.play();
					new Thread(new LowBatteryNotifier(this)).start();
        		}
			}
			
			service.soundEnabled    =  BatteryService.prefs.getBoolean("sound", true);
			service.startFlag   =  BatteryService.prefs  .getBoolean("startflag", true);
			startAppOnCharging = BatteryService.prefs.getBoolean("Start_App_on_Charging", true);
			connectingPlug = BatteryService.prefs.getBoolean("connecting_plug", false);
			batteryStatusNotification = BatteryService.prefs.getBoolean("Battery_Status_Notification", true);
			Log.e("battery_low_alert_flag", lowBatteryAlert+"");
			Log.e("start_App_on_Chargingflag", startAppOnCharging+"");
			Log.e("startbooleanflag", service.startFlag+"");
			Log.e("connecting_plug", connectingPlug+"");
			Log.e("flag_sound", service.soundEnabled+"");
			Log.e("battery_Status_Notificationflag", batteryStatusNotification+"");
			// A launch needs two broadcasts. A not-charging status first sets pluggedFlag, and a
			// later charging or full status then clears it and opens MainActivity at fragment 2.
			// The launch is suppressed when connecting_plug is set.
			if(startAppOnCharging){
				
				if(service.startFlag){
					if(BatteryService.pluggedFlag){
						// Still unplugged: the flag is kept so the next charging broadcast can
						// trigger the launch.
						if(status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL )
						{
							Log.e("call else plug_flag", BatteryService.pluggedFlag+"");
							BatteryService.pluggedFlag=true;
						}
						else{
							Log.e("call if plug_flag", BatteryService.pluggedFlag+"");
							BatteryService.pluggedFlag=false;
							BatteryService.pendingStartActivity=false;
							if(!connectingPlug){
							Intent i = new Intent(context, MainActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    i.putExtra("frag", 2);
							    
							context.startActivity(i);
							}
						}
					}
					else if(status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL )
					{
						Log.e("else plug_flag", BatteryService.pluggedFlag+"");
						BatteryService.pluggedFlag=true;
						BatteryService.pendingStartActivity=true;
					}
					else
					{
						Log.e("if plug_flag", BatteryService.pluggedFlag+"");
						if(BatteryService.pendingStartActivity){
							Intent intent1 = new Intent(context, MainActivity.class);
						
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    intent1.putExtra("frag", 2);
							    context.startActivity(intent1);
							    BatteryService.pendingStartActivity = false;
						}
						BatteryService.pluggedFlag=false;
					}
				}
				else{
					// When startflag is false, it is reset to true, so only this broadcast skips
					// the launch logic; commit writes synchronously.
					BatteryService.prefs.edit().putBoolean("startflag", true).commit();
				}
			}
			
			
			// Other broadcast actions stop after the alert and launch checks.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                BatteryService.handleBatteryChanged(service, intent);
            }
	
	}

}
