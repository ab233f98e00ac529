package au.com.lansator.formula.listing;

import org.json.JSONObject;

/**
 * Holds a title and an icon for one JSON entry.
 */
final class ListEntry
{
	String title;
	JSONObject json;
	int iconRes;
	public ListEntry(final String title, final int iconRes, final JSONObject json)
	{
		this.title = title;
		this.json = json;
		this.iconRes = iconRes;
	}
}
