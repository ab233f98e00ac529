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

    public static void openContent(SherlockFragmentActivity activity, JSONObject json, ViewGroup container) {
        // Both lookups default to null, so a missing type or video key takes the null branches
        // below.
        String type = json.optString("type", null);
        String video = json.optString("video", null);
        Intent intent = null;
        if (container != null) {
            // In place, an item with no type or of type video launches the player with its video
            // name, as it does without a container.
            if (type == null || type.equals("video")) {
                if (video != null) {
                    intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("video", video);
                }
            } else if (type.equals("article")) {
                WebPageFragment articleFragment = WebPageFragment.newInstance(json);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.detail_container, articleFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            } else if (type.equals("slides")) {
                // The title is set even when items is missing, but the container is cleared and
                // rebuilt only when items exists.
                activity.setTitle(json.optString("title"));
                JSONArray items = json.optJSONArray("items");
                if (items != null) {
                    pagerAdapter = new JsonPagerAdapter(activity.getSupportFragmentManager());
                    pagerAdapter.setItems(items);
                    // Clearing first stops detail_pager layouts from piling up when slides are
                    // opened again in the same container.
                    container.removeAllViews();
                    // inflate with a root attaches the layout and returns that root, so the pager
                    // and page view are looked up inside the container.
                    View layout = LayoutInflater.from(activity).inflate(R.layout.detail_pager, container);
                    viewPager = (ViewPager) layout.findViewById(R.id.pager);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setOnPageChangeListener(new PageSelectionListener());
                    pageView = (PageView) layout.findViewById(R.id.page_view);
                    pageView.setPageCount(items.length());
                    // The indicator gets one page per item and starts at page 0; for example, 5
                    // items give a count of 5 with page 0 shown.
                    pageView.setCurrentPage(0);
                }
            } else if (type.equals("list")) {
                TroubleFragment listFragment = TroubleFragment.newInstance(json);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.detail_container, listFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            } else if (type.equals("check_list")) {
                TroubleFragment2 checkListFragment = TroubleFragment2.newInstance(json);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.detail_container, checkListFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            } else if (type.equals("drinks_list")) {
                intent = new Intent(activity, RecipeListActivity.class);
                intent.putExtra("json", json.toString());
            }
        } else if (type == null || type.equals("video")) {
            if (video != null) {
                intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("video", video);
            }
        } else if (type.equals("article")) {
            intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("json", json.toString());
        } else if (type.equals("slides")) {
            intent = new Intent(activity, ImageSliderActivity.class);
            intent.putExtra("json", json.toString());
        } else if (type.equals("list")) {
            intent = new Intent(activity, TroubleshootingActivity.class);
            intent.putExtra("json", json.toString());
        } else if (type.equals("check_list")) {
            intent = new Intent(activity, CheckListActivity.class);
            intent.putExtra("json", json.toString());
        } else if (type.equals("drinks_list")) {
            intent = new Intent(activity, RecipeListActivity.class);
            intent.putExtra("json", json.toString());
        }
        // Unknown types, and video items with no URL, leave intent null, so nothing starts.
        if (intent != null) {
            if (activity instanceof FormulaTabActivity) {
                // The tab id travels under the same key that FormulaTabActivity.setupTabs reads,
                // so the opened tab screen highlights the same tab; an id of 0, meaning no tab is
                // selected, is skipped there.
                intent.putExtra("selectedTabButtonId", ((FormulaTabActivity) activity).getSelectedTabId());
            }
            activity.startActivity(intent);
        }
    }
}
