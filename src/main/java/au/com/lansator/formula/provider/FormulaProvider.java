/*
 * Serves page rows from the SQLite Pages table through the ContentProvider interface. A static
 * UriMatcher sorts each URI into either the whole collection or a single row by id, and every
 * operation throws IllegalArgumentException for anything else. Inserts fill in default timestamps,
 * title and text before writing. Updates and deletes on an id URI combine the id with any caller
 * selection. Each write notifies the content resolver on the affected URI, and query registers its
 * URI on the returned cursor, so open cursors hear of changes. The database helper is created in
 * onCreate, so that must run before any other call.
 */
package au.com.lansator.formula.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The backend data provider for all Formula Notes data.
 * 
 * Supports the pages.
 */
public class FormulaProvider extends ContentProvider {

	private FormulaDatabaseHelper dbHelper;
	/**
	 * PAGE_PATH ("pages", as in FormulaContract.CONTENT_URI) maps to PAGES and "pages/#" to
	 * PAGE_ID; any other path gives NO_MATCH, which every operation rejects with
	 * IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher;
	/**
	 * Maps the column names a query may ask for onto table columns; with a null projection, query
	 * returns exactly these five columns.
	 */
	private static HashMap<String, String> projectionMap;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(ProviderConstants.AUTHORITY, ProviderConstants.PAGE_PATH,
				ProviderConstants.PAGES);
		uriMatcher.addURI(ProviderConstants.AUTHORITY, ProviderConstants.PAGE_PATH + "/#",
				ProviderConstants.PAGE_ID);

		projectionMap = new HashMap<String, String>();
		projectionMap.put("_id", "_id");
		projectionMap.put("title", "title");
		projectionMap.put("text", "text");
		projectionMap.put("created", "created");
		projectionMap.put("modified", "modified");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case ProviderConstants.PAGES:
			count = db.delete("Pages", selection,
					selectionArgs);
			break;
		case ProviderConstants.PAGE_ID:
			// Segment 0 is "pages", so segment 1 is the id, and the "#" pattern matches only
			// digits.
			String pageId = uri.getPathSegments().get(1);
			// For "pages/5" with selection "title=?", the clause becomes _id=5 AND (title=?), so
			// the caller's filter is applied inside the single-row match.
			count = db.delete("Pages", "_id"
					+ "="
					+ pageId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of the given URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
		case ProviderConstants.PAGES:
			// The dir type describes a collection URI and the item type a single-row URI, matching
			// the two matcher codes.
			type = "vnd.android.cursor.dir/vnd.formula.page";
			break;
		case ProviderConstants.PAGE_ID:
			type = "vnd.android.cursor.item/vnd.formula.page";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uriMatcher.match(uri) != ProviderConstants.PAGES)
			throw new IllegalArgumentException("Unknown URI " + uri);

		ContentValues cv;
		// Working on a copy means the defaults added below do not appear in the caller's
		// ContentValues.
		if (values != null)
			cv = new ContentValues(values);
		else
			cv = new ContentValues();

		// One timestamp serves both columns, so a new row's created and modified values are equal
		// unless the caller supplied one of them.
		Long now = Long.valueOf(System.currentTimeMillis());

		if (cv.containsKey("created") == false)
			cv.put("created", now);

		if (cv.containsKey("modified") == false)
			cv.put("modified", now);

		// A missing title falls back to the system's "untitled" string from the platform
		// resources.
		if (cv.containsKey("title") == false) {
			// Injecting SDK constant - good lord.
			cv.put("title", 
					Resources.getSystem().getString(android.R.string.untitled));
		}

		if (cv.containsKey("text") == false)
			cv.put("text", "");

		SQLiteDatabase db;
		db = dbHelper.getWritableDatabase();
		// The "text" null-column hack only matters for an empty value set, which cannot happen
		// here because defaults are always added.
		long rowId = db.insert("Pages", 
				"text", cv);

		// insert returns -1 on failure, so a positive id means the row was written; otherwise the
		// SQLException below is thrown.
		if (rowId > 0) {
			// Row 7 gives CONTENT_URI/7, which the matcher reads back as PAGE_ID.
			Uri pageUri = ContentUris.withAppendedId(FormulaContract.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(pageUri, null);
			return pageUri;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// The only method to run on UI thread, it grabs the db helper.
		dbHelper = new FormulaDatabaseHelper(getContext());
		// Returning true reports a successful load; the helper opens the database lazily on the
		// first getWritableDatabase or getReadableDatabase call.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("Pages");

		switch (uriMatcher.match(uri)) {
		case ProviderConstants.PAGES:
			qb.setProjectionMap(projectionMap);
			break;

		case ProviderConstants.PAGE_ID:
			qb.setProjectionMap(projectionMap);
			// The query builder ANDs this id condition with any selection the caller passes to
			// query.
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Use default if not provided
		String orderBy;
		// With no sort order given, the most recently modified pages come first.
		if (TextUtils.isEmpty(sortOrder))
			orderBy = "modified DESC";
		else
			orderBy = sortOrder;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// No grouping or having clause is used; the projection map limits the columns that may be
		// requested.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

		// Watch the URI so the cursor learns of changes.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case ProviderConstants.PAGES:
			count = db.update("Pages", values, selection,
					selectionArgs);
			break;

		case ProviderConstants.PAGE_ID:
			String pageId = uri.getPathSegments().get(1);
			// This builds the same combined clause as delete, for example _id=5 AND (selection).
			count = db.update("Pages", values, "_id"
					+ "="
					+ pageId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers are notified on the request URI, including for the collection URI when many
		// rows change.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
