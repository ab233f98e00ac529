/*
 * Opens each detail screen from an Intent, as Android would, mostly with the item's JSON under the
 * "json" extra through withJson, then reads views, shadows and started Intents. The JSON constants
 * give a slides page, a troubleshooting page of sectioned rows and a checklist. The helpers reach
 * views by child index: webView and the image test take fragment_container's first child and then
 * that child's first child. start idles the main looper after setup, so posted work has run before
 * any assertion.
 */
package au.com.lansator.formula.activities;

import static au.com.lansator.formula.Screens.pressCenter;
import static au.com.lansator.formula.Screens.tapAction;
import static au.com.lansator.formula.Screens.texts;
import static au.com.lansator.formula.Screens.visibleViews;
import static au.com.lansator.formula.Screens.withJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.VideoView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.util.PurchaseUtils;
import au.com.lansator.formula.widgets.TouchImageView;

import com.android.internal.view.menu.ActionMenuItemView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each detail screen, started with the item as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * Two slides: the first carries an image and the second an icon instead, and htmlfile is what
     * the ingredients action opens.
     */
    private static final String SLIDES = "{\"title\":\"Pour\",\"type\":\"slides\",\"htmlfile\":\"pouring\",\"items\":["
            + "{\"title\":\"Tilt\",\"text\":\"Tilt the glass\",\"image\":\"pour_1.png\"},"
            + "{\"title\":\"Grind\",\"text\":\"Grind fresh\",\"icon\":\"grinder.png\"}]}";
    /**
     * Two sections of 3 and 1 rows; the video and button fields feed the action-bar test at the
     * end.
     */
    private static final String TROUBLE = "{\"title\":\"Cellar\",\"video\":\"cellar.mp4\",\"button\":\"drinks\",\"sections\":["
            + "{\"items\":[{\"title\":\"Flat\",\"thumb\":\"fault.png\"},{\"title\":\"Gas\",\"thumb\":\"answer.png\"},{\"title\":\"Call\",\"thumb\":\"contact.png\"}]},"
            + "{\"items\":[{\"title\":\"Foam\",\"thumb\":\"fault.png\"}]}]}";
    /**
     * A single section whose items are plain strings; its title becomes a header row, so list row
     * 1 is "Gas on".
     */
    private static final String CHECKLIST = "{\"title\":\"Opening\",\"sections\":[{\"title\":\"Before\",\"items\":[\"Gas on\",\"Flush lines\"]}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Relies on the fragment's root being fragment_container's first child and the WebView being
     * that root's first child.
     */
    private static WebView webView(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_container);
        return (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    private static int resourceOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads which resource the row's container background came from, which tells the top, middle,
     * bottom and single row shapes apart.
     */
    private static int backgroundOf(View row) {
        return shadowOf(row.findViewById(R.id.container).getBackground()).getCreatedFromResId();
    }

    @Test
    public void anArticleShowsItsPageAndAFormulaLinkOpensAZoomableImage() {
        WebViewActivity article = start(WebViewActivity.class,
                withJson(WebViewActivity.class, "{\"title\":\"Pouring\",\"htmlfile\":\"pouring\",\"backgroundColor\":\"16774638\"}"));
        WebView web = webView(article);

        assertEquals("Pouring", article.getTitle().toString());
        // The loaded address is the asset Html folder, then the htmlfile value, then ".html".
        assertEquals("file:///android_asset/Html/pouring.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(0xFFFFF5EE, shadowOf(web).getBackgroundColor());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "formula://keg.png"));

        Intent image = shadowOf(article).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("keg.png", image.getStringExtra("image"));
        ViewGroup container = (ViewGroup) start(ImageViewActivity.class, image).findViewById(R.id.fragment_container);
        TouchImageView zoomable = (TouchImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(300, ((BitmapDrawable) zoomable.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anArticleWithoutAColourIsWhiteAndOtherLinksLoadAsUsual() {
        WebView web = webView(start(WebViewActivity.class, withJson(WebViewActivity.class, "{\"title\":\"Gin\",\"htmlfile\":\"gin\"}")));

        // With no backgroundColor field, the WebView background falls back to white.
        assertEquals(Color.WHITE, shadowOf(web).getBackgroundColor());
        // An ordinary file address returns false, which leaves the WebView to load it itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/Html/milk.html"));
    }

    @Test
    public void slidesPageThroughItemsWithTheIndicatorFollowingAndOpenTheIngredients() throws Exception {
        ImageSliderActivity slides = start(ImageSliderActivity.class, withJson(ImageSliderActivity.class, SLIDES));
        ViewPager pager = (ViewPager) slides.findViewById(R.id.pager);
        View indicator = slides.findViewById(R.id.page_view);

        assertEquals("Pour", slides.getTitle().toString());
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator has no getter for its page count, so the field is read by reflection and
        // must match the pager's 2 pages.
        assertEquals(2, (int) ReflectionHelpers.getField(indicator, "pageCount"));
        View first = pager.getChildAt(0);
        assertEquals(Arrays.asList("Tilt", "Tilt the glass"), texts(first));
        ImageView image = (ImageView) first.findViewById(R.id.image_view);
        assertEquals(120 + 40, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        View hero = pager.getChildAt(1);
        // The second slide has an icon and no image, so the icon view shows and the detail text is
        // left-aligned.
        assertEquals(View.VISIBLE, hero.findViewById(R.id.icon_view).getVisibility());
        assertEquals(Gravity.LEFT, ((TextView) hero.findViewById(R.id.detail_text)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The indicator must follow the pager: after moving to page 1 and idling, its currentPage
        // is 1.
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "currentPage"));

        assertTrue(tapAction(slides, R.id.menu_html));
        Intent ingredients = shadowOf(slides).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ingredients.getComponent().getClassName());
        assertEquals("pouring", new JSONObject(ingredients.getStringExtra("json")).getString("htmlfile"));
    }

    @Test
    public void troubleshootingListsItsRowsWithIconsGroupedBySection() {
        ListView list = (ListView) start(TroubleshootingActivity.class, withJson(TroubleshootingActivity.class, TROUBLE)).findViewById(R.id.list);

        assertEquals(4, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Flat", "Gas", "Call", "Foam"), texts(list));
        // Each icon resource is the row's thumb name without ".png", so fault.png maps to
        // R.drawable.fault.
        int[] icons = {R.drawable.fault, R.drawable.answer, R.drawable.contact, R.drawable.fault};
        // Row shape follows the row's place in its section: rows 0 to 2 of the first section are
        // top, middle and bottom, and the lone row of the second section is single.
        int[] backgrounds = {R.drawable.group_list_item_top_bg, R.drawable.group_list_item_middle_bg,
                R.drawable.group_list_item_bottom_bg, R.drawable.group_list_item_single_bg};
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], resourceOf((ImageView) list.getChildAt(i).findViewById(android.R.id.icon)));
            assertEquals(backgrounds[i], backgroundOf(list.getChildAt(i)));
        }
    }

    @Test
    public void aTickedChecklistRowStaysDoneOnTheNextVisitUntilUnticked() {
        Intent intent = withJson(CheckListActivity.class, CHECKLIST);
        ListView list = (ListView) start(CheckListActivity.class, intent).findViewById(R.id.list);
        assertEquals(Arrays.asList("Before", "Gas on", "Flush lines"), texts(list));
        // Row 1 is the first item, "Gas on", because row 0 is the "Before" header.
        View box = list.getChildAt(1).findViewById(R.id.checkbox_button);
        assertFalse(box.isSelected());
        box.performClick();
        assertTrue(box.isSelected());

        // A second start with the same Intent must show the tick kept from the first visit.
        ListView again = (ListView) start(CheckListActivity.class, intent).findViewById(R.id.list);
        View stored = again.getChildAt(1).findViewById(R.id.checkbox_button);
        assertTrue(stored.isSelected());
        stored.performClick();
        assertFalse(stored.isSelected());
        // A third start checks that unticking is stored as well.
        ListView third = (ListView) start(CheckListActivity.class, intent).findViewById(R.id.list);
        assertFalse(third.getChildAt(1).findViewById(R.id.checkbox_button).isSelected());
    }

    @Test
    public void theDrinksListGroupsBySortAndATapOpensTheDrink() throws Exception {
        RecipeListActivity drinks = start(RecipeListActivity.class, new Intent(context, RecipeListActivity.class));
        ListView list = (ListView) drinks.findViewById(R.id.list);
        SectionIndexer groups = (SectionIndexer) list.getAdapter();

        assertEquals("Drinks", drinks.getTitle().toString());
        // With no JSON the drinks are grouped under spirit sections; the sort buttons on row 0
        // regroup the same adapter by first letter or by method.
        assertEquals(Arrays.asList("Gin", "Tequila", "Whisky"), Arrays.asList(groups.getSections()));
        list.getChildAt(0).findViewById(R.id.by_name_button).performClick();
        assertEquals(Arrays.asList("G", "M", "N", "W"), Arrays.asList(groups.getSections()));
        list.getChildAt(0).findViewById(R.id.by_method_button).performClick();
        assertEquals(Arrays.asList("Built", "Shaken", "Stirred"), Arrays.asList(groups.getSections()));

        // A "sort" of "name" in the JSON makes the list open already grouped by first letter.
        RecipeListActivity byName = start(RecipeListActivity.class, withJson(RecipeListActivity.class, "{\"sort\":\"name\"}"));
        ListView named = (ListView) byName.findViewById(R.id.list);
        assertEquals("G", ((SectionIndexer) named.getAdapter()).getSections()[0]);
        named.performItemClick(named.getChildAt(1), 1, 1);
        Intent drink = shadowOf(byName).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), drink.getComponent().getClassName());
        assertEquals("gin_tonic", new JSONObject(drink.getStringExtra("json")).getString("htmlfile"));
        // Started without a tab, the list passes home_button as the selected tab to the drink it
        // opens.
        assertEquals(R.id.home_button, drink.getIntExtra("selectedTabButtonId", 0));
        pressCenter(named);
        assertEquals(WebViewActivity.class.getName(), shadowOf(byName).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVideoPlaysFromTheMediaAddressAndClosesWhenDone() {
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("video", "pouring.mp4");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = controller.get();
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        ProgressBar progress = (ProgressBar) player.findViewById(R.id.loading_progress_bar);

        // The URI is the "video" extra appended to a fixed media base address.
        assertEquals("http://media.cdn.example/pouring.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // The progress bar stays visible until the player reports it is prepared.
        assertEquals(View.GONE, progress.getVisibility());

        controller.pause();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Completion finishes the player.
        assertTrue(player.isFinishing());

        // Without a "video" extra the player finishes as soon as it starts.
        assertTrue(start(VideoPlayerActivity.class, new Intent(context, VideoPlayerActivity.class)).isFinishing());
    }

    /**
     * Only items shown as buttons on the action bar have an ActionMenuItemView; an item in the
     * overflow menu is not found, and this returns null.
     */
    private static ActionMenuItemView actionView(Activity activity, int itemId) {
        for (View view : visibleViews(activity.getWindow().getDecorView())) {
            if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == itemId) {
                return (ActionMenuItemView) view;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void detailActionsShareFavouriteAndOpenDrinksAndVideo() {
        TroubleshootingActivity screen = start(TroubleshootingActivity.class, withJson(TroubleshootingActivity.class, TROUBLE));
        int favouriteOff = shadowOf(actionView(screen, R.id.menu_favorite).getItemData().getIcon()).getCreatedFromResId();
        assertEquals(R.drawable.ic_action_favourites_off, favouriteOff);

        assertTrue(tapAction(screen, R.id.menu_favorite));
        // The favourite is stored under the page title, "Cellar", and a second tap removes it.
        assertTrue(PurchaseUtils.isFavorite(context, "Cellar"));
        int favouriteOn = shadowOf(actionView(screen, R.id.menu_favorite).getItemData().getIcon()).getCreatedFromResId();
        assertEquals(R.drawable.ic_action_favourites_on, favouriteOn);
        assertTrue(tapAction(screen, R.id.menu_favorite));
        assertFalse(PurchaseUtils.isFavorite(context, "Cellar"));

        assertTrue(tapAction(screen, R.id.menu_share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share Intent, whose subject is "Formula: " followed by the page
        // title.
        assertEquals("Formula: Cellar", share.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(tapAction(screen, R.id.menu_drinks));
        assertEquals(RecipeListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapAction(screen, R.id.menu_video));
        // The video action passes the JSON's video file name as the "video" extra.
        assertEquals("cellar.mp4", shadowOf(screen).getNextStartedActivity().getStringExtra("video"));
    }
}
