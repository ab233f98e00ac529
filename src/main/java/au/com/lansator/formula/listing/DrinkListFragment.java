/*
 * Shows the user's favourite entries on the home screen. onCreate parses the "json", "sections"
 * and "recipes" arguments and flattens the sections into ListEntry objects once, through
 * buildItems. Each onResume keeps only the entries that PurchaseUtils reports as favourites and
 * shows them through a new RandomListAdapter, under a header view that holds the empty message.
 * The about menu item opens WebViewActivity on a fixed HTML page.
 */
package au.com.lansator.formula.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.util.PurchaseUtils;
import au.com.lansator.formula.activities.WebViewActivity;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home list of favourite entries, flattened from drink sections and spirit recipes.
 */
public final class DrinkListFragment extends SherlockFragment {
	private JSONObject json;
	private JSONArray sections;
	/**
	 * Recipe data; only its "sections" array is read, and only for the section whose icon is the
	 * spirits icon.
	 */
	private JSONObject recipes;
	/**
	 * Looked up from the host activity in onActivityCreated; package-private so other classes in
	 * this package can read it.
	 */
	FrameLayout detailContainer;
	private ListView listView;
	private RandomListAdapter adapter;
	/**
	 * Every flattened entry; the favourites shown are chosen again from this list on each resume.
	 */
	private List items;
	private View headerView;
	
	/**
	 * Produces one entry per item, titled with its section and subsection path; for example, item
	 * "Pale" in subsection "Lager" of section "Beer" becomes "Beer > Lager > Pale".
	 */
	private List buildItems(JSONArray sections) {
		List list = new ArrayList<ListEntry>();
		
		// Starts at index 1, so the first section adds no entries; sections 1 to 4 get an icon,
		// and any later section gets 0, which shows no image.
		for (int i = 1; i < sections.length(); i++) {
			JSONObject section = sections.optJSONObject(i);

			int iconRes = 0;
			switch(i) {
				case 1: iconRes = R.drawable.tl_beer; break;
				case 2: iconRes = R.drawable.tl_coffee; break;
				case 3: iconRes = R.drawable.tl_spirits; break;
				case 4: iconRes = R.drawable.tl_postmix; break;
			}
			
			// Stays empty when the section has no title, so that level simply drops out of the
			// path.
			String sectionTitle = "";
			if (section.has("title")) {
				sectionTitle = section.optString("title") + " > ";
			}
			
			if (section.has("sections")) {
				JSONArray subsections = section.optJSONArray("sections");
				
				for (int j = 0; j < subsections.length(); j++) {
					JSONObject subsection = subsections.optJSONObject(j);
					
					String subsectionTitle = "";
					if (subsection.has("title")) {
						subsectionTitle = subsection.optString("title") + " > ";
					}
					
					// A subsection without an "items" array adds nothing.
					if (subsection.has("items")) {
						JSONArray items = subsection.optJSONArray("items");
						for (int k = 0; k < items.length(); k++) {
							JSONObject item = items.optJSONObject(k);
							String itemTitle = item.optString("title");
							String title = sectionTitle + subsectionTitle + itemTitle;
							ListEntry entry = new ListEntry(title, iconRes, item);
							list.add(entry);
						}
					}
				}
			}
			// Only the section with the spirits icon also gets one entry per recipe section, under
			// an extra "Recipes" level; for example, "Spirits > Recipes > Gin".
			if (iconRes == R.drawable.tl_spirits && recipes.has("sections")) {
				JSONArray recipeSections = recipes.optJSONArray("sections");
				for (int j = 0; j < recipeSections.length(); j++) {
					JSONObject recipe = recipeSections.optJSONObject(j);
					String title = recipe.optString("title", "");
					String prefix =  sectionTitle + "Recipes > ";
					ListEntry entry = new ListEntry(prefix + title, iconRes, recipe);
					list.add(entry);
				}
			}
			
		}

		return list;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.detailContainer = (FrameLayout)getActivity().findViewById(R.id.detail_container);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		try {
			// A JSONException here is only printed, and every field parsed after the failing one
			// stays null.
			this.json = new JSONObject(getArguments().getString("json"));
			String title = json.getString("title");
			getActivity().setTitle(title);
			this.sections = new JSONArray(getArguments().getString("sections"));
			this.recipes = new JSONObject(getArguments().getString("recipes"));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Built once per fragment creation; onResume filters favourites from this list.
		items = buildItems(sections);
		
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);
	}
 
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      	  			 				 Bundle savedInstanceState) {
	View fragmentView = inflater.inflate(R.layout.home_main, container, false);
	listView = (ListView)fragmentView.findViewById(R.id.list);
	headerView = inflater.inflate(R.layout.home_header, listView, false);
	// The header is added as not selectable before any adapter is set, and it takes list position
	// 0, so clicked positions are offset by one.
	listView.addHeaderView(headerView, null, false);
	
	listView.setOnItemClickListener(new SectionItemClickListener3(this));
	
	return fragmentView;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
	  boolean handled;
	  
	  switch (item.getItemId()) {
		  case R.id.menu_about:
			  Intent intent = new Intent(getActivity(), WebViewActivity.class);
			  // Fixed JSON for the about page; its "toolbar" false value makes WebViewActivity
			  // show no options menu.
			  intent.putExtra("json", "{\"htmlfile\": \"home\",\"backgroundColor\":\"000000\",\"toolbar\":false,\"title\": \"About Formula\"}");
			  startActivity(intent);
			  handled = true;
			  break;
			  
		  default:
			  // Other items go to the superclass, which reports whether it handled them.
			  handled = super.onOptionsItemSelected(item);
			  break;
	  }
	  
	  return handled;
  }
  
  @Override
  public final void onResume() {
	  super.onResume();
	  
	  // Rebuilt on every resume so favourites made elsewhere show up when the user returns.
	  List favouriteItems = new ArrayList();
	  
	  for (ListEntry item : (List<ListEntry>)this.items) {
		  String title = item.json.optString("title");
		  // The favourite is looked up by the entry's json title, not by the combined display title.
		  if (PurchaseUtils.isFavorite(getSherlockActivity(), title)) {
			  favouriteItems.add(item);
		  }
	  }
	  
      // A new adapter replaces the old one on each resume, so the rows match the current
      // favourites.
      adapter = new RandomListAdapter(getActivity(), favouriteItems);
	  listView.setAdapter(adapter);

      // The empty message is part of the header, so it stays in the list even when no rows follow.
      View view = headerView.findViewById(R.id.empty);
      
      // The empty message shows only when there are no favourites.
      if (favouriteItems.size() > 0) {
    	  view.setVisibility(View.GONE);
      }
      else {
    	  view.setVisibility(View.VISIBLE);
      }
  }
}
