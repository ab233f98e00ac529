package au.com.lansator.formula.activities;

import android.support.v4.view.u;

/**
 * Keeps the page indicator in step with the pager's current page.
 */
final class ImageSliderPageListener extends u {
	private ImageSliderActivity activity;
	
	ImageSliderPageListener(ImageSliderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(int position) {
    	activity.pageIndicator.setCurrentPage(position);
    }
}
