/*
 * Opens the tapped row's content by passing that ContentItem's JSON and the fragment's detail
 * container to DetailLauncher; the list position includes the header row, which getItem accounts
 * for.
 */
package au.com.lansator.formula.listing;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

import au.com.lansator.formula.util.DetailLauncher;

final class SectionItemClickListener2 implements AdapterView.OnItemClickListener {
	private SectionListFragment fragment;
	
	SectionItemClickListener2(SectionListFragment fragment){
		this.fragment = fragment;
	}
	
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id){
		JSONObject json = fragment.adapter.getItem(position).json;
		// Open page.
		DetailLauncher.openContent(fragment.getSherlockActivity(), json, fragment.detailContainer);
	}
}
