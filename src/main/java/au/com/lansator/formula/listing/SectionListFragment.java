/*
 * Hosts a searchable list with pinned headers, built from the JSON in its "json" argument.
 * onCreate builds the SectionAdapter and sets the activity title. onCreateView connects the list
 * to the adapter, the pinned header and the scroll and click listeners. Selecting the search menu
 * item attaches SearchExpandListener, which routes typing back here as a TextWatcher; each edit
 * updates hasQuery and runs the adapter filter. Other classes in the package read and write
 * adapter, searchEdit, hasQuery and detailContainer directly.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.widgets.PinnedHeaderListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class SectionListFragment extends SherlockFragment implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener, TextView.OnEditorActionListener {
	private JSONObject json;
	private PinnedHeaderListView listView;
	SectionAdapter adapter;
	/**
	 * Set while the search view is expanded, null otherwise.
	 */
	EditText searchEdit;
	/**
	 * True while searching; the adapter hides the header image while it is set.
	 */
	boolean hasQuery;
	/**
	 * Null when the activity layout has no view with this id.
	 */
	FrameLayout detailContainer;
	private MenuItem searchItem;
	
	/**
	 * A null json leaves the arguments empty.
	 */
	public static SectionListFragment newInstance(JSONObject json){
		SectionListFragment fragment = new SectionListFragment();
		
		// Supply json input as arguments.
		Bundle args = new Bundle();
		if(json != null){
			args.putString("json", json.toString());
		}
		fragment.setArguments(args);
		
		return fragment;
	}
	
	public final void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		// Looked up here because the activity's views exist by this point in the lifecycle.
		this.detailContainer = (FrameLayout)getActivity().findViewById(R.id.detail_container);
	}
	
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		try{
			// Without json the empty default fails to parse, which leaves adapter null.
			this.json = new JSONObject(this.getArguments().getString("json", ""));
			this.adapter = new SectionAdapter(this, getActivity(), this.json);
			// The title is read after the adapter is built, so a missing title still leaves an
			// adapter in place.
			String title = this.json.getString("title");
			getActivity().setTitle(title);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		// Tell the system to call onCreateOptionsMenu().
		this.setHasOptionsMenu(true);
	}
	
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		
		// Inflate the menu from XML.
		inflater.inflate(R.menu.section_main, menu);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item){
		boolean result = false;
		
		switch(item.getItemId()){
			case R.id.menu_search:
				// Kept so onStop can collapse it; the expand listener is attached when the item is
				// selected.
				this.searchItem = item;
				item.setOnActionExpandListener(new SearchExpandListener(this));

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
		View v = null;
		
		if(container == null){
			return v;
		}
		
		v = inflater.inflate(R.layout.section_main, container, false);
		
		// Set an adapter for the list view.
		listView = (PinnedHeaderListView)v.findViewById(R.id.list);
		// Enables the list's own type-to-filter, which works through the adapter's getFilter.
		listView.setTextFilterEnabled(true);
		// The pinned header uses the same layout as the section rows.
		View listHeader = inflater.inflate(R.layout.list_section_header, listView, false);
		listView.setPinnedHeaderView(listHeader);
		listView.setAdapter(this.adapter);
		listView.setOnScrollListener(adapter);
		listView.setOnFocusChangeListener(this);
		listView.setOnTouchListener(this);
		// Add click listener.
		listView.setOnItemClickListener(new SectionItemClickListener2(this));
		
		return v;
	}
	
	/**
	 * Needs the window token of listView, so it works only after onCreateView has run.
	 */
	final void hideKeyboard(){
		((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(listView.getWindowToken(), 0);
	}

	public final void afterTextChanged(Editable s){
		// The flag is updated before filtering, so clearing the text brings the header image back
		// when the list redraws.
		hasQuery = s.length() > 0;
		adapter.getFilter().filter(s.toString());
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after){
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count){
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event){
		boolean result = false;
		
		// Only the Done action is consumed; for any other action it returns false so the default
		// handling still runs.
		if(actionId == EditorInfo.IME_ACTION_DONE){
			hideKeyboard();
			result = true;
		}

		return(result);
	}

	public final void onFocusChange(View v, boolean hasFocus){
	}

	/**
	 * Returns false so touches still reach the list.
	 */
	public final boolean onTouch(View v, MotionEvent event){
		return(false);
	}
	
	/**
	 * Collapse the action view if showing.
	 */
	@Override
	public final void onStop(){
		// Collapsing runs SearchExpandListener's collapse, which clears the query and the field
		// before the fragment stops.
		if(this.searchItem != null){
			this.searchItem.collapseActionView();
		}
		
		super.onStop();
	}
}
