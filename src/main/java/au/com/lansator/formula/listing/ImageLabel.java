package au.com.lansator.formula.listing;

import android.graphics.Bitmap;

/**
 * Plain holder for a titled thumbnail and its selection state.
 */
final class ImageLabel {
	public String title;
	public Bitmap thumbnail;
	public boolean selected;
}
