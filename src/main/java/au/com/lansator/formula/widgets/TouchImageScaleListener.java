/*
 * Applies pinch-zoom steps to a TouchImageView by changing its matrix, its current scale and its
 * translation limits. Each gesture factor is clamped to between 0.9 and 1.1, and the running scale
 * is clamped to the view's minimum and maximum. While the scaled content fits one view dimension
 * it zooms about the view centre, and otherwise about the pinch focus. Zooming out then translates
 * the image back inside the limits. onScaleBegin sets mode 2, which stops the touch listener from
 * panning.
 */
package au.com.lansator.formula.widgets;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

/**
 * This listener scales the image of its view while keeping it contained in the view.
 */
final class TouchImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	private TouchImageView view;
	
	TouchImageScaleListener(TouchImageView toProcess) {
		this.view = toProcess;
	}
	
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// The latter number is the ceiling ratio
		float ratio = (float) Math.min(Math.max(.9f, detector.getScaleFactor()), 1.1);
		float origScale = view.currentScale;
		view.currentScale *= ratio;
		
		if (view.currentScale > view.maxScale) {
			view.currentScale = view.maxScale;
			// At scale 2.9 with a maximum of 3, factor 1.1 would give 3.19. The ratio becomes
			// 3/2.9, about 1.034, so the matrix lands exactly on 3.
			ratio = view.maxScale / origScale;
		} else if (view.currentScale < view.minScale) {
			view.currentScale = view.minScale;
			ratio = view.minScale / origScale;
		}

		// For view width 480, offsetX 40 and scale 2, this gives 960-480-160=320 pixels of allowed
		// leftward shift.
		view.maxTransX = (view.viewWidth * view.currentScale) - view.viewWidth - (2*view.offsetX) * view.currentScale;
		view.maxTransY = (view.viewHeight * view.currentScale) - view.viewHeight - (2*view.offsetY) * view.currentScale;
		
		if ((view.contentWidth * view.currentScale <= view.viewWidth) 
				|| (view.contentHeight * view.currentScale <= view.viewHeight)) {
			
			view.matrix.postScale(ratio, ratio, view.viewWidth / 2, view.viewHeight / 2);
			if (ratio < 1) {
				view.matrix.getValues(view.matrixValues);
				float x = view.matrixValues[Matrix.MTRANS_X];
				float y = view.matrixValues[Matrix.MTRANS_Y];
				
				if (ratio < 1) {
					// Only the axis along which the content overflows the view is corrected here.
					if (Math.round(view.contentWidth * view.currentScale) < view.viewWidth) {
						if (y < -view.maxTransY)
							view.matrix.postTranslate(0, -(y + view.maxTransY));
						else if (y > 0)
							view.matrix.postTranslate(0, -y);
					} else {
						if (x < -view.maxTransX)
							view.matrix.postTranslate(-(x + view.maxTransX), 0);
						else if (x > 0)
							view.matrix.postTranslate(-x, 0);
					}
				}
			}
		} else {
			view.matrix.postScale(ratio, ratio, detector.getFocusX(), detector.getFocusY());
			view.matrix.getValues(view.matrixValues); 
			float x = view.matrixValues[Matrix.MTRANS_X];
			float y = view.matrixValues[Matrix.MTRANS_Y];
			
			if (ratio < 1) {
				if (x < -view.maxTransX) {
					view.matrix.postTranslate(-(x + view.maxTransX), 0);
				} else if (x > 0) {
					view.matrix.postTranslate(-x, 0);
				}

				if (y < -view.maxTransY) {
					view.matrix.postTranslate(0, -(y + view.maxTransY));
				} else if (y > 0) {
					view.matrix.postTranslate(0, -y);
				}
			}
		}

		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		view.mode = 2;
		return true;
	}
}
