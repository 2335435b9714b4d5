package com.milavel.batterysaver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that can rotate the image it is showing
 */
public class RotatView extends ImageView {

	double friction = .3;
	float speed = .001f;
	int delay = 10;
	int bitmapHeight, bitmapWidth;
	double diagonal;
	float pivotX, pivotY;
	double totalRotation = 0;
	Bitmap bitmap;
	Paint paint = new Paint();
	float angle;
	double lastTime = 0;
	Handler animationHandler;

	public RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	RotationController controller;

	private void initialize() {
		controller = new RotationController();
		animationHandler = new RotationHandler(this);

		computeSize();
	}

	/**
	 * Adds inc degrees. Once outside (-360, 360) the angle is wrapped with %, which keeps the
	 * sign, so -370 becomes -10.
	 */
	final void rotate(float inc) {
		angle += inc;
		if (angle > 360 || angle < -360) {
			angle = angle % 360;
		}

	}

	/**
	 * The view is sized to the bitmap's diagonal so any rotation fits. E.g. 30x40 gives diagonal
	 * 50 and pivot 25,25. Nothing changes until a bitmap is set.
	 */
	private void computeSize() {
		if (bitmap == null)
			return;
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		diagonal = Math.sqrt(bitmapWidth * bitmapWidth + bitmapHeight
				* bitmapHeight);
		pivotX = pivotY = (float) (diagonal / 2);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Draws the bitmap rotated as specified by the angle
	 */

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotates about the bitmap centre, then shifts by half the gap between diagonal and bitmap
		// size to centre it in the view. E.g. 30x40 shifts by 10,5.
		Matrix matrix = new Matrix();
		matrix.setTranslate((float) bitmapWidth / 2, (float) bitmapHeight / 2);
		matrix.preRotate(angle);
		matrix.preTranslate((float) -bitmapWidth / 2, (float) -bitmapHeight / 2);
		matrix.postTranslate((float) (diagonal - bitmapWidth) / 2,
				(float) (diagonal - bitmapHeight) / 2);
		try {
			canvas.drawBitmap(bitmap, matrix, paint);

		} catch (IllegalArgumentException e) {
		}

		super.onDraw(canvas);
	}

	/**
	 * Bitmap needs to be placed at the center of the view, therefore set the
	 * dimensions to the diagonal so that no matter how much the image rotates,
	 * it will be visible.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's offer; diagonal is 0 until a bitmap is set, giving a 0x0 view.
		setMeasuredDimension((int) diagonal, (int) diagonal);
	}

	/***
	 * Disable user interactions.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true consumes every touch so it does not reach the parent.
		return true;
	}

	/***
	 * Specify the image content as a bitmap.
	 * 
	 * @param bitmap
	 */
	public void setRotatBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		computeSize();
		// postInvalidate lets this be called off the UI thread.
		postInvalidate();
	}

	/***
	 * Specify the image content as a BitmapDrawable.
	 * 
	 * @param drawable
	 */
	public void setRotatDrawable(BitmapDrawable drawable) {
		this.bitmap = drawable.getBitmap();
		computeSize();
		postInvalidate();
	}


	/***
	 * Specify the image content as a drawale resource id.
	 * 
	 * @param resourceId
	 */
	public void setRotatDrawableResource(int resourceId) {

		// The resource must be a BitmapDrawable, or the cast throws ClassCastException.
		setRotatDrawable((BitmapDrawable) getContext().getResources()
				.getDrawable(resourceId));
	}

}
