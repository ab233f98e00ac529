/*
 * Plain holder grouping a TextView with a drawable and a color state list; it has no behaviour.
 */
package au.com.lansator.formula.listing;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class ItemViews {
	public TextView textView;
	public Drawable drawable;
	public ColorStateList colorStateList;
}
