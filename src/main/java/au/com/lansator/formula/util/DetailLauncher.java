/*
 * Routes a JSON content item to the screen that shows it, chosen by its "type" and "video" fields.
 * When a container view is given, article, list and check_list items replace the fragment in
 * detail_container, and slides are inflated into the container with a pager, while videos and
 * drinks lists still launch activities. With no container, every type launches its own activity
 * carrying the JSON. Any launched intent also carries the current tab id when the caller is a
 * FormulaTabActivity.
 */
package au.com.lansator.formula.util;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.lansator.formula.R;
import au.com.lansator.formula.activities.CheckListActivity;
import au.com.lansator.formula.activities.FormulaTabActivity;
import au.com.lansator.formula.activities.ImageSliderActivity;
import au.com.lansator.formula.activities.JsonPagerAdapter;
import au.com.lansator.formula.activities.RecipeListActivity;
import au.com.lansator.formula.activities.TroubleshootingActivity;
import au.com.lansator.formula.activities.VideoPlayerActivity;
import au.com.lansator.formula.activities.WebViewActivity;
import au.com.lansator.formula.listing.TroubleFragment;
import au.com.lansator.formula.listing.TroubleFragment2;
import au.com.lansator.formula.listing.WebPageFragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.snepo.common.widgets.PageView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailLauncher {
    /**
     * Also written by PageSelectionListener, which passes each index it receives to it. It is set
     * only by the in-place slides branch, so it refers to the last slides layout inflated.
     */
    static PageView pageView;
    /**
     * This field and viewPager are replaced each time an in-place slides item is opened.
     */
    private static JsonPagerAdapter pagerAdapter;
    private static ViewPager viewPager;

    public static void openContent(SherlockFragmentActivity sherlockFragmentActivity, JSONObject json, ViewGroup viewGroup) {
        // Both lookups default to null, so a missing type or video key takes the null branches
        // below.
        String optString = json.optString("type", null);
        String optString2 = json.optString("video", null);
        Intent intent = null;
        if (viewGroup != null) {
            // In place, an item with no type or of type video launches the player with its video
            // name, as it does without a container.
            if (optString == null || optString.equals("video")) {
                if (optString2 != null) {
                    Intent intent2 = new Intent(sherlockFragmentActivity, VideoPlayerActivity.class);
                    intent2.putExtra("video", optString2);
                    intent = intent2;
                }
            } else if (optString.equals("article")) {
                WebPageFragment articleFragment = WebPageFragment.newInstance(json);
                FragmentTransaction beginTransaction = sherlockFragmentActivity.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.detail_container, articleFragment);
                beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                beginTransaction.commit();
            } else if (optString.equals("slides")) {
                // The title is set even when items is missing, but the container is cleared and
                // rebuilt only when items exists.
                sherlockFragmentActivity.setTitle(json.optString("title"));
                JSONArray items = json.optJSONArray("items");
                if (items != null) {
                    int length = items.length();
                    pagerAdapter = new JsonPagerAdapter(sherlockFragmentActivity.getSupportFragmentManager());
                    pagerAdapter.setItems(items);
                    // Clearing first stops detail_pager layouts from piling up when slides are
                    // opened again in the same container.
                    viewGroup.removeAllViews();
                    // inflate with a root attaches the layout and returns that root, so the pager
                    // and page view are looked up inside the container.
                    View inflate = LayoutInflater.from(sherlockFragmentActivity).inflate(R.layout.detail_pager, viewGroup);
                    viewPager = (ViewPager) inflate.findViewById(R.id.pager);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setOnPageChangeListener(new PageSelectionListener());
                    pageView = (PageView) inflate.findViewById(R.id.page_view);
                    pageView.setPageCount(length);
                    // The indicator gets one page per item and starts at page 0; for example, 5
                    // items give a count of 5 with page 0 shown.
                    pageView.setCurrentPage(0);
                }
            } else if (optString.equals("list")) {
                TroubleFragment listFragment = TroubleFragment.newInstance(json);
                FragmentTransaction beginTransaction2 = sherlockFragmentActivity.getSupportFragmentManager().beginTransaction();
                beginTransaction2.replace(R.id.detail_container, listFragment);
                beginTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                beginTransaction2.commit();
            } else if (optString.equals("check_list")) {
                TroubleFragment2 checkListFragment = TroubleFragment2.newInstance(json);
                FragmentTransaction beginTransaction3 = sherlockFragmentActivity.getSupportFragmentManager().beginTransaction();
                beginTransaction3.replace(R.id.detail_container, checkListFragment);
                beginTransaction3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                beginTransaction3.commit();
            } else if (optString.equals("drinks_list")) {
                Intent intent3 = new Intent(sherlockFragmentActivity, RecipeListActivity.class);
                intent3.putExtra("json", json.toString());
                intent = intent3;
            }
        } else if (optString == null || optString.equals("video")) {
            if (optString2 != null) {
                Intent intent4 = new Intent(sherlockFragmentActivity, VideoPlayerActivity.class);
                intent4.putExtra("video", optString2);
                intent = intent4;
            }
        } else if (optString.equals("article")) {
            Intent intent5 = new Intent(sherlockFragmentActivity, WebViewActivity.class);
            intent5.putExtra("json", json.toString());
            intent = intent5;
        } else if (optString.equals("slides")) {
            Intent intent6 = new Intent(sherlockFragmentActivity, ImageSliderActivity.class);
            intent6.putExtra("json", json.toString());
            intent = intent6;
        } else if (optString.equals("list")) {
            Intent intent7 = new Intent(sherlockFragmentActivity, TroubleshootingActivity.class);
            intent7.putExtra("json", json.toString());
            intent = intent7;
        } else if (optString.equals("check_list")) {
            Intent intent8 = new Intent(sherlockFragmentActivity, CheckListActivity.class);
            intent8.putExtra("json", json.toString());
            intent = intent8;
        } else if (optString.equals("drinks_list")) {
            Intent intent9 = new Intent(sherlockFragmentActivity, RecipeListActivity.class);
            intent9.putExtra("json", json.toString());
            intent = intent9;
        }
        // Unknown types, and video items with no URL, leave intent null, so nothing starts.
        if (intent != null) {
            if (sherlockFragmentActivity instanceof FormulaTabActivity) {
                // The tab id travels under the same key that FormulaTabActivity.setupTabs reads,
                // so the opened tab screen highlights the same tab; an id of 0, meaning no tab is
                // selected, is skipped there.
                intent.putExtra("selectedTabButtonId", ((FormulaTabActivity) sherlockFragmentActivity).getSelectedTabId());
            }
            sherlockFragmentActivity.startActivity(intent);
        }
    }
}
