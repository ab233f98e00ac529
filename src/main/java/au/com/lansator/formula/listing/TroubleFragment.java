/*
 * Builds a troubleshooting list from JSON. It sets the activity title, keeps an optional video
 * URL, and flattens the items of every section into TroubleItems, each with a title, an icon
 * resource and a position within its section. TroubleListAdapter then shows them in a plain
 * ListView. The video menu item opens VideoPlayerActivity with that URL.
 */
package au.com.lansator.formula.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.activities.VideoPlayerActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TroubleFragment extends BaseMenuFragment {
	private JSONObject json;
	private ListView listView;
	private TroubleListAdapter adapter;
	private String videoUrl;
	
	/**
	 * Stores json as a string argument; a null json leaves the arguments empty.
	 */
	public static TroubleFragment newInstance(JSONObject json){
		TroubleFragment fragment = new TroubleFragment();
		
		// Supply json input as arguments.
		Bundle args = new Bundle();
		if(json != null){
			args.putString("json", json.toString());
		}
		fragment.setArguments(args);
		
		return fragment;
	}
	
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Items parsed before a JSON error stay in the list, and the adapter is still created.
		List<TroubleItem> trouble = new ArrayList<TroubleItem>();
		
		try{
			json = new JSONObject(this.getArguments().getString("json"));
			String title = json.getString("title");
			getActivity().setTitle(title);
			if(json.has("video")){
				videoUrl = json.getString("video");
			}
			JSONArray sections = json.getJSONArray("sections");
			JSONObject section;
			JSONArray items;
			JSONObject item;
			String thumb, itemTitle;
			int iconRes;
			ItemPosition position;
			for(int s = 0; s < sections.length(); s++){
				section = sections.getJSONObject(s);
				items = section.getJSONArray("items");
				for(int i = 0; i < items.length(); i++){
					item = items.getJSONObject(i);
					thumb = item.getString("thumb");
					itemTitle = item.getString("title");
					// Only the three known thumb names map to drawables; any other name leaves 0.
					iconRes = 0;
					position = ItemPosition.MIDDLE;
					if(thumb.equals("fault.png")){
						iconRes = R.drawable.fault;
					}else if(thumb.equals("answer.png")){
						iconRes = R.drawable.answer;
					}else if(thumb.equals("contact.png")){
						iconRes = R.drawable.contact;
					}
					
					// Example: 3 items give TOP, MIDDLE, BOTTOM, and 1 item gives SINGLE, which is
					// checked first so it wins over TOP.
					if(items.length() == 1){
						position = ItemPosition.SINGLE;
					}else if(i == 0){
						position = ItemPosition.TOP;
					}else if(i == items.length() - 1){
						position = ItemPosition.BOTTOM;
					}
					
					trouble.add(new TroubleItem(itemTitle, iconRes, position));
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		adapter = new TroubleListAdapter(getActivity(), trouble);
		// Tell the system to call onCreateOptionsMenu().
		this.setHasOptionsMenu(true);
	}
	
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	public final boolean onOptionsItemSelected(MenuItem item){
		boolean result = false;
		switch(item.getItemId()){
			case R.id.menu_video:
				// Show video player screen.
				Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
				// videoUrl is null when the JSON had no "video" key.
				intent.putExtra("video", videoUrl);
				startActivity(intent);
				
				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		
		return result;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflates whatever the container is, unlike the other fragments here.
		View v = inflater.inflate(R.layout.trouble_fragment, container, false);
		
		listView = (ListView)v.findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		return v;
	}
}
