/*
 * Checklist row data whose done flag is read once from TroubleFragment2, when the row is built.
 */
package au.com.lansator.formula.listing;

import android.content.Context;

final class ListRow {
	String key;
	boolean done;
	ListPosition position;
	String label;
	
	public ListRow(Context ctx, String key, ListPosition position) {
		this.key = key;
		this.position = position;
		this.done = TroubleFragment2.isChecklistDone(ctx, key);
	}
}
