/*
 * Posts frame message 16 to the animator's handler each time the task runs.
 */
package com.milavel.batterysaver.utils;

import java.util.TimerTask;

class AnimationTask extends TimerTask {
	ProgressAnimator animator;

	@Override
	public void run() {
		animator.handler.obtainMessage(16).sendToTarget();
	};
}
