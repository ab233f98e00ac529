/*
 * Flattens a JSON array of section objects into one list, grouped by one of three keys: the first
 * letter of "title", "base" or "style". Each grouping is a TreeMap, so groups come out in String
 * order. sortBy refills the adapter from the chosen map and rebuilds an ArraySectionIndexer from
 * parallel name and count arrays. Adapter position 0 is a header row holding three sort buttons,
 * so each item's list index is one less than its adapter position. The position-taking overrides
 * subtract that one before calling the superclass or the indexer. SortButtonClickListener changes
 * sortOrder and calls sortBy.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.widgets.ArraySectionIndexer;
import au.com.lansator.formula.widgets.PinnedHeaderAdapter;
import au.com.lansator.formula.widgets.PinnedHeaderListItemView;
import au.com.lansator.formula.widgets.PinnedHeaderListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SectionedListAdapter extends ArrayAdapter
		implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter
	{
		private JSONArray sections;
		
		final SectionListFragment2 fragment;
	    
		private SectionIndexer sectionIndexer;
		
		/**
		 * Each map goes from a group label to the list of section objects in that group, kept in
		 * array order.
		 */
		private TreeMap
			sectionsByTitle,
			sectionsByBase,
			sectionsByStyle;
		
		LabelType sortOrder = LabelType.BASE;
		private List headerButtons = new ArrayList();
		private View.OnClickListener clickListener = new SortButtonClickListener(this);
		
		public SectionedListAdapter(final SectionListFragment2 fragment, final Context context, final JSONArray sections) 
		{
			super(context, 0);
			this.fragment = fragment;
			this.sections = sections;

			sectionsByTitle = new TreeMap();
			sectionsByBase = new TreeMap();
			sectionsByStyle = new TreeMap();
			
			// group the entries by first letter of the title, by base and by style
			for (int i=0; i<this.sections.length(); ++i)
			{
				JSONObject sect = sections.optJSONObject(i);
				if (sect != null)
				{
					// Each section needs a non-empty title, because an empty or missing title
					// makes substring(0, 1) throw. "Mojito" groups under "M". Grouping is
					// case-sensitive, so "mojito" goes under "m", which sorts after every
					// uppercase letter.
					String title = sect.optString("title").substring(0, 1);
					if (!sectionsByTitle.containsKey(title))
					{
						List l = new ArrayList();
						l.add(sect);
						sectionsByTitle.put(title, l);
					}
					else ((List)sectionsByTitle.get(title)).add(sect);

					// A missing "base" or "style" gives the empty label, which sorts before every
					// other label.
					title = sect.optString("base");
					if (!sectionsByBase.containsKey(title))
					{
						List l = new ArrayList();
						l.add(sect);
						sectionsByBase.put(title, l);
					}
					else ((List)sectionsByBase.get(title)).add(sect);

					title = sect.optString("style");
					if (!sectionsByStyle.containsKey(title))
					{
						List l = new ArrayList();
						l.add(sect);
						sectionsByStyle.put(title, l);
					}
					else ((List)sectionsByStyle.get(title)).add(sect);
				}
			}
			
			// When no "sort" argument is given, sortOrder stays BASE, as for an unknown one.
			final String mode = fragment.getArguments().getString("sort");
			if (mode != null)
			{
				if (mode.equals("name")) sortOrder = LabelType.NAME;
				else if (mode.equals("method")) sortOrder = LabelType.METHOD;
				else sortOrder = LabelType.BASE;
			}

	        sortBy(sortOrder);
		}

      final void sortBy(final LabelType order)
      {
        TreeMap theMap = null;
    	switch (order)
    	{
	        case BASE: theMap = sectionsByBase; break;
	        case NAME: theMap = sectionsByTitle; break;
	        case METHOD: theMap = sectionsByStyle; break;
	        default: 
    	}

	    // Clearing first keeps items from the previous order out of the new one.
	    clear();
		
		// Example: a base map {"Gin": [a, b], "Rum": [c]} gives names ["Gin", "Rum"] and counts
		// [2, 1]. The items a, b, c go to list indices 0 to 2, which are adapter positions 1 to 3.
		int[] sectionCounts = new int[theMap.size()];
	    String[] sectionNames = new String[theMap.size()];
	    int i = 0;
	    Set<Map.Entry> entries = theMap.entrySet();
	    for (Map.Entry entry: entries)
	    {
	        sectionNames[i] = (String)entry.getKey();
	        sectionCounts[i] = ((List)entry.getValue()).size();
	        for (int j=0; j<sectionCounts[i]; ++j)
	        {
	        	JSONObject o = (JSONObject)((List)entry.getValue()).get(j);
	        	add(o);
	        }
	        ++i;
	    }
	
	    // The indexer works in list indices, which do not count the header, so callers pass
	    // position minus one.
	    sectionIndexer = new ArraySectionIndexer(sectionNames, sectionCounts);
      }
		
		// position 0 is the sort button header, so items are shifted by one
		@Override
		public final JSONObject getItem(int position)
		{
		  // Position 1 maps to list index 0, and the header at position 0 has no item.
		  position--;
		  if (position < 0)
		  {
		    return null;
		  }
		  return (JSONObject)super.getItem(position);
		}

		@Override
		public final void configurePinnedHeader(View convertView, int position)
		{
			// The title view and its colors are cached in the view's tag on first use, so later
			// calls skip findViewById.
			SectionViewHolder holder = (SectionViewHolder) convertView.getTag();
            if (holder == null)
            {
            	holder = new SectionViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.list_section_title);
                holder.titleColors = holder.title.getTextColors();
                holder.background = convertView.getBackground();
                convertView.setTag(holder);
            }

            position--;
            int section = getSectionForPosition(position);
            String title = (String)sectionIndexer.getSections()[section];

            holder.title.setText(title);
		}
		
		@Override
		public final boolean areAllItemsEnabled() 
		{
			// The header row is disabled, so a key or trackball selection skips it.
			return false;
		}

		@Override
		public final int getPinnedHeaderState(final int viewPosition)
		{
			// The state comes from the item's list index. It is 0 with no indexer or on the header
			// row, 2 when the item is the last one of its section, and 1 otherwise. Example: with
			// counts [2, 1], view position 2 is index 1 in section 0. Section 1 starts at 2, and 2
			// - 1 equals 1, so the state is 2.
			if (sectionIndexer == null) return 0;
			if (getCount() == 0) return 0;

			int pos = viewPosition - 1;
			if (pos < 0) return 0;

			int currSection = getSectionForPosition(pos);
			int nextSection = currSection + 1;
			int nextSecPos = getPositionForSection(nextSection);
			
			// A -1 from the indexer is taken to mean no following section.
			if (nextSecPos == -1) return 1;
			if (pos == --nextSecPos) return 2;

			return 1;
		}
		
		@Override
		public final int getCount()
		{
		    // The extra one is the header row.
		    return super.getCount() + 1;
		}

		@Override
		public final long getItemId(int position)
		{
		  // The header row reports id 0.
		  position--;
		  if (position < 0)
		  {
		    return 0;
		  }

		  return super.getItemId(position);
		}

		@Override
		public final int getItemViewType(int position)
		{
		  // The header row is a view that the list does not recycle.
		  if (position == 0)
		  {
		    return IGNORE_ITEM_VIEW_TYPE;
		  }

		  return super.getItemViewType(position);
		}

		@Override
		public final int getPositionForSection(final int section)
		{
			if (sectionIndexer == null) return -1;
			return sectionIndexer.getPositionForSection(section);
		}
		
		@Override
		public final int getSectionForPosition(final int position)
		{
			if (sectionIndexer == null) return -1;
			return sectionIndexer.getSectionForPosition(position);
		}
		
		@Override
		public final Object[] getSections()
		{
			// Without an indexer, a single blank section is reported.
			if (sectionIndexer == null) return new String[] { " " };
			else return sectionIndexer.getSections();
		}

		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent)
		{
			View v;
			// The header is inflated only once. Listeners and selected states are set again on
			// every call, so the highlighted button follows sortOrder after each sort.
			if (position == 0)
			{
			  LayoutInflater mInflater;
			  mInflater = LayoutInflater.from(fragment.getActivity());

			  v = convertView;

			  if (v == null)
			  {
			    v = mInflater.inflate(R.layout.tabbed_list_header, parent, false);
			  }

			  final Button button = (Button)v.findViewById(R.id.by_base_button);
			  button.setOnClickListener(clickListener);
			  button.setSelected(sortOrder == LabelType.BASE);
			  headerButtons.add(button);

			  final Button button2 = (Button)v.findViewById(R.id.by_name_button);
			  button2.setSelected(sortOrder == LabelType.NAME);
			  headerButtons.add(button2);
			  button2.setOnClickListener(clickListener);

			  final Button button3 = (Button)v.findViewById(R.id.by_method_button);
			  button3.setSelected(sortOrder == LabelType.METHOD);
			  headerButtons.add(button3);
			  button3.setOnClickListener(clickListener);
			}
			else
			{
				  v = convertView;
				  // Rows are PinnedHeaderListItemView instances tagged with an ImageLabel. A
				  // recycled view without that tag is replaced.
				  if (v == null || v.getTag() == null)
				  {
					  final Context context = getContext();
					  v = new PinnedHeaderListItemView(context, null, R.layout.list_section_header);
					  v.setTag(new ImageLabel());
				  }
				  
				  
				  int pos = position - 1;
				  // getItem takes the adapter position and shifts it itself, while pos is the list
				  // index used by the indexer below.
				  JSONObject row = this.getItem(position);
			
				PinnedHeaderListItemView v1 = (PinnedHeaderListItemView)v;
				ImageLabel tag = (ImageLabel)v1.getTag();
				if (row != null)
				{
					if (!row.isNull("title")) tag.title = row.optString("title");
					// A recycled row must not keep the last row's thumbnail.
					tag.thumbnail = null;
					if (!row.isNull("thumb"))
					{
						// Thumbnails are read synchronously from the assets folder "Thumbs" each
						// time a row is bound.
						String thumbName = "Thumbs/"+row.optString("thumb");
						InputStream is = null;
						try 
						{
							AssetManager mgr = fragment.getResources().getAssets();
							is = mgr.open(thumbName);
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						// If opening the asset failed, the stream is null, decodeStream returns
						// null and the row shows no image.
						Bitmap d = BitmapFactory.decodeStream(is);
						try
						{
							if (is != null) is.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						tag.thumbnail = d;
					}
					tag.hasVideo = !row.isNull("video");
					
					TextView tv = v1.getTitleView();
					ImageView iv = v1.getIconView();

			        tv.setText(tag.title);
			        iv.setImageBitmap(tag.thumbnail);
			        
			        if (tag.hasVideo)
			        {
			        	String url = null;
			        	try
			        	{
			        		url = row.getString("video");
			        	}
			        	catch (JSONException e)
			        	{
			        		e.printStackTrace();
			        	}
			        	// The listener carries this row's URL, so each row's video button opens
			        	// its own video.
			        	v1.setClickListener(new VideoClickListener2(this, url));
			        	v1.showVideoButton();
			        }
			        else v1.hideVideoButton();
				}

				  
					// only the first row of a section shows the section title
					int section = getSectionForPosition(pos);
					// Both sides are list indices. With counts [2, 1], index 2 is the first item
					// of section 1, so it shows "Rum"; index 1 shows no title.
					if (getPositionForSection(section) == pos) 
					{
						String title = (String)sectionIndexer.getSections()[section];
						v1.setSectionTitle(title);
					}
					else
					{
						v1.setSectionTitle(null);
					}				  
				  
			}
			
		    return v;
		}
		
		@Override
		public final int getViewTypeCount()
		{
			// There are two view types, the header row and the item rows.
			return 2;
		}
	
		@Override
		public final boolean isEnabled(int position)
		{
		    // Position 0 is the sort header, so tapping it does nothing.
		    return position != 0;
		}
	
		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// firstVisibleItem is an adapter position that counts the header, and the list does
			// its own mapping.
			if (view instanceof PinnedHeaderListView)
			{
				((PinnedHeaderListView)view).configureHeaderView(firstVisibleItem);
			}
		}
	
		@Override
		public final void onScrollStateChanged(AbsListView absListView, int scrollState){}
	}
