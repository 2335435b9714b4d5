/*
 * Runnable that clears the optimize screen's timer field and hides its progress bar.
 */
package com.milavel.batterysaver;

import android.view.View;

/**
 * Posted by CancelTimerTask when the timer has ended: the activity drops the timer and hides its
 * progress bar, which is full by then.
 */
class TimerCancelUpdater implements Runnable {

	final CancelTimerTask task;

	TimerCancelUpdater(CancelTimerTask canceltimertask) {
		super();
		task = canceltimertask;
	}

	public void run() {
		task.activity.timer = null;
		// This line touches a view, so the runnable must run on the UI thread.
		task.activity.progressBar.setVisibility(View.GONE);
	}
}
