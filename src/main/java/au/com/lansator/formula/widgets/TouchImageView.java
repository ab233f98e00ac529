/*
 * Shows a drawable that can be panned and pinch-zoomed. It holds the state its two listener
 * classes read and write: the matrix, scale bounds, view and content sizes, translation limits,
 * touch mode and touch points. init attaches a scale detector and a touch listener and switches to
 * matrix scaling. Each measure pass fits the drawable inside the view, centres it and resets the
 * zoom to 1, so a new measure discards any pan or zoom.
 */
package au.com.lansator.formula.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Widget for managing touch-based image properties, like pan and zoom.
 */
public class TouchImageView extends ImageView {

	private Context context;
	float maxScale;
	float minScale;
	float currentScale;

	float offsetX;
	float offsetY;

	float contentWidth;
	float contentHeight;

	float viewWidth;
	float viewHeight;

	float maxTransX;
	float maxTransY;

	private float imageWidth;
	private float imageHeight;

	Matrix matrix;
	/**
	 * 0 means idle, 1 means dragging one finger and 2 means scaling; the listeners set it.
	 */
	int mode;
	PointF lastPoint;
	PointF startPoint;

	float[] matrixValues;
	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet ats){
		super(context, ats);
		init(context);
	}

	public TouchImageView(Context context){
		super(context);
		init(context);
	}

	private void init(Context context){
		super.setClickable(true);
		this.context = context;
		matrix = new Matrix();

		mode = 0;
		lastPoint = new PointF();
		startPoint = new PointF();
		minScale  = 1f;
		maxScale = 3f;
		currentScale = 1f;
		scaleDetector = new ScaleGestureDetector(context, new TouchImageScaleListener(this));
		matrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new TouchImageTouchListener(this));
	}

	public final void setMaxZoom() {
		// Only the ceiling rises; onScale clamps to the new value on its next step.
		maxScale = 4f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The fit follows the drawable shown, however it was set; without an image of some size
		// there is nothing to fit.
		imageWidth = getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
		imageHeight = getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
		if (imageWidth <= 0 || imageHeight <= 0) return;

		float scaleY = viewHeight / imageHeight;
		float scaleX = viewWidth / imageWidth;
		// A 480×800 view with a 960×960 image gives scaleX 0.5 and scaleY about 0.83; the smaller
		// value, 0.5, fits the whole image.
		float scale = Math.min(scaleX, scaleY);
		matrix.setScale(scale, scale);
		setImageMatrix(matrix);
		// currentScale is measured relative to this fitted scale, so 1 means fully fitted.
		currentScale = 1f;

		// Center the image
		float redundantYSpace = viewHeight - (scale * imageHeight);
		// Continuing the example, the image is 480 high, which leaves 320 spare, so offsetY
		// becomes 160 and offsetX becomes 0.
		float redundantXSpace = viewWidth - (scale * imageWidth);
		this.offsetY = redundantYSpace;
		offsetX = redundantXSpace;
		this.offsetY = this.offsetY/2;
		offsetX = offsetX/2;
		matrix.postTranslate(offsetX, this.offsetY);
		// contentWidth and contentHeight are the drawn image size at zoom 1, here 480 by 480.
		contentWidth = viewWidth - (2 * offsetX);
		contentHeight = viewHeight - (2 * this.offsetY);
		maxTransX = (viewWidth * currentScale) - viewWidth - (2*offsetX) * currentScale;
		maxTransY = (viewHeight * currentScale) - viewHeight - 2*this.offsetY * currentScale;
		setImageMatrix(matrix);
	}
}
