/*
 * Posted by ProgressAnimator for steps 40–59; its run body does nothing.
 */
package com.milavel.batterysaver;

class IdleStage40
        implements Runnable
{

    final ProgressAnimator parent;

    IdleStage40(ProgressAnimator progressanimator)
    {
        super();
        parent = progressanimator;
    }

    public void run()
    {
    }
}
