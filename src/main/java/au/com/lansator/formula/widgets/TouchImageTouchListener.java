/*
 * Handles panning and taps on a TouchImageView by editing the matrix and points it shares with the
 * view. Every event goes to the scale detector first, and then the current translation is read
 * from the matrix. A down event records the start point and sets mode 1. Moves in mode 1 shift the
 * matrix by the finger delta, clamped to the translation limits. An up event ends the mode and
 * clicks if the finger moved less than 3 pixels on each axis. Every event reapplies the matrix and
 * redraws the view.
 */
package au.com.lansator.formula.widgets;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * This controller handles panning and clicks on the view, and passes events on to its
 * scale detector.
 */
final class TouchImageTouchListener implements View.OnTouchListener {

	private TouchImageView view;
	
	TouchImageTouchListener(TouchImageView toHandle) {
		view = toHandle;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent rawEvent) {
		view.scaleDetector.onTouchEvent(rawEvent);
		view.matrix.getValues(view.matrixValues);
		float x = view.matrixValues[Matrix.MTRANS_X];
		float y = view.matrixValues[Matrix.MTRANS_Y];
		PointF eventPoint = new PointF(rawEvent.getX(), rawEvent.getY());

		switch (rawEvent.getAction()) {

		case MotionEvent.ACTION_DOWN:
			view.lastPoint.set(rawEvent.getX(), rawEvent.getY());
			view.startPoint.set(view.lastPoint);
			view.mode = 1;
			break;

		case MotionEvent.ACTION_MOVE:
			// Moves are ignored during a pinch, because onScaleBegin sets mode 2.
			if (view.mode == 1){
				float dx = eventPoint.x - view.lastPoint.x;
				float dy = eventPoint.y - view.lastPoint.y;
				float scaleWidth = Math.round(view.contentWidth * view.currentScale);
				float scaleHeight = Math.round(view.contentHeight * view.currentScale);

				// Clamp the move so the image stays within its bounds
				if (scaleWidth < view.viewWidth) {
					dx = 0;
					// With y=-50 and dy=80, y+dy=30 is positive, so dy becomes 50 and the top edge
					// stops exactly at 0.
					if (y + dy > 0)
						dy = -y;
					else if (y + dy < -view.maxTransY)
						dy = -(y + view.maxTransY);
				} else if (scaleHeight < view.viewHeight) {
					if (x + dx > 0)
						dx = -x;
					else if (x + dx < -view.maxTransX)
						dx = -(x + view.maxTransX);
					dy = 0;
				} else {
					if (x + dx > 0)
						dx = -x;
					else if (x + dx < -view.maxTransX)
						dx = -(x + view.maxTransX);

					if (y + dy > 0)
						dy = -y;
					else if (y + dy < -view.maxTransY)
						dy = -(y + view.maxTransY);
				}

				view.matrix.postTranslate(dx, dy);

				view.lastPoint.set(eventPoint.x, eventPoint.y);
			}
			break;

		case MotionEvent.ACTION_UP:
			view.mode = 0;
			int xDiff = (int) Math.abs(eventPoint.x - view.startPoint.x);
			int yDiff = (int) Math.abs(eventPoint.y - view.startPoint.y);
			// A total drift under 3 pixels counts as a tap, even after intermediate moves.
			if (xDiff < 3 && yDiff < 3)
				view.performClick();
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one finger of a pinch stops both zooming and panning until the next down
			// event.
			view.mode = 0;
			break;
		}

		// 	Finally, do something with our matrix.
		view.setImageMatrix(view.matrix);

		// 	Force a redraw operation on an otherwise happy view.
		view.invalidate();
		return true;
	}
}
