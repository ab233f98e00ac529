/*
 * Starts VideoPlayerActivity from the adapter's fragment with the stored name as the "video"
 * extra; the player closes at once if that name is null.
 */
package au.com.lansator.formula.listing;

import android.content.Intent;
import android.view.View;

import au.com.lansator.formula.activities.VideoPlayerActivity;

final class VideoClickListener implements View.OnClickListener {
	private SectionAdapter holder;
	private final String videoUrl;
	
	VideoClickListener(SectionAdapter holder, String videoUrl) {
		this.holder = holder;
		this.videoUrl = videoUrl;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.holder.fragment.getActivity(), VideoPlayerActivity.class);
		intent.putExtra("video", this.videoUrl);
		holder.fragment.startActivity(intent);
	}
}
