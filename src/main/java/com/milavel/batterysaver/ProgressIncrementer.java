/*
 * Worker-thread loop that raises activity.progressStep by one every 45 ms and puts each value up
 * to 100 on the progress bar; from 0 this takes about 4.5 s.
 */
package com.milavel.batterysaver;

class ProgressIncrementer implements Runnable
{

    final OptimizeActivity activity;

    ProgressIncrementer(OptimizeActivity optimizeactivity)
    {
        super();
        activity = optimizeactivity;
    }

    public void run()
    {
        while(activity.progressStep <= 100)
        {
            activity.progressStep = activity.progressStep+1;
            try
            {
                Thread.sleep(45L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            // The last pass pushes progressStep to 101, which this guard keeps off the bar.
            if(activity.progressStep <= 100)
                activity.progressBar.setProgress(activity.progressStep);
        }
    }
}
