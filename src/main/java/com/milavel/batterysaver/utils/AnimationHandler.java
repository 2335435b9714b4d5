/*
 * Advances a progress animation by one unit for each message whose what is 16, pushes the
 * animator's value into the view and stops at the target.
 */
package com.milavel.batterysaver.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class AnimationHandler extends Handler {
	final ProgressAnimator animator;

	AnimationHandler(ProgressAnimator progressAnimator) {
		animator = progressAnimator;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// animation frame
		case 16:
			if (animator.running) {
				animator.currentProgress+=1;
				animator.progress.setMainProgress((int) (animator.currentProgress));
				animator.lastFrameTime = System.currentTimeMillis();
				// Using >= also stops when progress starts past the target, and stop() then sets
				// the view to exactly the target.
				if(animator.currentProgress>=animator.progress.targetProgress)
					animator.stop();
			}
			break;

		
		}

	}
}
