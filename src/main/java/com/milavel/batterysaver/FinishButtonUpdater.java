package com.milavel.batterysaver;

class FinishButtonUpdater
        implements Runnable
{
    final ProgressAnimator parent;

    FinishButtonUpdater(ProgressAnimator progressanimator)
    {
        super();
        parent = progressanimator;
    }

    /**
     * This runs on the UI thread. The label reads optimize_now when backgroundApps is non-empty,
     * otherwise finish.
     */
    public void run()
    {
        if(parent.activity.backgroundApps.size() > 0)
            parent.activity.cancelButton.setText(parent.activity.getString(R.string.optimize_now));
        else
            parent.activity.cancelButton.setText(parent.activity.getString(R.string.finish));
    }
}
