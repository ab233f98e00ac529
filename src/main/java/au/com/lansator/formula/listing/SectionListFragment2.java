/*
 * Shows a pinned-header list built from the "json" argument. onCreate parses that argument and
 * builds the adapter from its "sections" array, and onCreateView, which runs after onCreate, hands
 * the same adapter to the list. The adapter serves both as the data source and as the scroll
 * listener. onActivityCreated finds the detail container in the activity's layout and keeps it in
 * a package-visible field.
 */
package au.com.lansator.formula.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import au.com.lansator.formula.R;
import au.com.lansator.formula.widgets.PinnedHeaderListView;

import com.actionbarsherlock.app.SherlockFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SectionListFragment2 extends SherlockFragment
{
	private JSONObject json;
	
	SectionedListAdapter adapter;
	FrameLayout detailContainer;
    private PinnedHeaderListView listView;
    
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// The container is found in the activity's view tree, not in this fragment's view, so the
		// lookup waits until the activity's layout exists.
		detailContainer = (FrameLayout)this.getActivity().findViewById(R.id.detail_container);
	}
	
	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
		try 
		{
			// Without json, as when drinks.json failed to load, the empty default fails to parse and
			// leaves adapter null.
			json = new JSONObject(this.getArguments().getString("json", ""));
	    adapter = new SectionedListAdapter(this, this.getActivity(), json.optJSONArray("sections"));
			this.getActivity().setTitle("Drinks");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View v = inflater.inflate(R.layout.section_main, container, false);
		listView = (PinnedHeaderListView)v.findViewById(R.id.list);
		
		// The header view is inflated with the list as parent only to get its layout params; it is
		// not attached, and the list draws it as the pinned header.
		View sectionHeader = inflater.inflate(R.layout.list_section_header, listView, false);
		listView.setPinnedHeaderView(sectionHeader);
		listView.setAdapter(adapter);
		// The adapter's onScroll tells the list to reposition its pinned header on every scroll.
		listView.setOnScrollListener(adapter);
		listView.setOnItemClickListener(new SectionItemClickListener(this));

		return v;
	}

}
