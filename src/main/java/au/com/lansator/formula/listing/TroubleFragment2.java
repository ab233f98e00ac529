/*
 * Shows a checklist built from the "json" argument. onCreate reads the title, an optional video
 * URL and a "sections" array. Each section holds an "items" array of strings, and each item
 * becomes one ListRow in a flat list for CheckListAdapter. A row's ListPosition depends on its
 * place in its section, and the first row of each section carries the section title as its label.
 * The video menu item opens VideoPlayerActivity with the stored URL. isChecklistDone checks,
 * without an instance, whether a checklist name's hash is stored in the app's preferences.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.activities.VideoPlayerActivity;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TroubleFragment2 extends SherlockFragment
{
  private JSONObject json;
  private String videoUrl;
  private ListView listView;
  private CheckListAdapter adapter;
  
  public static TroubleFragment2 newInstance(final JSONObject json)
  {
	final TroubleFragment2 fragment = new TroubleFragment2();
	final Bundle args = new Bundle();
	
	if (json != null) args.putString("json", json.toString());
	fragment.setArguments(args);
	return fragment;
  }
  
  // checks whether the hashed checklist name is stored in the preferences
  public final static boolean isChecklistDone(final Context context, final String name)
  {
	final String hashed = com.snepo.common.util.HashUtils.hash(name);
	// Hashes are stored as one space-separated string under "checklists" in the "formula"
	// preferences.
	String[] hashes = context.getSharedPreferences("formula", Context.MODE_PRIVATE).getString("checklists", "").split(" ");
	for(int j = 0; j < hashes.length; j++)
	  if(hashes[j].equals(hashed))
	  {
		return true;
	  }
	return false;
  }  

  
  @Override
  public final void onCreate(final Bundle bundle)
  {
	super.onCreate(bundle);
	
	// Rows parsed before a JSONException stay in the list, so a bad section still shows the rows
	// that came before it.
	List list = new ArrayList();
	 try {
		json = new JSONObject(getArguments().getString("json"));
		String title = json.getString("title");
		this.getActivity().setTitle(title);
		// Without a "video" key, videoUrl stays null and the menu action passes null to the
		// player.
		if (json.has("video"))
			videoUrl = json.getString("video");
		
		
		JSONArray sections = json.getJSONArray("sections");
		 for (int i=0; i<sections.length(); ++i)
		 {
			 JSONObject section = sections.getJSONObject(i);
			 String stitle = section.optString("title");
			 
			 JSONArray items = section.getJSONArray("items");
			 for (int j=0; j<items.length(); ++j)
			 {
				 String item = items.getString(j);
				 // Example: three items get TOP, MIDDLE, BOTTOM, and a single item gets SINGLE.
				 ListPosition pos = ListPosition.MIDDLE;
				 if (items.length() == 1) pos = ListPosition.SINGLE;
				 else if (j == 0) pos = ListPosition.TOP;
				 else if (j == items.length()-1) pos = ListPosition.BOTTOM;

				 ListRow row = new ListRow(this.getSherlockActivity(), item, pos);
				 // Only a section's first row carries its title, so each title appears once above
				 // its group.
				 if (j == 0)
				 {
					 if (stitle != null)
						 row.label = stitle; 
				 }
				 list.add(row);
			 }
		 }
		 
		 
		
	} catch (JSONException e) {
		e.printStackTrace();
	}

		this.adapter = new CheckListAdapter(this.getActivity(), list);
		// Without this call, onOptionsItemSelected would not be called for this fragment.
		this.setHasOptionsMenu(true);
  }
  
  @Override
  public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
  {
	  super.onCreateOptionsMenu(menu, inflater);
  }
  
  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle)
  {
    View v = inflater.inflate(R.layout.trouble_fragment, container, false);
    listView = (ListView)v.findViewById(R.id.list);
    listView.setAdapter(this.adapter);
    
    return v;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
	  switch (item.getItemId())
	  {
		case R.id.menu_video:
		{
			Intent intent = new Intent(this.getActivity(), VideoPlayerActivity.class);
			// The "video" key is the same extra that VideoClickListener2 uses for the player.
			intent.putExtra("video", videoUrl);
			this.startActivity(intent);
			return true;
		}

		default:
			return super.onOptionsItemSelected(item);
	  }
  }
  
}
