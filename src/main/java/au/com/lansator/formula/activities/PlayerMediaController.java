/*
 * MediaController for VideoPlayerActivity that, on each hide, also schedules the system UI to be
 * dimmed and the navigation bar hidden again.
 */
package au.com.lansator.formula.activities;

import android.content.Context;
import android.os.Build;
import android.widget.MediaController;

final class PlayerMediaController extends MediaController {
	final VideoPlayerActivity activity;
	
	public PlayerMediaController(final VideoPlayerActivity videoPlayerActivity, Context context) {
		super(context);
		this.activity = videoPlayerActivity;
	}
	
	@Override
	public final void hide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11 on, this is posted on the video view to run 10 ms later rather than at
            // once; ControlsHideRunnable sets the flags.
            activity.videoView.postDelayed(new ControlsHideRunnable(this), 10);
        }
        super.hide();
    }
}
