/*
 * Checks, under Robolectric, the rules the list screens rest on: favourite and checklist state
 * stored per title, how ArraySectionIndexer maps sections to positions, which pinned header state
 * each row gets, what SectionFilter keeps, and how the drinks list groups by its "sort" argument.
 * SECTIONS feeds SectionAdapter and its filter. The drinks helper builds a SectionListFragment2
 * carrying the sort and hands it to SectionedListAdapter. Both adapters are checked row by row,
 * with a null item at position 0 and the items counted from 1.
 */
package au.com.lansator.formula.listing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import au.com.lansator.formula.R;
import au.com.lansator.formula.activities.RecipeListActivity;
import au.com.lansator.formula.util.PurchaseUtils;
import au.com.lansator.formula.widgets.ArraySectionIndexer;
import au.com.lansator.formula.widgets.PinnedHeaderAdapter;
import au.com.lansator.formula.widgets.PinnedHeaderListItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the lists rest on: stored keys, section positions, pinned header states, the search
 * filter and the drinks sorts.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingRulesTest {
    /**
     * Section A holds two items and B holds one, so an adapter built from it shows row 0 with no
     * item, then Pale Ale, Amber and Brown Ale at 1 to 3.
     */
    private static final String SECTIONS = "{\"image\":\"header_beer\",\"sections\":["
            + "{\"title\":\"A\",\"items\":[{\"title\":\"Pale Ale\"},{\"title\":\"Amber\"}]},"
            + "{\"title\":\"B\",\"items\":[{\"title\":\"Brown Ale\"}]}]}";

    /**
     * Favourites and checklist ticks are stored through this context, and the same keys are read
     * back through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesAddReadBackAndRemoveOneOfSeveral() {
        // "Lager" is a prefix of both other titles, so a key that matched on part of a title would
        // mark or unmark the wrong entry.
        String[] titles = {"Lager", "Pale Lager", "Lager Top"};
        for (String title : titles) {
            // toggleFavorite returns true when it adds a title and false when it removes one.
            assertTrue(PurchaseUtils.toggleFavorite(context, title));
        }
        // Removing the middle title must leave the titles before and after it stored.
        assertFalse(PurchaseUtils.toggleFavorite(context, "Pale Lager"));

        assertTrue(PurchaseUtils.isFavorite(context, "Lager"));
        assertFalse(PurchaseUtils.isFavorite(context, "Pale Lager"));
        assertTrue(PurchaseUtils.isFavorite(context, "Lager Top"));
        assertFalse(PurchaseUtils.toggleFavorite(context, "Lager Top"));
        assertFalse(PurchaseUtils.toggleFavorite(context, "Lager"));
        assertFalse(PurchaseUtils.isFavorite(context, "Lager"));
    }

    @Test
    public void checklistRowsToggleTheirStoredKeyAlone() {
        // "Gas on" is a prefix of "Gas on (spare)", so each click must change only its own row's
        // key.
        List<ListRow> rows = new ArrayList<>();
        for (String key : new String[]{"Gas on", "Gas on (spare)", "Flush"}) {
            rows.add(new ListRow(context, key, ListPosition.MIDDLE));
        }
        CheckListAdapter adapter = new CheckListAdapter(context, rows);
        View box = new View(context);
        // One click per row marks all three as done.
        for (ListRow row : rows) {
            new ChecklistClickListener(adapter, row).onClick(box);
        }
        // A second click on the first row unmarks only that row.
        new ChecklistClickListener(adapter, rows.get(0)).onClick(box);

        // The shared box shows the state of the last click, which was an unmark.
        assertFalse(box.isSelected());
        assertFalse(TroubleFragment2.isChecklistDone(context, "Gas on"));
        assertTrue(TroubleFragment2.isChecklistDone(context, "Gas on (spare)"));
        assertTrue(TroubleFragment2.isChecklistDone(context, "Flush"));
        // A row built afresh reads its done flag back from the stored key.
        assertTrue(new ListRow(context, "Flush", ListPosition.SINGLE).done);
    }

    @Test
    public void theIndexerGivesPositionsAndMinusOneOutOfRange() {
        // The section sizes are 2, 0 and 3, so the sections start at 0, 2 and 2, and there are 5
        // positions in all.
        ArraySectionIndexer indexer = new ArraySectionIndexer(new String[]{"A", "B", "C"}, new int[]{2, 0, 3});
        // Section B is empty and starts where C starts. Only the first four starts are checked,
        // and the fourth section, index 3, does not exist, so it gives -1.
        int[] starts = {0, 2, 2, -1, -1};
        // Positions 0 to 4 fall in sections 0, 0, 2, 2 and 2, so the empty B is never reported.
        // Position 5 equals the total and gives -1.
        int[] sections = {0, 0, 2, 2, 2, -1};
        for (int i = 0; i < 4; i++) {
            assertEquals(starts[i], indexer.getPositionForSection(i));
        }
        assertEquals(-1, indexer.getPositionForSection(-1));
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], indexer.getSectionForPosition(i));
        }
        assertEquals(-1, indexer.getSectionForPosition(-1));

        // Null titles and sizes behave as no sections at all.
        ArraySectionIndexer empty = new ArraySectionIndexer(null, null);
        assertEquals(0, empty.getSections().length);
        assertEquals(-1, empty.getSectionForPosition(0));
        assertEquals(-1, empty.getPositionForSection(0));
    }

    @Test
    public void pinnedHeadersHideOnTheHeaderRowAndArePushedUpByTheNextSection() throws Exception {
        SectionAdapter sections = new SectionAdapter(new SectionListFragment(), context, new JSONObject(SECTIONS));
        SectionedListAdapter drinks = drinks("base", "[{\"title\":\"Gimlet\",\"base\":\"A\"},{\"title\":\"Gibson\",\"base\":\"A\"},{\"title\":\"Bramble\",\"base\":\"B\"}]");
        for (PinnedHeaderAdapter adapter : new PinnedHeaderAdapter[]{sections, drinks}) {
            // A fresh header is inflated for each adapter, so a title left by one adapter cannot
            // pass the check for the other.
            View header = LayoutInflater.from(context).inflate(R.layout.list_section_header, null);
            // The state is 0 on the top row, 1 inside a section and 2 on Amber, the last row
            // before section B, where B pushes A's header up.
            assertEquals(0, adapter.getPinnedHeaderState(0));
            assertEquals(1, adapter.getPinnedHeaderState(1));
            assertEquals(2, adapter.getPinnedHeaderState(2));
            assertEquals(1, adapter.getPinnedHeaderState(3));
            // Configuring the header for Brown Ale's row has to write its section's title, B.
            adapter.configurePinnedHeader(header, 3);
            assertEquals("B", ((TextView) header.findViewById(R.id.list_section_title)).getText().toString());
        }
        assertNull(sections.getItem(0));
        assertEquals("Brown Ale", sections.getItem(3).title);
    }

    @Test
    public void theFilterMatchesTitlesIgnoringCaseAndAlwaysSearchesEveryItem() throws Exception {
        SectionAdapter adapter = new SectionAdapter(new SectionListFragment(), context, new JSONObject(SECTIONS));
        SectionFilter filter = (SectionFilter) adapter.getFilter();
        // Each row gives a query and then the titles expected in order. The count is one more than
        // the number of titles because of the row at 0, so "stout" leaves a count of 1 and ""
        // brings every item back.
        String[][] queries = {{"ALE", "Pale Ale", "Brown Ale"}, {"amb", "Amber"}, {"stout"}, {"", "Pale Ale", "Amber", "Brown Ale"}};
        for (String[] query : queries) {
            // performFiltering and publishResults are called directly, so each result applies
            // before the next query. The query "amb" must still find Amber after "ALE" had
            // filtered it out.
            filter.publishResults(query[0], filter.performFiltering(query[0]));
            assertEquals(query.length, adapter.getCount());
            for (int i = 1; i < query.length; i++) {
                assertEquals(query[i], adapter.getItem(i).title);
            }
        }
        filter.publishResults("ale", filter.performFiltering("ale"));
        // Once filtered to Pale Ale and Brown Ale, positions follow the filtered items. Section B
        // now starts at 1, where unfiltered it would start at 2, after Pale Ale and Amber.
        assertEquals(1, adapter.getPositionForSection(1));
    }

    /**
     * The sort goes into the fragment's arguments under "sort", so the adapter reads it from
     * there. A null sort is stored as given.
     */
    private static SectionedListAdapter drinks(String sort, String sections) throws Exception {
        SectionListFragment2 fragment = new SectionListFragment2();
        Bundle args = new Bundle();
        args.putString("sort", sort);
        fragment.setArguments(args);
        return new SectionedListAdapter(fragment, RuntimeEnvironment.getApplication(), new JSONArray(sections));
    }

    @Test
    public void aRecycledDrinkRowWithoutAThumbShowsNoThumb() throws Exception {
        // The fragment comes from a running RecipeListActivity, which gives the adapter a live
        // screen to load thumbs through.
        RecipeListActivity screen = Robolectric.buildActivity(RecipeListActivity.class).setup().get();
        SectionListFragment2 fragment = (SectionListFragment2) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SectionedListAdapter adapter = new SectionedListAdapter(fragment, screen, new JSONArray("[{\"title\":\"Gin\",\"thumb\":\"gin.png\"},{\"title\":\"Hot\"}]"));
        // Position 1 is Gin, the first drink, and its thumb must load into a new row.
        PinnedHeaderListItemView row = (PinnedHeaderListItemView) adapter.getView(1, null, null);
        assertNotNull(((BitmapDrawable) row.getIconView().getDrawable()).getBitmap());
        // The same row is reused for Hot, which has no thumb, so Gin's bitmap must not stay on it.
        adapter.getView(2, row, null);
        assertNull(((BitmapDrawable) row.getIconView().getDrawable()).getBitmap());
    }

    @Test
    public void drinksGroupByBaseFirstLetterOrStyleInSortedOrder() throws Exception {
        String list = "[{\"title\":\"Martini\",\"base\":\"Gin\",\"style\":\"Stirred\"},"
                + "{\"title\":\"Margarita\",\"base\":\"Tequila\",\"style\":\"Shaken\"},"
                + "{\"title\":\"Gimlet\",\"base\":\"Gin\",\"style\":\"Shaken\"}]";
        // Each row gives a sort, the expected sections, then the titles at positions 1 to 3.
        // "base" and "method" group by field value and "name" groups by first letter, and within a
        // section the input order holds, so Martini stays before Margarita under M. An unknown or
        // null sort falls back to grouping by base.
        Object[][] sorts = {{"base", new String[]{"Gin", "Tequila"}, "Martini", "Gimlet", "Margarita"},
                {"name", new String[]{"G", "M"}, "Gimlet", "Martini", "Margarita"},
                {"method", new String[]{"Shaken", "Stirred"}, "Margarita", "Gimlet", "Martini"},
                {"anything else", new String[]{"Gin", "Tequila"}, "Martini", "Gimlet", "Margarita"},
                {null, new String[]{"Gin", "Tequila"}, "Martini", "Gimlet", "Margarita"}};
        for (Object[] sort : sorts) {
            SectionedListAdapter adapter = drinks((String) sort[0], list);
            assertArrayEquals((Object[]) sort[1], adapter.getSections());
            // Four rows: the null row at 0 plus three drinks.
            assertEquals(4, adapter.getCount());
            assertNull(adapter.getItem(0));
            for (int i = 1; i <= 3; i++) {
                assertEquals(sort[i + 1], adapter.getItem(i).getString("title"));
            }
        }
    }
}
