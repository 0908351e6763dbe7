package de.renlerel.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms its picture with a pinch, between its fitted size and MAX_SCALE times that.
 */
public class TouchImageView extends AppCompatImageView {

	private static final float MAX_SCALE = 4f;

	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;

	public TouchImageView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/**
	 * Multiplies the zoom by factor around the focus point, kept within 1 and MAX_SCALE.
	 */
	private void zoom(float factor, float focusX, float focusY) {
		float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		if (newScale == 1f) {
			setScaleX(1f);
			setScaleY(1f);
			setPivotX(getWidth() / 2f);
			setPivotY(getHeight() / 2f);
		} else {
			setPivotX(focusX);
			setPivotY(focusY);
			setScaleX(newScale);
			setScaleY(newScale);
		}
		scale = newScale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// While zoomed in, the picture keeps the touch so a pager around it does not swipe away.
		getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		return true;
	}
}
