package au.com.lansator.formula.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * This subclass of {@link EditText} exists to provide me an easy diagnosis of an onPreIME change,
 * and to provide me the easy control over when I show the clear search icon, rather than 
 * having to implement it myself with text watchers and other such nonsense.
 * 
 */
public class SearchEditText extends EditText {

	private Drawable clearDrawable;
	private boolean wasEmpty;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starting as empty means a first draw with text hides the drawable.
		wasEmpty = true;
		// Index 2 is the right drawable, which is null if none was set.
		clearDrawable = getCompoundDrawables()[2]; // Cached for future use
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		return super.onKeyPreIme(keyCode, event);
	}

	/**
	 * I use this to hook the event of a change in text.  When the emptiness of the text changes,
	 * the right compound drawable is shown while the text is empty and hidden otherwise.
	 */
	@Override
	public boolean onPreDraw() {
		boolean isEmpty = TextUtils.isEmpty(getText());
		boolean result;

		if (wasEmpty != isEmpty) {
			wasEmpty = isEmpty;

			// The cached drawable is shown while the text is empty and removed otherwise.
			if (wasEmpty) {
				setCompoundDrawables(null, null, clearDrawable, null);
			} else {
				setCompoundDrawables(null, null, null, null);
			}

			// Returning false cancels this draw, so the next pass draws the changed drawables.
			result = false;
		} else {
			result = super.onPreDraw();
		}

		return result;
	}	
}
