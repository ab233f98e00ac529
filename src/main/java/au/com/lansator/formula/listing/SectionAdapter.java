/*
 * Flattens the sections in the JSON into one list of ContentItems and shows it below a header row
 * at position 0, so an adapter position is always the item index plus one. A section indexer maps
 * item indexes to sections. Each row uses it to draw its section title only when it is the first
 * row of its section, and PinnedHeaderListView uses it to pin the current section header and push
 * it up while scrolling. SectionFilter swaps both items and indexer, while allSections keeps the
 * layout of the full list.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.widgets.ArraySectionIndexer;
import au.com.lansator.formula.widgets.PinnedHeaderAdapter;
import au.com.lansator.formula.widgets.PinnedHeaderListItemView;
import au.com.lansator.formula.widgets.PinnedHeaderListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SectionAdapter extends ArrayAdapter<ContentItem> implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {
	/**
	 * Sections over the items now shown; SectionFilter replaces it on each published result.
	 */
	SectionIndexer indexer;
	/** The sections of the whole list, which the filter counts its results against. */
	SectionIndexer allSections;
	private String imageName;
	/**
	 * Shared with SectionFilter, which copies and reads originalItems under this lock.
	 */
	final Object lock = new Object();
	/**
	 * Null until the first filter run copies the full item list into it.
	 */
	public ArrayList<ContentItem> originalItems;
	public ArrayList<ContentItem> items;
	private SectionFilter filter;
	final SectionListFragment fragment;
	
	/**
	 * Reads "image" first, then "sections". Each section's "items" become ContentItems in order,
	 * and the length of its array becomes that section's count. Example: sections of 3 and 2 items
	 * give counts {3,2}, with items 0–2 in section 0 and 3–4 in section 1. A JSON error stops the
	 * loop and leaves later entries of the arrays unset, and the arrays stay null if "image" or
	 * "sections" is missing.
	 */
	public SectionAdapter(SectionListFragment fragment, Context context, JSONObject json){
		super(context, 0);
		
		this.items = new ArrayList<ContentItem>();
		this.fragment = fragment;
		
		JSONArray sections;
		JSONObject section;
		int[] counts = null;
		String[] titles = null;
		
		try{
			imageName = json.getString("image");
			sections = json.getJSONArray("sections");
			
			counts = new int[sections.length()];
			titles = new String[sections.length()];
			
			for(int i = 0; i < counts.length; i++){
				section = sections.getJSONObject(i);
				titles[i] = section.getString("title");
				counts[i] = section.getJSONArray("items").length();
				for(int j = 0; j < counts[i]; j++){
					section = sections.getJSONObject(i);
					section = section.getJSONArray("items").getJSONObject(j);
					ContentItem item = new ContentItem(fragment.getActivity(), section);
					this.items.add(item);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		// The shown indexer and the full-list indexer start as the same object.
		this.indexer = this.allSections = new ArraySectionIndexer(titles, counts);
	}
	
	@Override
	public final boolean isEnabled(int position){
		// Disable the list header item.
		return(position != 0);
	}
	
	@Override
	public final boolean areAllItemsEnabled(){
		// Row 0 is disabled, so a key or trackball selection skips it.
		return false;
	}
	
	@Override
	public final long getItemId(int position) {
		// Offset by 1 for the list header row.
		return position - 1 < 0 ? 0 : super.getItemId(position - 1);
	}
	
	@Override
	public final int getItemViewType(int position){
		// The header is a view that the list does not recycle.
		return position == 0 ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}

	/**
	 * Position 0, the header row, gives null; position 1 gives items[0], and so on.
	 */
	@Override
	public final ContentItem getItem(int position) {
		position -= 1;
		
		return position < 0 ? null : items.get(position);
	}
	
	@Override
	public final int getViewTypeCount() {
		return(2);
	}

	@Override
	public final int getCount() {
		// Account for section header view as the first list item.
		return(items.size() + 1);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		View view;
		// The header is inflated anew on every call, because the list does not recycle its view.
		if(position == 0){
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			view = inflater.inflate(R.layout.list_header, parent, false);
			ImageView image = (ImageView)view.findViewById(R.id.image_view);
			// Hide the image when searching.
			if(!fragment.hasQuery){
				// Finds a drawable by the name from the JSON "image" key. A result of 0 means no
				// such drawable, and the image then keeps the visibility the layout gives it.
				int imageResourceId = fragment.getActivity().getResources().getIdentifier(imageName, "drawable", fragment.getActivity().getPackageName());
				if(imageResourceId != 0){
					image.setImageResource(imageResourceId);
					image.setVisibility(ImageView.VISIBLE);
				}
			}else{
				image.setVisibility(ImageView.GONE);
			}
		}else{
			// A recycled view is reused only if it carries a tag; otherwise a new row view is
			// built.
			if(convertView == null || convertView.getTag() == null){
				PinnedHeaderListItemView v = new PinnedHeaderListItemView(getContext(), null, R.layout.list_section_header);
				
				view = v;
			}else{
				view = convertView;
			}
		
			// Get the content item for this view.
			final ContentItem item = getItem(position);
			// Access the row's views.
			PinnedHeaderListItemView hold = (PinnedHeaderListItemView)view;
			if(item != null){
				TextView title = hold.getTitleView();
				ImageView thumb = hold.getIconView();
				
				title.setText(item.title);
				thumb.setImageBitmap(item.thumbnail);
				
				// Show the video icon if a video exists.
				if(item.video != null){
					hold.setClickListener(new VideoClickListener(this, item.video));
					hold.showVideoButton();
				}else{
					hold.hideVideoButton();
				}
			}
			
			// From here on, position is the item index the indexer works in.
			position -= 1;
			final int section = this.getSectionForPosition(position);
			// Example with counts {3,2}: index 3 is in section 1, which starts at 3, so that row
			// shows section 1's title, while index 4 shows none.
			if(this.getPositionForSection(section) == position){
				hold.setSectionTitle((String)this.indexer.getSections()[section]);
			}else{
				hold.setSectionTitle(null);
			}
		}
		
		return(view);
	}
	
	@Override
	public final Filter getFilter() {
		if(filter == null){
			filter = new SectionFilter(this);
		}
		
		return filter;
	}

	/**
	 * Each scroll passes the first visible row to the pinned-header list so it can redraw its
	 * header.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		if(view instanceof PinnedHeaderListView){
			((PinnedHeaderListView)view).configureHeaderView(firstVisibleItem);
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState){
	}

	public final int getPositionForSection(int index){
		return(this.indexer == null ? -1 : this.indexer.getPositionForSection(index));
	}

	public final int getSectionForPosition(int index){
		return(this.indexer == null ? -1 : this.indexer.getSectionForPosition(index));
	}

	public final Object[] getSections(){
		// With no indexer, a single blank section is reported.
		return(this.indexer == null ? new String[]{" "} : this.indexer.getSections());
	}

	/**
	 * On first use, caches the title view, its colours and the background in the view's tag. It
	 * then sets the title to the section of the row, shifted by one past the header row.
	 */
	@Override
	public final void configurePinnedHeader(View view, int position){
		ItemViews views = (ItemViews)view.getTag();
		if(views == null){
			views = new ItemViews();
			views.textView = (TextView)view.findViewById(R.id.list_section_title);
			views.colorStateList = views.textView.getTextColors();
			views.drawable = view.getBackground();
			view.setTag(views);
		}
		int section = this.getSectionForPosition(position - 1);
		final String sectionName = (String)this.indexer.getSections()[section];
		views.textView.setText(sectionName);
	}

	@Override
	public final int getPinnedHeaderState(int position){
		int result = 0;
		
		// Hide headers if this is the section header row.
		if(this.indexer != null && this.getCount() != 0 && position - 1 >= 0){
			// Offset by 1 for the section header row.
			final int section = this.getSectionForPosition(position - 1);
			final int nextSecPos = this.getPositionForSection(section + 1) - 1;
			
			if(nextSecPos != -1 && position - 1 == nextSecPos){
				// Header pushed up by the next section.
				result = 2;
			}else{
				// Header visible.
				result = 1;
			}
		}
		
		return(result);
	}

}
