/*
 * Base class for content screens that receive an item as a JSON string extra named "json".
 * onCreate parses the item, pulls out its video, htmlfile and button fields, and looks up whether
 * its title is a favorite. onCreateOptionsMenu turns those values into share, favorite, drinks and
 * video actions, and onOptionsItemSelected launches the matching activity, toggles the favorite or
 * opens a share chooser. Subclasses read contentJson and htmlFile after calling super.onCreate.
 */
package au.com.lansator.formula.activities;

import android.content.Intent;
import android.os.Bundle;

import au.com.lansator.formula.R;
import au.com.lansator.formula.util.PurchaseUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FormulaActivity extends SherlockFragmentActivity {
    /**
     * Null when the extra is missing or is not valid JSON.
     */
    protected JSONObject contentJson;
    /**
     * Favorite state of the item's title. It is read in onCreate, updated after each toggle, and
     * picks the favorite icon.
     */
    private boolean favorite;
    protected String htmlFile;
    private String videoUrl;
    /**
     * Only its presence matters: when it is non-null, the drinks action is added.
     */
    private String drinksButton;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Share and favorite are added only when absent, so a menu that already holds them does
        // not get them twice.
        if (menu.findItem(R.id.menu_share) == null) {
            menu.add(0, R.id.menu_share, 0, R.string.menu_share).setIcon(R.drawable.ic_action_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        if (menu.findItem(R.id.menu_favorite) == null) {
            MenuItem favoriteItem = menu.add(0, R.id.menu_favorite, 1, R.string.menu_favorite);
            favoriteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // The favorite icon is chosen from the flag only when the item is first added.
            if (this.favorite) {
                favoriteItem.setIcon(R.drawable.ic_action_favourites_on);
            } else {
                favoriteItem.setIcon(R.drawable.ic_action_favourites_off);
            }
        }
        if (this.drinksButton != null) {
            menu.add(0, R.id.menu_drinks, 5, R.string.menu_drinks).setIcon(R.drawable.ic_action_drinks).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        if (this.videoUrl != null && menu.findItem(R.id.menu_video) == null) {
            menu.add(0, R.id.menu_video, 2, R.string.menu_video).setIcon(R.drawable.ic_action_video).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_video:
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("video", this.videoUrl);
                startActivity(intent);
                return true;
            case R.id.menu_favorite:
                // Toggles by title and keeps the returned state. Invalidating the menu asks for it
                // to be rebuilt so the icon can follow.
                this.favorite = PurchaseUtils.toggleFavorite(this, this.contentJson.optString("title"));
                invalidateOptionsMenu();
                return true;
            // menu_html is never added in this class; subclasses such as ImageSliderActivity add
            // it when htmlFile is set, and it opens the whole JSON in WebViewActivity.
            case R.id.menu_html:
                Intent htmlIntent = new Intent(this, WebViewActivity.class);
                htmlIntent.putExtra("json", this.contentJson.toString());
                startActivity(htmlIntent);
                return true;
            case R.id.menu_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Subject and text both use share_subject formatted with the activity title.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject, getTitle()));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_subject, getTitle()));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
                return true;
            case R.id.menu_drinks:
                // Starts RecipeListActivity with no json extra, so it falls back to its "base"
                // sort.
                startActivity(new Intent(this, RecipeListActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String jsonExtra = getIntent().getStringExtra("json");
        if (jsonExtra != null) {
            try {
                this.contentJson = new JSONObject(jsonExtra);
                // Each field is read only when present. A JSONException after the object is built
                // leaves contentJson set, with the later fields unread.
                if (this.contentJson.has("video")) {
                    this.videoUrl = this.contentJson.getString("video");
                }
                if (this.contentJson.has("htmlfile")) {
                    this.htmlFile = this.contentJson.getString("htmlfile");
                }
                if (this.contentJson.has("button")) {
                    this.drinksButton = this.contentJson.optString("button");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The favorite lookup needs a parsed item; without one, favorite stays false.
        if (this.contentJson != null) {
            this.favorite = PurchaseUtils.isFavorite(this, this.contentJson.optString("title"));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
