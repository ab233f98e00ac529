/*
 * Forwards each index passed to a into DetailLauncher's static pageView as its current page.
 */
package au.com.lansator.formula.util;

import android.support.v4.view.u;

final class PageSelectionListener extends u {
    @Override
    public final void a(int i) {
        DetailLauncher.pageView.setCurrentPage(i);
    }
}
