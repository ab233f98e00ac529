package au.com.lansator.formula.provider;

public final class ProviderConstants {
	
	private ProviderConstants() {};
	
	public static final String TAG = "FormulaProvider";
	
	/**
	 * Shared by the provider's UriMatcher and FormulaContract.CONTENT_URI.
	 */
	public static final String AUTHORITY = 
		"au.com.lansator.formula.provider.Formula";
	
	/**
	 * Demands that you pass the _id value onto the URI.
	 */
	public static final int PAGE_ID = 0x02;
	
	/**
	 * You should generally pass a WHERE clause when operating on this kind of URI.
	 */
	public static final int PAGES = 0x01;
	
	public static final String DATABASE_NAME = "formula.db";
	/**
	 * Raising this makes FormulaDatabaseHelper drop and recreate every table.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String PAGE_PATH = "pages";
}
