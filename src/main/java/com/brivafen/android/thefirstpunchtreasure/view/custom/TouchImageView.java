/*
 * ImageView drawn through a matrix: pinch steps from a ScaleGestureDetector scale the matrix about
 * the focus point, and moves outside a pinch pan it while zoomed. zoom tracks the total scale so
 * each step can be clamped.
 */
package com.brivafen.android.thefirstpunchtreasure.view.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch, between 1x and the max zoom, and pans with one finger.
 */
public class TouchImageView extends ImageView {

	private final Matrix imageMatrix = new Matrix();
	private final PointF last = new PointF();
	private final ScaleGestureDetector scaleDetector;
	private float maxZoom = 3f;
	private float zoom = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the step so zoom stays within 1 and maxZoom; e.g. at zoom 2.5 with
				// maxZoom 3, a factor of 1.5 becomes 3 / 2.5 = 1.2.
				float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
				zoom *= factor;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(imageMatrix);
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Pans only while zoomed past 1x and no pinch is in progress.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
			imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			setImageMatrix(imageMatrix);
		}
		// Updated on every event, down included, so the first move's delta starts from where the
		// touch began.
		last.set(event.getX(), event.getY());
		return true;
	}
}
