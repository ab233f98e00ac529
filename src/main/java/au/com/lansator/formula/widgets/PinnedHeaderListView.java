package au.com.lansator.formula.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Here I'm building a custom list view that can attach a pinned header section header for me.  The
 * headers rely on the adapter directly to specify which header should be shown, how that header
 * should match the next incoming header, and so forth.
 */
public class PinnedHeaderListView extends ListView {

	private View headerView;
	private int headerWidth;
	private int headerHeight;
	private boolean headerVisible;
	private PinnedHeaderAdapter sectionAdapter;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This method determines whether the pinned header is visible.
	 * @param position The position being inspected, which is related to the first visible
	 * position in a linear way.
	 */
	public final void configureHeaderView(int position) {
		if (headerView == null)
			return;

		// 0 hides the header, 1 pins it at the top and 2 lets the next section push it up; other
		// values leave headerVisible unchanged.
		switch (sectionAdapter.getPinnedHeaderState(position)) {

		case 0: // header gone
			headerVisible = false;
			break;

		case 1: // header visible
			sectionAdapter.configurePinnedHeader(headerView, position);

			// Layout is redone only when the header has moved, not on every scroll step.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}

			headerVisible = true;
			break;

		case 2: // header pushed up
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			int viewHeight = headerView.getHeight();
			int headerOffset;

			// The header slides up by the overlap: first child bottom 30 and header height 50 give
			// an offset of -20.
			if (bottom < viewHeight) {
				headerOffset = bottom - viewHeight;
			} else {
				headerOffset = 0;
			} 

			sectionAdapter.configurePinnedHeader(headerView, position);

			if (headerView.getTop() != headerOffset) {
				headerView.layout(0, headerOffset, headerWidth, headerHeight + headerOffset);
			}

			headerVisible = true;
			break;
		}
	}

	public final void setPinnedHeaderView(View newHeaderView) {
		headerView = newHeaderView;

		// Disable vertical fading when the pinned header is present
		if (headerView != null) {
			// A fading edge would draw over the pinned header.
			setFadingEdgeLength(0);
		}

		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// The header is not a child, so it is drawn by hand after the children to sit on top
			// of them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own specs.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that is not a PinnedHeaderAdapter throws ClassCastException here.
		sectionAdapter =  (PinnedHeaderAdapter) adapter;
	}
}
