/*
 * Holds a section title view together with its original text colours and background.
 */
package au.com.lansator.formula.listing;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class SectionViewHolder {
	public TextView title;
	public ColorStateList titleColors;
	public Drawable background;
}
