/*
 * Feeds a FragmentStatePagerAdapter from a JSONArray: setItems stores the array, getCount reports
 * its length, and getItem wraps the object at a position in a new DetailPageFragment.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import au.com.lansator.formula.listing.DetailPageFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPagerAdapter extends FragmentStatePagerAdapter {
  private JSONArray items;
  
  public JsonPagerAdapter(FragmentManager fragmentManager) {
	  super(fragmentManager);
  }
  
  public final void setItems(JSONArray items) {
	  this.items = items;
  }
  
  @Override
  public final int getCount() {
	  int count = 0;
	  // Until setItems is called, the count is 0.
	  if (this.items != null) {
		  count = this.items.length();
	  }
	  return count;
  }
  
  @Override
  public final Fragment getItem(int position) {
	    JSONObject json = null;
	    
		try {
			json = this.items.getJSONObject(position);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		DetailPageFragment fragment = new DetailPageFragment();
		Bundle args = new Bundle();
		// The object is passed as its JSON text under the "json" key, so the fragment parses its
		// own instance from that string.
		args.putString("json", json.toString());
		fragment.setArguments(args);
	    return fragment;
  }
}
