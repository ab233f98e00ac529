/*
 * Forwards each selected page index into DetailLauncher's static pageView as its current page.
 */
package au.com.lansator.formula.util;

import android.support.v4.view.ViewPager;

final class PageSelectionListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public final void onPageSelected(int position) {
        DetailLauncher.pageView.setCurrentPage(position);
    }
}
