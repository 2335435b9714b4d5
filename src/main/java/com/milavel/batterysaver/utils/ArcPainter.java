package com.milavel.batterysaver.utils;

import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

/**
 * This class handles the painting of the individual tracks (the primary and
 * secondary tracks)
 */
class ArcPainter {

	final CircleProgress view;
	public RectF arcBounds;
	public boolean filled;
	public int inset;
	public Paint paint;
	public int strokeWidth;
	public int color;
	public int startAngle;
	/**
	 * Opaque ARGB colour by default. A start angle of -270 equals 90 degrees in drawArc's
	 * clockwise-from-3-o'clock system.
	 */
	public ArcPainter(CircleProgress circleProgress) {
		view = circleProgress;
		arcBounds = new RectF();
		filled = true;
		inset = 0;
		strokeWidth = 0;
		color = 0xFFFFCC00;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		startAngle = -270;
	}

	/**
	 * Updates only the paint; the strokeWidth field used by updateBounds keeps its value.
	 */
	public void setStrokeWidth(int width)
	{
		paint.setStrokeWidth(width);
	}
	/***
	 * Sets the dimensions of the rectangular area in which this track will be
	 * created. While the final arc might end up being smaller in some sense due
	 * to the angle of the curve, they should all fit within this area
	 * 
	 * @param width
	 *            dimension
	 * @param height
	 *            dimension
	 */
	public void updateBounds(int width, int height) {

		// A non-zero inset replaces the view padding, and half the stroke is subtracted so a
		// centred stroke stays inside. E.g. stroke 10, inset 4, width 200 gives left 9, right 191.
		if (inset != 0)
			arcBounds.set((strokeWidth / 2) + inset, (strokeWidth / 2) + inset,
					width - (strokeWidth / 2) - inset, height
							- (strokeWidth / 2) - inset);
		else {
			int paddingLeft = view.getPaddingLeft();
			int paddingRight = view.getPaddingRight();
			int paddingTop = view.getPaddingTop();
			int paddingBottom = view.getPaddingBottom();

			arcBounds.set(paddingLeft + (strokeWidth / 2), paddingTop
					+ (strokeWidth / 2), width - paddingRight
					- (strokeWidth / 2), height - paddingBottom
					- (strokeWidth / 2));
		}
	}

	/**
	 * Fill paints a solid wedge; stroke paints only the outline.
	 */
	public void setFilled(boolean filled) {
		this.filled = filled;
		if(filled)
		paint.setStyle(Style.FILL);
		else paint.setStyle(Style.STROKE);
	}

	
	
	/**
	 * @param color the color to set
	 */
	public void setColor(int color) {
		// The color field keeps its initial value.
		paint.setColor(color);
	}

	
}
