package au.com.lansator.formula.listing;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.regex.Pattern;

/**
 * Toggles one checklist row's done state, stored as a space-separated list of hashed keys under
 * "checklists".
 */
final class ChecklistClickListener implements View.OnClickListener{
	private CheckListAdapter adapter;
	private final ListRow item;
	
	ChecklistClickListener(CheckListAdapter adapter, ListRow item){
		this.adapter = adapter;
		this.item = item;
	}
	
	public final void onClick(View v){
		Context context = this.adapter.getContext();
		SharedPreferences prefs = context.getSharedPreferences("formula", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		String checklists = prefs.getString("checklists", "");
		// Toggle row checked states.
						
		boolean checked = TroubleFragment2.isChecklistDone(context, item.key);
		// Hash the key, as isChecklistDone does.
		String value = com.snepo.common.util.HashUtils.hash(item.key);
		if(checked){
			// Remove the key.
			value = checklists.replaceAll("(?<![^ ])" + Pattern.quote(value) + "(?: |$)", "");
		}else{
			// The first key is stored without a leading space; the later branch only writes when
			// the list is non-empty.
			if(checklists.length() != 0){
				value = checklists + " " + value;
			}
		}
		ed.putString("checklists", value);
		ed.commit();
		// The new state is the inverse of what was read before saving.
		item.done = !checked;
		v.setSelected(this.item.done);
	}
}
