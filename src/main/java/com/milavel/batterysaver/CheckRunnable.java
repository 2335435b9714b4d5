/*
 * Drives a timed check on a worker thread: after a short pause it feeds stage numbers to a
 * ProgressChecker every 550 ms while the checker reports running for the owner's activity. If the
 * checker stops running at any check, the thread waits 5 s and calls onCheckFinished. If all 40
 * stages and four closing updates complete, it first stores the time elapsed since the configured
 * start time in the shared BatteryReceiverSetup and saves it. Every path ends with exactly one
 * onCheckFinished call, and the Thread.sleep calls throughout mean it must not run on the UI
 * thread.
 */
package com.milavel.batterysaver;

import unnamed.BatteryReceiverSetup;
import unnamed.ProgressChecker;
import unnamed.ServiceConfig;

class CheckRunnable implements Runnable
{

    final OptimizerHost owner;
    private final ProgressChecker checker;

    CheckRunnable(OptimizerHost host, ProgressChecker progressChecker)
    {
        super();
        owner = host;
        checker = progressChecker;
    }

    public void run()
    {
        try
        {
            // Interruptions here and in every later sleep are only logged, so an interrupt cuts
            // the current pause short but never stops the sequence.
            Thread.sleep(500L);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        // Step through 40 stages while the checker stays active; stop early otherwise
        int i = 0;
        while(i < 40)
        {
            if(checker.isRunning(owner.activity))
            {
                checker.update(i);
                try
                {
                    Thread.sleep(550L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                i++;
                continue;
            }
            // The checker has stopped running: wait 5 s, report completion and send no further
            // stages.
            try
            {
                Thread.sleep(5000L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            owner.activity.onCheckFinished();
            return;
        }
        // Closing sequence: stage 41 twice, then -1 twice, each followed by a 550 ms pause and
        // gated by another running check; on the full path the run lasts about 500 + 44 × 550 =
        // 24,700 ms.
        if(checker.isRunning(owner.activity))
        {
            checker.update(41);
            try
            {
                Thread.sleep(550L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            if(checker.isRunning(owner.activity))
            {
                checker.update(41);
                try
                {
                    Thread.sleep(550L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                if(checker.isRunning(owner.activity))
                {
                    checker.update(-1);
                    try
                    {
                        Thread.sleep(550L);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    if(checker.isRunning(owner.activity))
                    {
                        checker.update(-1);
                        try
                        {
                            Thread.sleep(550L);
                        }
                        catch(InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        // BroadcastProcess.receiverSetup is created lazily here when absent, so
                        // later readers see this same instance.
                        BatteryReceiverSetup receiverSetup = BroadcastProcess.receiverSetup;
                        if(receiverSetup == null)
                        {
                            BroadcastProcess.receiverSetup = new BatteryReceiverSetup(owner.activity);
                            receiverSetup = BroadcastProcess.receiverSetup;
                        }
                        // Elapsed time is the current clock minus the startTime read from a fresh
                        // ServiceConfig; a start time 90,000 ms ago stores 90000.
                        receiverSetup.elapsedTime = System.currentTimeMillis() - (new ServiceConfig(owner.activity)).startTime;
                        receiverSetup.save(owner.activity);
                        owner.activity.onCheckFinished();
                    } else
                    {
                        try
                        {
                            Thread.sleep(5000L);
                        }
                        catch(InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        owner.activity.onCheckFinished();
                    }
                } else
                {
                    try
                    {
                        Thread.sleep(5000L);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    owner.activity.onCheckFinished();
                }
            } else
            {
                try
                {
                    Thread.sleep(5000L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                owner.activity.onCheckFinished();
            }
        } else
        {
            try
            {
                Thread.sleep(5000L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            owner.activity.onCheckFinished();
        }
    }
}
