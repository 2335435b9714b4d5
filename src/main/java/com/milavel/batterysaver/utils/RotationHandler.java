/*
 * Each message 0 runs one frame of a RotatView's turn and queues the next frame, for as long as
 * the controller's running flag stays set.
 */
package com.milavel.batterysaver.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

@SuppressLint("HandlerLeak")
class RotationHandler extends Handler {
	final RotatView view;

	RotationHandler(RotatView rotatView) {
		view = rotatView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Frames still queued after stop are dropped. speed is in turns per millisecond, so the
		// default .001 turns the view once a second; the next frame follows delay ms later.
		if (view.controller.running) {
			double now = SystemClock.uptimeMillis();
			// The angle is elapsed ms times speed times 360: 16 ms at .001 turns the view 5.76
			// degrees.
			view.rotate((float) ((now - view.lastTime) * view.speed * 360));
			view.lastTime = now;
			view.invalidate();
			sendEmptyMessageDelayed(0, view.delay);
		}
	}
}
