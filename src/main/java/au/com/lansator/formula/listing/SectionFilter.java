/*
 * Filters the rows of SectionAdapter by a case-insensitive substring match on their titles. The
 * first run snapshots the full item list into originalItems, and empty or null text restores that
 * list. Publishing installs the matches and rebuilds the section indexer from how many matches
 * each section has, using the full list's indexer to find each match's section.
 */
package au.com.lansator.formula.listing;

import android.widget.Filter;

import au.com.lansator.formula.widgets.ArraySectionIndexer;

import java.util.ArrayList;

final class SectionFilter extends Filter {
	private SectionAdapter adapter;
	
	SectionFilter(SectionAdapter adapter){
		this.adapter = adapter;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		if(adapter.originalItems == null){
			synchronized(adapter.lock){
				adapter.originalItems = new ArrayList<ContentItem>(adapter.items);
			}
		}
		// The text is matched anywhere in the title, so "oil" matches "Check Oil".
		if(constraint != null && constraint.length() != 0){
			final String prefix = constraint.toString().toLowerCase();
			final ArrayList<ContentItem> values = adapter.originalItems;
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
				results.values = adapter.originalItems;
				results.count = adapter.originalItems.size();
			}
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		adapter.items = (ArrayList<ContentItem>)results.values;
		// Count the shown items of each section, so section titles and pinned headers follow the
		// filtered rows.
		int[] counts = new int[adapter.allSections.getSections().length];
		for(ContentItem item : adapter.items){
			// indexOf gives the match's index in the full list, and allSections maps that to its
			// section. Example: with full counts {3,2}, matches at full indexes 1 and 4 give
			// counts {1,1}.
			counts[adapter.allSections.getSectionForPosition(adapter.originalItems.indexOf(item))]++;
		}
		adapter.indexer = new ArraySectionIndexer((String[])adapter.allSections.getSections(), counts);
		// An empty result invalidates the data set instead of just reporting a change.
		if(results.count > 0){
			adapter.notifyDataSetChanged();
		}else{
			adapter.notifyDataSetInvalidated();
		}
	}
}
