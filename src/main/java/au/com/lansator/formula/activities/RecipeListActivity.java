/*
 * Lists drinks from drinks.json in a SectionListFragment2, passing the whole drinks JSON and a
 * sort key as fragment arguments. The sort key is the "sort" field of the launching item's json
 * extra, or "base" when there is no extra. The drinks JSON is loaded from assets on a fresh start
 * and otherwise read back from the saved state under "json".
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import au.com.lansator.formula.R;
import au.com.lansator.formula.listing.SectionListFragment2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeListActivity extends FormulaTabActivity {
    private JSONObject drinks;
    private Fragment currentFragment;

    /**
     * Works like MainActivity's reader: lines are joined without breaks, and a read failure ends
     * in a JSONException.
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
            stream.close();
            text = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new JSONObject(text);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        setupTabs();
        if (bundle == null) {
            try {
                this.drinks = loadJson("drinks.json");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Reads the copy that onSaveInstanceState wrote.
            try {
                this.drinks = new JSONObject(bundle.getString("json"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String sort = "base";
        String jsonExtra = getIntent().getStringExtra("json");
        if (jsonExtra != null) {
            try {
                // An extra with no sort field gets an empty string from optString, not "base".
                sort = new JSONObject(jsonExtra).optString("sort");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The fragment is replaced on every create, including after recreation, so a new
        // SectionListFragment2 takes the place of the restored one.
        SectionListFragment2 listFragment = new SectionListFragment2();
        Bundle args = new Bundle();
        // If loading failed, the fragment gets only the sort key and no json argument.
        if (this.drinks != null) {
            args.putString("json", this.drinks.toString());
        }
        args.putString("sort", sort);
        listFragment.setArguments(args);
        this.currentFragment = listFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, this.currentFragment);
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saving the drinks lets onCreate skip the asset read on recreation.
        bundle.putString("json", this.drinks.toString());
        super.onSaveInstanceState(bundle);
    }
}
