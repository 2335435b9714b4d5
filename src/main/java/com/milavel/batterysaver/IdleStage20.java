/*
 * Posted by ProgressAnimator for steps 20–39; its run body does nothing.
 */
package com.milavel.batterysaver;

class IdleStage20
        implements Runnable
{

    final ProgressAnimator parent;

    IdleStage20(ProgressAnimator progressanimator)
    {
        super();
        parent = progressanimator;
    }

    public void run()
    {
    }
}
