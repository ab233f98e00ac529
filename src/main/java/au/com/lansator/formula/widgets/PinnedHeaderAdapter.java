package au.com.lansator.formula.widgets;

import android.view.View;

/**
 * An adapter whose list shows a pinned section header; PinnedHeaderListView asks it for the
 * header's state and has it fill the header for a position.
 */
public interface PinnedHeaderAdapter {
	/**
	 * 0 hides the header, 1 pins it at the top and 2 lets the next section push it up.
	 */
	int getPinnedHeaderState(int position);

	void configurePinnedHeader(View header, int position);
}
