/*
 * On a worker thread, raises activity.animationStep by 10 after each pause and posts the matching
 * stage runnable to the UI thread.
 */
package com.milavel.batterysaver;

class ProgressAnimator implements Runnable {

	final OptimizeActivity activity;

	ProgressAnimator(OptimizeActivity optimizeactivity) {
		super();
		activity = optimizeactivity;
	}

	public void run() {
		while (activity.animationStep <= 100) {
			activity.animationStep = activity.animationStep + 10;
			// The pause is 350 ms while activity.timer is set and 1500 ms otherwise, checked again
			// on every pass.
			if (activity.timer != null) {
				try {
					Thread.sleep(350L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(1500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// From 0, steps 60 and 70 post ProgressStage60, and both 100 and the final 110 post
			// FinishButtonUpdater before the loop ends.
			if (activity.animationStep >= 100)
				activity.runOnUiThread(new FinishButtonUpdater(this));
			else if (activity.animationStep >= 80)
				activity.runOnUiThread(new IdleStage80(this));
			else if (activity.animationStep >= 60)
				activity.runOnUiThread(new ProgressStage60(this));
			else if (activity.animationStep >= 40)
				activity.runOnUiThread(new IdleStage40(this));
			else if (activity.animationStep >= 20)
				activity.runOnUiThread(new IdleStage20(this));
		}
	}
}
