/*
 * When it fires, it cancels the activity's timer if one is set and posts a TimerCancelUpdater to
 * the activity's handler.
 */
package com.milavel.batterysaver;

import java.util.TimerTask;

class CancelTimerTask extends TimerTask
{
    final OptimizeActivity activity;
    CancelTimerTask(OptimizeActivity optimizeactivity)
    {
        super();
        activity = optimizeactivity;
    }

    public void run()
    {
        if(activity.timer != null)
            activity.timer.cancel();
        activity.handler.post(new TimerCancelUpdater(this));
    }
}
