/*
 * Creates and versions the SQLite database behind the provider. The schema has a Pages table and a
 * Sections table whose page_id column references Pages._id. Any version change drops both tables
 * and rebuilds them, so every stored row is lost.
 */
package au.com.lansator.formula.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class FormulaDatabaseHelper extends SQLiteOpenHelper {

	FormulaDatabaseHelper(Context context) {
		// A null cursor factory gives the default cursors, and a change to the version constant is
		// what triggers onUpgrade.
		super(context, ProviderConstants.DATABASE_NAME, null,
				ProviderConstants.DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + "Pages" + " ("
				+ "_id" + " INTEGER PRIMARY KEY,"
				+ "type" + " TEXT," 
				+ "title" + " TEXT," 
				+ "text" + " TEXT," 
				+ "thumb" + " TEXT,"
				+ "icon" + " TEXT,"
				+ "image" + " TEXT,"
				+ "parent_page_id" + " INTEGER," 
				+ "created" + " INTEGER,"
				+ "modified" + " INTEGER" 
				+ ");");
		db.execSQL("CREATE TABLE " + "Sections" + " ("
				+ "_id" + " INTEGER PRIMARY KEY,"
				+ "title" + " TEXT," 
				+ "page_id" + " INTEGER REFERENCES " + 
				"Pages" + "(" +	"_id" + ")," 
				+ "created" + " INTEGER,"
				+ "modified" + " INTEGER" 
				+ ");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log
		.w(
				ProviderConstants.TAG,
				"Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + "Pages");
		db.execSQL("DROP TABLE IF EXISTS " + "Sections");
		// Rebuilding through onCreate keeps an upgraded schema identical to a fresh install.
		onCreate(db);
	}

}
