/*
 * onDraw paints two ArcPainters: the full track, then mainArc swept by mainProgress. onSizeChanged
 * gives both arcs their bounds, so they are sized only after layout. setMainProgress jumps
 * straight to a value, while animateProgress hands the change to ProgressAnimator's timer.
 */
package com.milavel.batterysaver.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a percentage: a grey track and, over it, an arc of mainProgress/100 of the
 * circle. animateProgress steps the arc to a new value through ProgressAnimator.
 */
public class CircleProgress extends View {
	public int targetProgress;
	public int mainProgress;
	private ArcPainter track;
	private ArcPainter mainArc;
	private ProgressAnimator animator;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 dp converted to pixels; at density 2.0 the ring is 24 px wide.
		int stroke = (int) (12 * getResources().getDisplayMetrics().density);
		track = new ArcPainter(this);
		track.setFilled(false);
		track.strokeWidth = stroke;
		track.setStrokeWidth(stroke);
		track.setColor(0xFFDDDDDD);
		mainArc = new ArcPainter(this);
		mainArc.setFilled(false);
		mainArc.strokeWidth = stroke;
		mainArc.setStrokeWidth(stroke);
		mainArc.setColor(0xFF43A047);
		animator = new ProgressAnimator(this);
	}

	public void setMainProgress(int progress) {
		mainProgress = progress;
		invalidate();
	}

	/**
	 * Moves the arc to progress one step per frame, from where it stands now; a lower value is
	 * shown at once on the first frame.
	 */
	public void animateProgress(int progress) {
		// Updated even while an animation runs; in that case nothing else happens in this call.
		targetProgress = progress;
		// The lock stops two calls from both scheduling a task while running is being checked and
		// set.
		synchronized (animator) {
			if (animator.running)
				return;
			animator.currentProgress = mainProgress;
			animator.task = new AnimationTask();
			animator.task.animator = animator;
			animator.running = true;
			// Runs now and then every 1000 / frameRate ms; 50 frames per second gives 20 ms, and
			// integer division drops any fraction.
			animator.timer.schedule(animator.task, 0, 1000 / animator.frameRate);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		track.updateBounds(w, h);
		mainArc.updateBounds(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(track.arcBounds, track.startAngle, 360, track.filled, track.paint);
		// Float division keeps the fraction, so 33 sweeps 118.8 degrees and 100 draws the full
		// ring.
		canvas.drawArc(mainArc.arcBounds, mainArc.startAngle, 360 * mainProgress / 100f, mainArc.filled, mainArc.paint);
	}
}
