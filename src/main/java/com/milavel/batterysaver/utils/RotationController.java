/*
 * start sets running, records the start time so the first frame turns only by the time since then,
 * and queues message 0. stop clears running and drops any queued message 0, which ends the frame
 * loop.
 */
package com.milavel.batterysaver.utils;

import android.os.SystemClock;

/**
 * Starts and stops the turning of a RotatView; while running is set, the view's RotationHandler
 * turns it one step per frame.
 */
public class RotationController {
	boolean running;

	public static void start(RotatView view) {
		view.controller.running = true;
		view.lastTime = SystemClock.uptimeMillis();
		view.animationHandler.sendEmptyMessage(0);
	}

	public static void stop(RotatView view) {
		view.controller.running = false;
		view.animationHandler.removeMessages(0);
	}
}
