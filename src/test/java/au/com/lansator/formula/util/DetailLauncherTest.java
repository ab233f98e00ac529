/*
 * Checks how DetailLauncher.openContent routes an item by its "type" and "video" fields. On a
 * phone, every type starts a screen of its own. With the large qualifier there is a detail
 * container beside the list, and pages open in it as fragments or views, while drinks lists and
 * videos still start screens. The open helper runs pending main-looper work and then returns the
 * next started activity, or null when nothing was started.
 */
package au.com.lansator.formula.util;

import static au.com.lansator.formula.Screens.onTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import au.com.lansator.formula.R;
import au.com.lansator.formula.activities.CheckListActivity;
import au.com.lansator.formula.activities.ImageSliderActivity;
import au.com.lansator.formula.activities.MainActivity;
import au.com.lansator.formula.activities.RecipeListActivity;
import au.com.lansator.formula.activities.TroubleshootingActivity;
import au.com.lansator.formula.activities.VideoPlayerActivity;
import au.com.lansator.formula.activities.WebViewActivity;
import au.com.lansator.formula.listing.TroubleFragment;
import au.com.lansator.formula.listing.TroubleFragment2;
import au.com.lansator.formula.listing.WebPageFragment;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * DetailLauncher.openContent's routing by "type" and "video", on a phone and beside the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailLauncherTest {
    private static Intent open(MainActivity activity, String json, ViewGroup container) throws Exception {
        DetailLauncher.openContent(activity, new JSONObject(json), container);
        // Idling the looper lets posted work such as fragment changes finish before anything is
        // checked.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onAPhoneEachTypeStartsItsScreenWithTheItemAndTheSelectedTab() throws Exception {
        // The selected tab's id must travel with every screen that is started.
        MainActivity activity = onTab(R.id.coffee_button);
        Object[][] routes = {{"article", WebViewActivity.class}, {"slides", ImageSliderActivity.class},
                {"list", TroubleshootingActivity.class}, {"check_list", CheckListActivity.class},
                {"drinks_list", RecipeListActivity.class}};
        for (Object[] route : routes) {
            String json = new JSONObject().put("type", route[0]).put("title", "Item").toString();
            Intent started = open(activity, json, null);
            assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            // The item travels whole, as the exact JSON string it was given in.
            assertEquals(json, started.getStringExtra("json"));
            assertEquals(R.id.coffee_button, started.getIntExtra("selectedTabButtonId", 0));
        }

        // An item with no type but with a video starts the video player and passes the file name
        // on.
        Intent video = open(activity, "{\"title\":\"Basics\",\"video\":\"barista.mp4\"}", null);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("barista.mp4", video.getStringExtra("video"));
        // A video type with no file starts nothing.
        assertNull(open(activity, "{\"type\":\"video\"}", null));
        // A "video" key under another type, here "poster", is ignored, so nothing starts.
        assertNull(open(activity, "{\"type\":\"poster\",\"video\":\"x.mp4\"}", null));
    }

    @Test
    @Config(qualifiers = "large")
    public void besideTheListPagesOpenInTheDetailContainerAndOthersStillStart() throws Exception {
        MainActivity activity = onTab(R.id.beer_button);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.detail_container);
        Object[][] fragments = {{"article", WebPageFragment.class}, {"list", TroubleFragment.class},
                {"check_list", TroubleFragment2.class}};
        for (Object[] route : fragments) {
            // The JSON carries htmlfile and sections, so each fragment has the fields it reads.
            String json = "{\"type\":\"" + route[0] + "\",\"title\":\"Item\",\"htmlfile\":\"gin\",\"sections\":[]}";
            assertNull(open(activity, json, container));
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.detail_container);
            assertEquals(route[1], shown.getClass());
        }

        // The slides show as a pager inside the container rather than as a new screen, and the
        // activity takes the item's title.
        String slides = "{\"type\":\"slides\",\"title\":\"Steps\",\"items\":[{\"title\":\"1\"},{\"title\":\"2\"},{\"title\":\"3\"}]}";
        assertNull(open(activity, slides, container));
        assertEquals("Steps", activity.getTitle().toString());
        ViewPager pager = (ViewPager) container.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The page indicator's private currentPage must follow the pager to page 2.
        assertEquals(2, (int) ReflectionHelpers.getField(container.findViewById(R.id.page_view), "currentPage"));
        open(activity, slides, container);
        // Opening the slides again replaces the earlier view rather than stacking a second one.
        assertEquals(1, container.getChildCount());
        open(activity, "{\"type\":\"list\",\"title\":\"Item\",\"sections\":[]}", container);
        View top = container.getChildAt(container.getChildCount() - 1);
        // The list opened over the slides needs an opaque background, or the earlier content would
        // show through.
        assertEquals(PixelFormat.OPAQUE, top.findViewById(R.id.list).getBackground().getOpacity());

        // A drinks list still starts its own screen even when a container is given.
        assertEquals(RecipeListActivity.class.getName(),
                open(activity, "{\"type\":\"drinks_list\"}", container).getComponent().getClassName());
        Intent video = open(activity, "{\"title\":\"Basics\",\"video\":\"barista.mp4\"}", container);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("barista.mp4", video.getStringExtra("video"));
        // Video screens started beside the list also receive the selected tab.
        assertTrue(video.hasExtra("selectedTabButtonId"));
        assertEquals(VideoPlayerActivity.class.getName(),
                open(activity, "{\"type\":\"video\",\"video\":\"a.mp4\"}", container).getComponent().getClassName());
    }
}
