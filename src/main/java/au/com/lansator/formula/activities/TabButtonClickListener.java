/*
 * Returns to MainActivity on a click, clearing activities above it with FLAG_ACTIVITY_CLEAR_TOP
 * and passing the clicked view's id under "selectedTabButtonId".
 */
package au.com.lansator.formula.activities;

import android.content.Intent;
import android.view.View;

final class TabButtonClickListener implements View.OnClickListener {
	private FormulaTabActivity activity;
	
	TabButtonClickListener(FormulaTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("selectedTabButtonId", v.getId());
		activity.startActivity(intent);
	}
}
