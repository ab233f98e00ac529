/*
 * Home screen that loads the "sections" array of data.json and the whole of drinks.json from
 * assets, then shows one fragment per tab. The home tab gets a DrinkListFragment with section 0
 * plus all sections and recipes, and the other tabs each get a SectionListFragment for one of
 * sections 1 to 4. Tab clicks go through MainButtonClickListener, which is installed before the
 * base setupTabs wires the buttons. The parsed JSON is kept as strings in the saved state across
 * recreation.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;

import au.com.lansator.formula.R;
import au.com.lansator.formula.listing.DrinkListFragment;
import au.com.lansator.formula.listing.SectionListFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FormulaTabActivity {
    private Fragment currentFragment;
    /**
     * Index 0 is home, 1 beer, 2 coffee, 3 spirits and 4 postmix, matching the switch in showTab.
     */
    private JSONArray sections;
    private JSONObject recipes;

    /**
     * Reads an asset line by line and parses the result, dropping line breaks. A read failure
     * leaves the text empty, so the caller gets a JSONException from the parse.
     */
    private JSONObject loadJson(String fileName) throws JSONException {
        String text = "";
        try {
            InputStream stream = getAssets().open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            // The stream is closed only when reading finishes without an exception.
            stream.close();
            text = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new JSONObject(text);
    }

    void showTab(int tabId) throws JSONException {
        // The button is looked up before the switch. An id outside the five tabs leaves
        // currentFragment as it was.
        ImageButton imageButton = (ImageButton) findViewById(tabId);
        switch (tabId) {
            case R.id.beer_button:
                this.currentFragment = SectionListFragment.newInstance(this.sections.getJSONObject(1));
                break;
            case R.id.coffee_button:
                this.currentFragment = SectionListFragment.newInstance(this.sections.getJSONObject(2));
                break;
            case R.id.home_button: {
                JSONObject homeSection = this.sections.getJSONObject(0);
                DrinkListFragment drinkListFragment = new DrinkListFragment();
                Bundle args = new Bundle();
                if (homeSection != null) {
                    args.putString("json", homeSection.toString());
                    args.putString("sections", this.sections.toString());
                    args.putString("recipes", this.recipes.toString());
                }
                drinkListFragment.setArguments(args);
                this.currentFragment = drinkListFragment;
                break;
            }
            case R.id.postmix_button:
                this.currentFragment = SectionListFragment.newInstance(this.sections.getJSONObject(4));
                break;
            case R.id.spirits_button:
                this.currentFragment = SectionListFragment.newInstance(this.sections.getJSONObject(3));
                break;
        }
        selectTab(imageButton);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, this.currentFragment);
        transaction.commit();
    }

    @Override
    protected final void setupTabs() {
        // Must come before super.setupTabs, which attaches tabClickListener to each button;
        // replacing it later would leave the buttons on the base listener.
        this.tabClickListener = new MainButtonClickListener(this);
        super.setupTabs();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        setupTabs();
        // On recreation, onRestoreInstanceState supplies the data instead, and the fragment
        // manager keeps the fragment already shown.
        if (bundle == null) {
            try {
                this.sections = loadJson("data.json").getJSONArray("sections");
                this.recipes = loadJson("drinks.json");
                // Opens the tab a launching screen asked for, with home as the default.
                showTab(getIntent().getIntExtra("selectedTabButtonId", R.id.home_button));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // Reads back what onSaveInstanceState stored. The base restore runs afterwards, and there
        // FormulaTabActivity reselects the saved tab.
        try {
            this.sections = new JSONArray(bundle.getString("sections"));
            this.recipes = new JSONObject(bundle.getString("recipes"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putString("sections", this.sections.toString());
        bundle.putString("recipes", this.recipes.toString());
        super.onSaveInstanceState(bundle);
    }
}
