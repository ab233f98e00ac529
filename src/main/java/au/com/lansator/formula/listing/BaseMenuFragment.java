/*
 * Abstract SherlockFragment base whose options-menu hook only calls the superclass and adds no
 * items of its own.
 */
package au.com.lansator.formula.listing;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

public abstract class BaseMenuFragment extends SherlockFragment {
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
	}
}
