package au.com.lansator.formula.listing;

import android.content.Intent;
import android.view.View;

import au.com.lansator.formula.activities.VideoPlayerActivity;

/**
 * Starts the video player for one row's URL, using the adapter's fragment as the context.
 */
final class VideoClickListener2 implements View.OnClickListener
{
	private SectionedListAdapter sectionAdapter;
	private final String videoUrl;
	
	VideoClickListener2(final SectionedListAdapter sectionAdapter2, final String videoUrl2)
	{
		super();
		this.sectionAdapter = sectionAdapter2;
		this.videoUrl = videoUrl2;
	}
	
	@Override
	public final void onClick(final View c)
	{
		Intent intent = new Intent(sectionAdapter.fragment.getActivity(), VideoPlayerActivity.class);
		intent.putExtra("video", videoUrl);
		sectionAdapter.fragment.startActivity(intent);
	}
}
