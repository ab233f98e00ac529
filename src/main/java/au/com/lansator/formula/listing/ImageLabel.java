package au.com.lansator.formula.listing;

import android.graphics.Bitmap;

/**
 * Plain holder for a titled thumbnail and whether its row has a video.
 */
final class ImageLabel {
	public String title;
	public Bitmap thumbnail;
	public boolean hasVideo;
}
