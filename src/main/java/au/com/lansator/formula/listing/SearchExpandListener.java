/*
 * Ties the search action view to SectionListFragment. On expand it finds the search EditText,
 * registers the fragment as its text and editor listener, sets hasQuery and shows the keyboard
 * after 200 ms. On collapse it clears the text, drops the field, clears the query flag and hides
 * the keyboard.
 */
package au.com.lansator.formula.listing;

import android.widget.EditText;

import au.com.lansator.formula.R;

import com.actionbarsherlock.view.MenuItem;

final class SearchExpandListener implements MenuItem.OnActionExpandListener {
	final SectionListFragment fragment;
	
	SearchExpandListener(SectionListFragment fragment){
		this.fragment = fragment;
	}

	public final boolean onMenuItemActionCollapse(MenuItem item){
		if(fragment.searchEdit != null){
			// Clearing the text fires the fragment's afterTextChanged, which runs the filter with
			// empty text and so restores every item.
			fragment.searchEdit.setText("");
			fragment.searchEdit = null;
		}
		fragment.hasQuery = false;
		fragment.hideKeyboard();
		return(true);
	}

	public final boolean onMenuItemActionExpand(MenuItem item){
		fragment.searchEdit = (EditText)item.getActionView().findViewById(R.id.search_edit_text);
		fragment.searchEdit.addTextChangedListener(fragment);
		fragment.searchEdit.setOnEditorActionListener(fragment);
		fragment.hasQuery = true;
		
		fragment.searchEdit.postDelayed(new ShowKeyboardRunnable(this), 200L);
		
		return(true);
	}
}
