/*
 * Opens the JSON object behind a tapped row of a SectionListFragment2 through DetailLauncher,
 * passing the fragment's activity and detail container.
 */
package au.com.lansator.formula.listing;

import android.view.View;
import android.widget.AdapterView;

import au.com.lansator.formula.util.DetailLauncher;

import org.json.JSONObject;

final class SectionItemClickListener implements AdapterView.OnItemClickListener {
	private SectionListFragment2 fragment;
	
	SectionItemClickListener(SectionListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The clicked position is used directly as the adapter index.
		JSONObject item = fragment.adapter.getItem(position);
		DetailLauncher.openContent(fragment.getSherlockActivity(), item, fragment.detailContainer);
	}
}
