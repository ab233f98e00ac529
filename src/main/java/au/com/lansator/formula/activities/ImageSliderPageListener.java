/*
 * Keeps the slider activity's page view in step with the ViewPager by passing each newly selected
 * page index to setCurrentPage.
 */
package au.com.lansator.formula.activities;

import android.support.v4.view.ViewPager;

final class ImageSliderPageListener extends ViewPager.SimpleOnPageChangeListener {
	private ImageSliderActivity activity;
	
	ImageSliderPageListener(ImageSliderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int position) {
    	activity.pageView.setCurrentPage(position);
    }
}
