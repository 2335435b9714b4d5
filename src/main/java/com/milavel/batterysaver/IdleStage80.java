/*
 * Posted by ProgressAnimator for steps 80–99; its run body does nothing.
 */
package com.milavel.batterysaver;

class IdleStage80
        implements Runnable
{

    final ProgressAnimator parent;

    IdleStage80(ProgressAnimator progressanimator)
    {
        super();
        parent = progressanimator;
    }

    public void run()
    {
    }
}
