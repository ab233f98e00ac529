package au.com.lansator.formula.listing;

import org.json.JSONObject;

/**
 * Holds a title and a position for one JSON entry.
 */
final class ListEntry
{
	String title;
	JSONObject json;
	int position;
	public ListEntry(final String title, final int position, final JSONObject json)
	{
		this.title = title;
		this.json = json;
		this.position = position;
	}
}
