/*
 * Hosts a WebPageFragment built from contentJson in the detail layout, and shows no options menu
 * when the content's "toolbar" flag is false.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;

import au.com.lansator.formula.R;
import au.com.lansator.formula.listing.WebPageFragment;

import com.actionbarsherlock.view.Menu;

public class WebViewActivity extends FormulaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.detail);
		
		if (savedInstanceState == null) {
			WebPageFragment fragment = WebPageFragment.newInstance(contentJson);
			getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container, fragment)
				.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A missing "toolbar" key counts as true, so the menu appears unless the JSON turns it
		// off; returning false shows no menu.
		if (! contentJson.optBoolean("toolbar", true)) {
			return false;
		}
		else {
			return super.onCreateOptionsMenu(menu);
		}
	}
}
