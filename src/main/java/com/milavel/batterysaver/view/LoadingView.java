/*
 * The blink starts in the constructor, so the label blinks from inflation until stopLoading clears
 * it.
 */
package com.milavel.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * A label that blinks while the Monitor tab loads its list; stopLoading() ends the blinking.
 */
public class LoadingView extends TextView {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fades from full to 30% opacity over 600 ms, then back, with no end.
		Animation animation = new AlphaAnimation(1f, 0.3f);
		animation.setDuration(600);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		startAnimation(animation);
	}

	public void stopLoading() {
		clearAnimation();
	}
}
