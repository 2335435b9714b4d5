/*
 * UI-thread runnable that ProgressAnimator posts for steps 60–79; it refreshes the activity's
 * Wi-Fi, Bluetooth, brightness, timeout and sound states in that order.
 */
package com.milavel.batterysaver;

class ProgressStage60
        implements Runnable
{

    final ProgressAnimator parent;

    ProgressStage60(ProgressAnimator progressanimator)
    {
        super();
        parent = progressanimator;
    }

    public void run()
    {
        parent.activity.updateWifiState();
        parent.activity.updateBluetoothState();
        parent.activity.updateBrightnessState();
        parent.activity.updateTimeoutState();
        parent.activity.updateSoundState();
    }
}
