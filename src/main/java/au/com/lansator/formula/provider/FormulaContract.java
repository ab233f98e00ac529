/*
 * Exposes the content URI for the collection of pages, built from the provider authority and the
 * page path.
 */
package au.com.lansator.formula.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class FormulaContract implements BaseColumns {
	private FormulaContract() {};
	public static final Uri CONTENT_URI = Uri.parse("content://" + 
			ProviderConstants.AUTHORITY + "/" + ProviderConstants.PAGE_PATH);
	
}
