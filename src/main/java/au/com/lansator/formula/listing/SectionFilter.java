package au.com.lansator.formula.listing;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Case-insensitive substring filter on item titles.
 */
final class SectionFilter extends Filter {
	private SectionAdapter adapter;
	
	SectionFilter(SectionAdapter adapter){
		this.adapter = adapter;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// The first filtering run keeps a copy of the full list, so later queries always search
		// all items and not the last result.
		if(adapter.filteredItems == null){
			synchronized(adapter.lock){
				adapter.filteredItems = new ArrayList<ContentItem>(adapter.items);
			}
		}
		if(constraint != null && constraint.length() != 0){
			final String prefix = constraint.toString().toLowerCase();
			final ArrayList<ContentItem> values = adapter.filteredItems;
			final int count = values.size();
			final ArrayList<ContentItem> newValues = new ArrayList<ContentItem>(count);
			
			ContentItem item;
			for(int i = 0; i < count; i++){
				item = values.get(i);
				if(item.title.toLowerCase().contains(prefix)){
					newValues.add(item);
				}
			}
			
			results.values = newValues;
			results.count = newValues.size();
		}else{
			synchronized(adapter.lock){
				results.values = adapter.filteredItems;
				results.count = adapter.filteredItems.size();
			}
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		adapter.items = (ArrayList<ContentItem>)results.values;
		// An empty result invalidates the list rather than only refreshing it.
		if(results.count > 0){
			adapter.notifyDataSetChanged();
		}else{
			adapter.notifyDataSetInvalidated();
		}
	}
}
