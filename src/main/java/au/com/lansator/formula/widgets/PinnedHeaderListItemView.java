package au.com.lansator.formula.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.lansator.formula.R;

/**
 * This is a pinned header list item view. The headers are built in a sectioned adapter.  They need
 * to be visible via a flag, and show a particularly styled title.  The actual item content follows
 * previous examples of list items.
 * 
 */
public class PinnedHeaderListItemView extends ViewGroup {

	private final Context context;

	private final int dividerHeight;
	private final int minHeight;
	private final int topPadding;
	private final int bottomPadding;
	private final int leftPadding;
	private final int rightPadding;
	private final int gap;
	private final int buttonPadding;
	private final int sectionLayoutRes;

	private boolean sectionVisible;
	private int headerHeight;
	private int iconWidth;
	private int iconHeight;
	private int titleHeight;
	private TextView titleView;
	private ImageView videoButton;
	private ImageView iconView;
	private OnClickListener clickListener;
	private View sectionView;
	private ImageView disclosureView;

	/**
	 * Public constructor.
	 * @param context The context used to perform lookups.
	 * @param attrs The attribute set passed on to the superclass.
	 * @param headerStyleResource The resource to use on inflating my header.
	 */
	public PinnedHeaderListItemView(Context context, AttributeSet attrs, int headerStyleResource) {
		super(context, attrs);
		this.context = context;
		dividerHeight = 1;
		// The row is at least the 100 px icon plus the 1 px divider, so 101.
		minHeight = 100 + dividerHeight;
		sectionLayoutRes = headerStyleResource;
		// The icon box is a fixed 100x100 whatever the drawable, and both measure and layout use
		// it.
		iconHeight = iconWidth = 100;
		setBackgroundResource(R.drawable.list_selector_background_light);
		topPadding = 5;
		bottomPadding = 5;
		leftPadding = 5;
		rightPadding = 15;
		gap = 10;
		buttonPadding = 5;
		
		// The disclosure exists from construction on; showing the video button hides it instead of
		// removing it.
		showDisclosure();
	}


	private static boolean isVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows the disclosure indicator, creating it if necessary.
	 */
	private void showDisclosure() {
		if (disclosureView == null) {
			// Children are created and added once, then only their visibility changes.
			disclosureView = new ImageView(context, null);
			disclosureView.setImageResource(R.drawable.ic_disclosure);
			disclosureView.setPadding(buttonPadding, 0, buttonPadding, 0);
			disclosureView.setScaleType(ImageView.ScaleType.CENTER);
			addView(disclosureView);
		}

		disclosureView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns an image view for the list item.  If it doesn't exist, it is created, then
	 * returned.
	 */
	public final ImageView getIconView() {
		if (iconView == null) {
			iconView = new ImageView(context, null);
			iconView.setBackgroundDrawable(null);
			addView(iconView);
		}

		return iconView;
	}

	/**
	 * Sets the click listener for the button clicks we'll be handling.  The view ID is used to
	 * identify our button type when we review.
	 */
	public final void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Configures the elements when a section title exists, or hides them when it does not.
	 */
	public final void setSectionTitle(final String title) {
		if (!TextUtils.isEmpty(title)) {
			if (sectionView == null) {
				// Inflated without attaching so it can be added once here, with its layout params
				// from the inflated root.
				sectionView = LayoutInflater.from(context).inflate(sectionLayoutRes, this, false);
				addView(sectionView);
			}

			TextView sectionTitleView = (TextView)sectionView.findViewById(R.id.list_section_title);
			sectionTitleView.setText(title);
			sectionView.setVisibility(VISIBLE);
			// sectionVisible drives measure and layout, and sectionView is non-null whenever it is
			// true.
			sectionVisible = true;
		} else {
			if (sectionView != null) {
				sectionView.setVisibility(GONE);
			}

			sectionVisible = false;
		}
	}

	/**
	 * This exposes the text view in a controlled way.
	 */
	public final TextView getTitleView() {
		if (titleView == null) {
			titleView = new TextView(context);
			titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			titleView.setTextColor(getResources().getColorStateList(android.R.color.primary_text_light));
			// Let there be more than one line
			titleView.setHorizontallyScrolling(false);
			titleView.setEllipsize(null);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			addView(titleView);
		}

		return titleView;
	}

	public final void showVideoButton() {
		if (videoButton == null) {
			videoButton = new ImageView(context, null);
			videoButton.setId(R.id.video_button);
			// The listener is bound only when the button is first created; a later
			// setClickListener does not reach it.
			videoButton.setOnClickListener(clickListener);
			videoButton.setImageResource(R.drawable.video_button);
			videoButton.setPadding(buttonPadding, 0, buttonPadding, 0);
			videoButton.setScaleType(ImageView.ScaleType.CENTER);
			addView(videoButton);
		}

		videoButton.setTag(Integer.valueOf(0));
		videoButton.setVisibility(View.VISIBLE);
		// The video button and the disclosure are never visible together.
		if (disclosureView != null) disclosureView.setVisibility(View.GONE);
	}

	public final void hideVideoButton() {
		if (videoButton != null) {
			videoButton.setVisibility(View.GONE);
		}
		showDisclosure();
	}

	// Just drawing a divider/border
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStrokeWidth(dividerHeight);
		paint.setColor(Color.BLACK);
		// With height 101 and stroke 1, the line is centred at y 99.5 and covers the last row
		// above the bottom edge.
		float start = getMeasuredHeight() - (dividerHeight * 1.5f);
		canvas.drawLine(0, start, getWidth(), start, paint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int leftBound = leftPadding;
		// The bottom 1 px divider row is kept clear of children.
		int bottomBound = b - t - dividerHeight;
		int rightBound = r - l;

		int headerBottom = 0;
		if (sectionVisible) {
			sectionView.layout(0, 0, rightBound, headerHeight);
			//	The icon and title go below the section view
			headerBottom += headerHeight;
		}

		if (iconView != null) {
			// The icon is centred in the space below the header: bottom 100, no header, icon 100
			// gives a top of 0.
			int startHeight = headerBottom + (((bottomBound - headerBottom) - iconHeight) / 2);
			iconView.layout(leftPadding, startHeight, leftPadding + iconWidth,
					startHeight + iconHeight);

			leftBound += iconWidth + gap;
		}

		if (isVisible(videoButton)) {
			int viewWidth = videoButton.getMeasuredWidth();
			rightBound -= viewWidth;
			videoButton.layout(rightBound, headerBottom, rightBound + viewWidth, bottomBound);
		}

		if (isVisible(disclosureView)) {
			int viewWidth = disclosureView.getMeasuredWidth();
			// Only the disclosure gets rightPadding; the video button sits flush with the right
			// edge.
			rightBound -= rightPadding + viewWidth;
			disclosureView.layout(rightBound, headerBottom, rightBound + viewWidth, bottomBound);
			rightBound -= gap;
		} else {
			rightBound -= rightPadding; // no disclosure means pad to the right
		}

		// This causes the text view to be vertically centered.
		int topBound = (headerBottom + topPadding + bottomBound - bottomPadding - titleHeight) / 2;
		// getTitleView must have been called before the first measure or layout, since titleView
		// is used unchecked here and in onMeasure.
		titleView.layout(leftBound, topBound, rightBound, topBound + titleHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Our view expands.
		int width = resolveSize(0, widthMeasureSpec);
		titleHeight = 0;

		// Here we compute available title space by subtracting out icon
		// and padding for both sides.
		int availableWidth = width;
		if (isVisible(videoButton)) {
			// measure(0, 0) is UNSPECIFIED on both axes, so the button reports its natural size.
			videoButton.measure(0, 0);
			int measuredWidth = videoButton.getMeasuredWidth();
			availableWidth -= measuredWidth + rightPadding;
		}

		if (isVisible(disclosureView)) {
			disclosureView.measure(0, 0);
			int measuredWidth = disclosureView.getMeasuredWidth();
			availableWidth -= measuredWidth + gap + rightPadding;
		}

		availableWidth -= (leftPadding + iconWidth + gap);
		// With the fixed sizes this is always 101.
		int height = Math.max(Math.max(0, iconHeight), minHeight);

		if (sectionVisible) {
			// The header takes the full row width and its own natural height.
			int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
			sectionView.measure(widthSpec, heightSpec);
			headerHeight = sectionView.getMeasuredHeight();
			height += headerHeight;
		}

		// The height is left unspecified so the title takes its natural height.
		titleView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), 0);
		titleHeight = titleView.getMeasuredHeight();

		// The divider is added below the taller of the content and the title.
		setMeasuredDimension(width, Math.max(height, titleHeight) + dividerHeight);		
	}
}
