/*
 * Adds a row of five tab buttons to FormulaActivity and tracks which one is selected. setupTabs
 * must run after the layout holding the buttons is set. It wires each button to tabClickListener
 * and selects the tab id from the "selectedTabButtonId" extra, which defaults to home. The
 * selected id is saved and restored under the same key across recreation, and DetailLauncher reads
 * it to pass on to the screens it launches.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import au.com.lansator.formula.R;

import com.actionbarsherlock.view.Menu;

public abstract class FormulaTabActivity extends FormulaActivity {
    private ImageButton beerButton;
    private ImageButton coffeeButton;
    private ImageButton homeButton;
    private ImageButton postmixButton;
    private ImageButton spiritsButton;
    /**
     * Subclasses may replace this before calling super.setupTabs, as MainActivity does, because it
     * is read only when the buttons are wired.
     */
    protected View.OnClickListener tabClickListener = new TabButtonClickListener(this);
    /**
     * Holds the buttons in the fixed order home, beer, coffee, spirits, postmix. It is null until
     * setupTabs runs, so the selection methods need setupTabs called first.
     */
    private ImageButton[] tabButtons;

    protected void setupTabs() {
        this.homeButton = (ImageButton) findViewById(R.id.home_button);
        this.beerButton = (ImageButton) findViewById(R.id.beer_button);
        this.coffeeButton = (ImageButton) findViewById(R.id.coffee_button);
        this.spiritsButton = (ImageButton) findViewById(R.id.spirits_button);
        this.postmixButton = (ImageButton) findViewById(R.id.postmix_button);
        this.tabButtons = new ImageButton[]{this.homeButton, this.beerButton, this.coffeeButton, this.spiritsButton, this.postmixButton};
        for (ImageButton button : this.tabButtons) {
            button.setOnClickListener(this.tabClickListener);
        }
        int tabId = getIntent().getIntExtra("selectedTabButtonId", R.id.home_button);
        // A non-positive id skips selection, for example the 0 that getSelectedTabId returns when
        // no tab was selected.
        if (tabId > 0) {
            selectTab((ImageButton) findViewById(tabId));
        }
    }

    /**
     * Deselects every other button and selects the given one. A null button just clears all
     * selections.
     */
    protected final void selectTab(ImageButton imageButton) {
        for (int i = 0; i < this.tabButtons.length; i++) {
            if (imageButton != this.tabButtons[i]) {
                this.tabButtons[i].setSelected(false);
            }
        }
        if (imageButton != null) {
            imageButton.setSelected(true);
        }
    }

    /**
     * Returns the id of the first selected button, or 0 when none is selected.
     */
    public final int getSelectedTabId() {
        int selectedId = 0;
        int index = 0;
        while (true) {
            if (index >= this.tabButtons.length) {
                break;
            } else if (this.tabButtons[index].isSelected()) {
                selectedId = this.tabButtons[index].getId();
                break;
            } else {
                index++;
            }
        }
        return selectedId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false hides the options menu on tab screens, skipping FormulaActivity's
        // actions.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // Reapplies the saved selection before the base restore runs.
        selectTab((ImageButton) findViewById(bundle.getInt("selectedTabButtonId")));
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("selectedTabButtonId", getSelectedTabId());
        super.onSaveInstanceState(bundle);
    }
}
