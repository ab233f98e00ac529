/*
 * Re-applies the low-profile and hidden-navigation system UI flags to the player's video view;
 * PlayerMediaController posts it after hiding its controls.
 */
package au.com.lansator.formula.activities;

import android.view.View;

final class ControlsHideRunnable implements Runnable {
	private PlayerMediaController controller;
	
	ControlsHideRunnable(PlayerMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		controller.activity.videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
}
