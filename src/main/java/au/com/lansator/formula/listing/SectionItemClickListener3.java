/*
 * Opens the detail view for a tapped list row. It takes the row's entry from the list's adapter
 * and, when there is one, passes that entry's JSON to DetailLauncher.openContent together with the
 * fragment's activity and its detail container.
 */
package au.com.lansator.formula.listing;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import au.com.lansator.formula.util.DetailLauncher;

import org.json.JSONObject;

final class SectionItemClickListener3 implements AdapterView.OnItemClickListener
	{
		private DrinkListFragment fragment;
		
		SectionItemClickListener3(final DrinkListFragment fragment)
		{
			super();
			this.fragment = fragment;
		}

		@Override
		public final void onItemClick(AdapterView adapterView, final View view, final int position, long id)
		{
			Adapter adapter = adapterView.getAdapter();
			ListEntry item = (ListEntry)adapter.getItem(position);
			// A position with no entry, such as a header row for which the adapter returns null,
			// opens nothing.
			if (item != null)
			{
				JSONObject json = item.json;
				DetailLauncher.openContent(this.fragment.getSherlockActivity(), json, this.fragment.detailContainer);
			}
		}
	}
