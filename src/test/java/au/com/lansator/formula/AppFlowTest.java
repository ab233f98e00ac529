/*
 * Drives MainActivity and its tabs under Robolectric the way a user does: each test builds an
 * activity through its lifecycle, clicks tab buttons, list rows, keys or action-bar items, then
 * idles the main looper before reading the screen. What is shown is read through the Screens
 * helpers, and where a tap should open another screen the test reads the started Intent off the
 * activity's shadow. Some tests then build the next activity from that Intent to check that it
 * carries enough to rebuild the screen. Favourites go through PurchaseUtils on the application
 * context and are set before the activity that lists them is built.
 */
package au.com.lansator.formula;

import static au.com.lansator.formula.Screens.idleUntil;
import static au.com.lansator.formula.Screens.onTab;
import static au.com.lansator.formula.Screens.pressCenter;
import static au.com.lansator.formula.Screens.tapAction;
import static au.com.lansator.formula.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import au.com.lansator.formula.activities.MainActivity;
import au.com.lansator.formula.activities.RecipeListActivity;
import au.com.lansator.formula.activities.VideoPlayerActivity;
import au.com.lansator.formula.activities.WebViewActivity;
import au.com.lansator.formula.listing.SectionListFragment;
import au.com.lansator.formula.listing.SectionListFragment2;
import au.com.lansator.formula.listing.WebPageFragment;
import au.com.lansator.formula.util.PurchaseUtils;
import au.com.lansator.formula.widgets.PinnedHeaderListItemView;

import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen and its tabs, driven from MainActivity as the user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    /**
     * The application context that PurchaseUtils writes favourites to; the first test relies on
     * favourites stored through it showing up in an activity built afterwards.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Looked up afresh on every call; the large-screen test calls it again after a tab switch
     * instead of reusing the earlier ListView.
     */
    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    @Test
    public void startListsTheFavouritesOfEverySectionAndTheSpiritsRecipes() {
        // Both favourites are stored before the activity is built, because the home list is read
        // during setup.
        PurchaseUtils.toggleFavorite(context, "Texturing Milk");
        PurchaseUtils.toggleFavorite(context, "Negroni");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Formula", activity.getTitle().toString());
        assertTrue(activity.findViewById(R.id.home_button).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        // Each home row reads "tab > section > title". Because texts skips hidden and empty
        // TextViews, only the two visible labels are compared.
        assertEquals(Arrays.asList("Coffee > Milk > Texturing Milk", "Spirits > Recipes > Negroni"), texts(list(activity)));
        // Child 2 is expected to be the Spirits row; getCreatedFromResId reports which drawable
        // resource the icon was loaded from.
        ImageView icon = (ImageView) list(activity).getChildAt(2).findViewById(android.R.id.icon);
        assertEquals(R.drawable.tl_spirits, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyHomeShowsItsMessageAndTheTabSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With no favourites stored, the empty-message view must be visible.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty).getVisibility());

        controller.get().findViewById(R.id.coffee_button).performClick();
        // Idling after the click and after recreate lets the posted tab and fragment work finish,
        // so the title and selection are read after they settle.
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();

        // recreate replaces the activity, so controller.get() must be called again; the Coffee tab
        // must come back from saved state and not reset to home.
        MainActivity activity = controller.get();
        assertEquals("Coffee", activity.getTitle().toString());
        assertTrue(activity.findViewById(R.id.coffee_button).isSelected());
        assertFalse(activity.findViewById(R.id.home_button).isSelected());
        activity.findViewById(R.id.postmix_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Postmix", activity.getTitle().toString());
    }

    @Test
    public void aTabShowsItsSectionListWithHeaderImagePinnedTitlesAndVideoButtons() {
        MainActivity activity = onTab(R.id.beer_button);

        assertTrue(activity.findViewById(R.id.beer_button).isSelected());
        assertFalse(activity.findViewById(R.id.home_button).isSelected());
        assertEquals("Beer", activity.getTitle().toString());
        ListView list = list(activity);
        // Five adapter entries for the Beer tab, the header-image row at child 0 among them.
        assertEquals(5, list.getAdapter().getCount());
        ImageView header = (ImageView) list.getChildAt(0).findViewById(R.id.image_view);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(R.drawable.header_beer, shadowOf(header.getDrawable()).getCreatedFromResId());
        // Row 1 shows two texts and row 2 only one, so the second label appears only on some rows.
        assertEquals(Arrays.asList("Pouring the Perfect Pint", "Pouring"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("Pour Step by Step"), texts(list.getChildAt(2)));
        ImageView thumb = ((PinnedHeaderListItemView) list.getChildAt(1)).getIconView();
        // The thumbnail is a decoded bitmap rather than a resource drawable, so its pixel width is
        // what gets compared.
        assertEquals(64, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        View videoButton = list.getChildAt(1).findViewById(R.id.video_button);
        assertEquals(View.VISIBLE, videoButton.getVisibility());
        // findViewById returns null here because row 2 has no video button at all, not merely a
        // hidden one.
        assertNull(list.getChildAt(2).findViewById(R.id.video_button));
        videoButton.performClick();
        // getNextStartedActivity hands back each started Intent once, so the next call sees only a
        // later start.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("pouring.mp4", video.getStringExtra("video"));
        // pressCenter selects row 0 and sends a DPAD_CENTER down and up; the keyboard path must
        // also open an article.
        pressCenter(list);
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListMadeWithoutJsonShowsNoRows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SectionListFragment2 drinks = new SectionListFragment2();
        drinks.setArguments(new Bundle());
        // Both fragments are made without JSON, one through newInstance(null) and one with empty
        // arguments; each must leave the list without an adapter rather than fail.
        for (Fragment made : new Fragment[]{SectionListFragment.newInstance(null), drinks}) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, made).commit();
            // Runs the replace at once, so the list checked is the new fragment's.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertNull(list(activity).getAdapter());
        }
    }

    @Test
    public void aTabTapOnAnotherTabScreenReturnsToMainOnThatTab() {
        RecipeListActivity recipes = Robolectric.buildActivity(RecipeListActivity.class).setup().get();
        recipes.findViewById(R.id.spirits_button).performClick();

        Intent back = shadowOf(recipes).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flags are masked so that only the CLEAR_TOP bit is compared and any other flags on
        // the Intent are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Building MainActivity from that Intent checks that the Intent alone names the tab to
        // show.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("Spirits", main.getTitle().toString());
        assertTrue(main.findViewById(R.id.spirits_button).isSelected());
    }

    @Test
    public void searchFiltersRowsByTitleAndClosingRestoresThem() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity activity = onTab(R.id.beer_button);
        ListView list = list(activity);

        // tapAction returns true only when the options panel handled the item.
        assertTrue(tapAction(activity, R.id.menu_search));
        EditText search = (EditText) activity.getWindow().getDecorView().findViewById(R.id.search_edit_text);
        search.setText("POUR");
        // Filtering finishes on a background thread, so idleUntil polls up to 500 times, 10 ms
        // apart, about five seconds in all. It returns silently on timeout, which is why the count
        // is asserted again on the next line.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        // Filtering with "POUR" keeps 3 of the 5 entries and hides the header image; the
        // mixed-case titles that still show mean the match ignores case.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.image_view).getVisibility());
        assertTrue(texts(list).containsAll(Arrays.asList("Pouring the Perfect Pint", "Pour Step by Step")));
        assertFalse(texts(list).contains("Beer Troubleshooting"));

        activity.getActionBar().collapseActionView();
        // Collapsing the search view clears the filter, bringing back all 5 entries and the header
        // image.
        idleUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image_view).getVisibility());
    }

    @Test
    public void aboutOpensTheAboutArticleWithNoToolbar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tapAction(activity, R.id.menu_about));

        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The About page opens as an article whose JSON names the "home" html file.
        assertEquals("home", new JSONObject(about.getStringExtra("json")).getString("htmlfile"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertEquals("About Formula", page.getTitle().toString());
        // A false return means the About page handles no share item.
        assertFalse(tapAction(page, R.id.menu_share));
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenOpensDetailsBesideTheListButDrinksListsInTheirActivity() {
        MainActivity activity = onTab(R.id.beer_button);
        ListView list = list(activity);
        ViewGroup detail = (ViewGroup) activity.findViewById(R.id.detail_container);

        // performItemClick takes view, position and id. On a large screen, row 1 must open a
        // WebPageFragment in detail_container and row 2 a ViewPager there, with no activity
        // started.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof WebPageFragment);
        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(detail.getChildAt(0).findViewById(R.id.pager) instanceof ViewPager);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.spirits_button).performClick();
        ShadowLooper.idleMainLooper();
        // A null view is enough for this click; a Spirits row still starts RecipeListActivity in
        // its own activity and passes the tab's button id so that screen keeps Spirits selected.
        list(activity).performItemClick(null, 1, 1);
        Intent drinks = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), drinks.getComponent().getClassName());
        assertEquals(R.id.spirits_button, drinks.getIntExtra("selectedTabButtonId", 0));
    }
}
