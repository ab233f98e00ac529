/*
 * Exercises FormulaProvider only through the application's ContentResolver on
 * FormulaContract.CONTENT_URI. It covers the full insert, query, update and delete round trip on
 * the URI that insert returns, the MIME type for the list and for one page, the defaults that
 * insert fills in, and which URIs and calls the provider refuses. Each query asks for the same
 * five columns, so columns are read by index.
 */
package au.com.lansator.formula.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FormulaProvider as an app reaches it: through a ContentResolver on the authority the manifest
 * registers.
 */
@RunWith(RobolectricTestRunner.class)
public class FormulaProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The projection fixes the column indexes: 0 _id, 1 title, 2 text, 3 created and 4 modified.
     */
    private Cursor query(Uri uri) {
        return resolver.query(uri, new String[]{"_id", "title", "text", "created", "modified"}, null, null, null);
    }

    @Test
    public void pagesAreInsertedQueriedUpdatedAndDeletedOnTheUrisItHandsOut() {
        ContentValues values = new ContentValues();
        values.put("title", "Pouring");
        values.put("text", "Tilt the glass");
        Uri page = resolver.insert(FormulaContract.CONTENT_URI, values);
        // The returned URI is CONTENT_URI with the new row's id appended, so stripping the
        // trailing number gives CONTENT_URI back.
        assertEquals(FormulaContract.CONTENT_URI, Uri.parse(page.toString().replaceAll("/\\d+$", "")));
        assertEquals("vnd.android.cursor.dir/vnd.formula.page", resolver.getType(FormulaContract.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/vnd.formula.page", resolver.getType(page));

        try (Cursor cursor = query(page)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(ContentUris.parseId(page), cursor.getLong(0));
            assertEquals("Pouring", cursor.getString(1));
        }
        ContentValues change = new ContentValues();
        change.put("title", "Pouring a Pint");
        // An update on a page's own URI changes exactly one row, and columns it does not name,
        // such as text, keep their values.
        assertEquals(1, resolver.update(page, change, null, null));
        try (Cursor cursor = query(FormulaContract.CONTENT_URI)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Pouring a Pint", cursor.getString(1));
            assertEquals("Tilt the glass", cursor.getString(2));
        }
        assertEquals(1, resolver.delete(page, null, null));
        try (Cursor cursor = query(FormulaContract.CONTENT_URI)) {
            // After the delete the list URI shows no rows.
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void insertFillsDefaultsAndLeavesTheCallersValuesAlone() {
        ContentValues values = new ContentValues();
        values.put("created", 1000L);
        Uri page = resolver.insert(FormulaContract.CONTENT_URI, values);

        // The caller's values still hold only created, so the defaults are added to a separate set
        // of values.
        assertEquals(1, values.size());
        // Null values are accepted, and every column then takes its default.
        Uri second = resolver.insert(FormulaContract.CONTENT_URI, null);
        try (Cursor cursor = query(page)) {
            assertTrue(cursor.moveToFirst());
            // Missing title and text default to "<Untitled>" and an empty string.
            assertEquals("<Untitled>", cursor.getString(1));
            assertEquals("", cursor.getString(2));
            assertEquals(1000L, cursor.getLong(3));
            // With only created given, modified takes the current time, which is far past 1000.
            assertTrue(cursor.getLong(4) > 1000L);
        }
        try (Cursor cursor = query(second)) {
            assertTrue(cursor.moveToFirst());
            // With neither given, created and modified are equal.
            assertEquals(cursor.getLong(3), cursor.getLong(4));
        }
    }

    @Test
    public void unknownUrisAndInsertsOnOnePageAreRefused() {
        // Nothing is registered at "notes" on the provider's authority.
        Uri unknown = Uri.parse("content://" + ProviderConstants.AUTHORITY + "/notes");
        Runnable[] refused = {
            () -> query(unknown),
            () -> resolver.getType(unknown),
            () -> resolver.update(unknown, new ContentValues(), null, null),
            () -> resolver.delete(unknown, null, null),
            () -> resolver.insert(ContentUris.withAppendedId(FormulaContract.CONTENT_URI, 1), new ContentValues()),
        };
        for (Runnable call : refused) {
            try {
                call.run();
                fail("accepted an unknown URI");
            } catch (IllegalArgumentException expected) {
                // Each refusal must be an IllegalArgumentException with a message.
                assertFalse(expected.getMessage().isEmpty());
            }
        }
    }
}
