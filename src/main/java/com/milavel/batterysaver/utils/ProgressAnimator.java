/*
 * Holds the animation state that AnimationHandler reads and advances while running is true, and
 * stop() ends the run.
 */
package com.milavel.batterysaver.utils;

import android.os.Handler;

import java.util.Timer;

/**
 * This class handles the animation of the circle track(s)
 */
class ProgressAnimator {

	final CircleProgress progress;
	public Handler handler;
	public int frameRate;
	public boolean running;
	public Timer timer;
	public AnimationTask task;
	long lastFrameTime;
	public float currentProgress;

	public ProgressAnimator(CircleProgress circleProgress) {
		progress = circleProgress;
		handler = new AnimationHandler(this);
		running = false;
		timer = new Timer();
		frameRate = 20;
		currentProgress = 0;
	}

	/**
	 * The running guard makes repeat calls do nothing, and a stop sets the view to the target
	 * before the task is cancelled and dropped.
	 */
	public synchronized void stop() {
		if (!running)
			return;

		running = false;
		progress.setMainProgress(progress.targetProgress);

		if (task != null) {
			task.cancel();
			task = null;
		}
	}

}
