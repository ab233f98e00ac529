/*
 * Shows a TroubleFragment built from the inherited contentJson inside the fragment container of
 * the detail layout.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;

import au.com.lansator.formula.R;
import au.com.lansator.formula.listing.TroubleFragment;

public class TroubleshootingActivity extends FormulaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.detail);
		
		// Only on first creation; after a restore, the fragment manager brings back the fragment
		// it already holds, so no new one is made.
		if (savedInstanceState == null) {
			TroubleFragment fragment = TroubleFragment.newInstance(contentJson);
			getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container, fragment)
				.commit();
		}
	}
}
