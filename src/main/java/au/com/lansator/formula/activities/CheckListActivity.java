/*
 * Shows a check-list item by placing a TroubleFragment2, built from the JSON that FormulaActivity
 * parsed, into fragment_container.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;

import au.com.lansator.formula.R;
import au.com.lansator.formula.listing.TroubleFragment2;

public class CheckListActivity extends FormulaActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.detail);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the fragment itself.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, TroubleFragment2.newInstance(this.contentJson)).commit();
        }
    }
}
