/*
 * Starts VideoPlayerActivity when a row's video button is tapped. It goes through the adapter's
 * fragment for both the context and startActivity, and puts the row's URL in the "video" extra.
 */
package au.com.lansator.formula.listing;

import android.content.Intent;
import android.view.View;

import au.com.lansator.formula.activities.VideoPlayerActivity;

final class VideoClickListener2 implements View.OnClickListener
{
	private SectionedListAdapter sectionAdapter;
	private final String videoUrl;
	
	VideoClickListener2(final SectionedListAdapter sectionAdapter, final String videoUrl)
	{
		super();
		this.sectionAdapter = sectionAdapter;
		this.videoUrl = videoUrl;
	}
	
	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent(sectionAdapter.fragment.getActivity(), VideoPlayerActivity.class);
		intent.putExtra("video", videoUrl);
		sectionAdapter.fragment.startActivity(intent);
	}
}
