/*
 * Forwards a button click to MainActivity.showTab with the clicked view's id, so one listener
 * serves every button; a JSONException is only printed.
 */
package au.com.lansator.formula.activities;

import android.view.View;

import org.json.JSONException;

final class MainButtonClickListener implements View.OnClickListener {
	private MainActivity activity;
	
	MainButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			this.activity.showTab(v.getId());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
