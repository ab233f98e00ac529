/*
 * Renders ListRow items as grouped checklist rows. Each row shows an optional label, the row's key
 * as its title, and a checkbox button whose selected state mirrors the row's done flag. The row's
 * ListPosition picks a top, middle, bottom or single background and matching padding, so rows in a
 * group draw as one block. Checkbox clicks go to a ChecklistClickListener bound to that row.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import au.com.lansator.formula.R;

import java.util.List;

final class CheckListAdapter extends ArrayAdapter {
	public CheckListAdapter(Context context, List<ListRow> items) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// ArrayAdapter default.
		super(context, 0, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 ListRow item = (ListRow)getItem(position);
	      // A recycled row is reused as it is, so every view state below is set on each call to
	      // clear values left from its earlier row.
	      if (convertView == null) {
	            LayoutInflater li = LayoutInflater.from(getContext());
	            convertView = li.inflate(R.layout.check_list_item, null);
	      }
	      TextView labelView = (TextView)convertView.findViewById(R.id.title_text);
	      TextView titleView = (TextView)convertView.findViewById(android.R.id.text1);
	      ImageButton imageButton = (ImageButton)convertView.findViewById(R.id.checkbox_button);
	      ViewGroup container = (ViewGroup)convertView.findViewById(R.id.container);
	      
	      // Rows without a label hide the label view entirely, so it takes no space.
	      if (item.label != null) {
	    	  labelView.setVisibility(View.VISIBLE);
	    	  labelView.setText(item.label);
	      }
	      else {
	    	  labelView.setVisibility(View.GONE);
	      }
	      
	      titleView.setText(item.key);
	      imageButton.setSelected(item.done);
	      // A new listener is attached on each bind so that a recycled button acts on its current
	      // row, not the row it showed before.
	      imageButton.setOnClickListener(new ChecklistClickListener(this, item));
	    
	      // 10 dp converted to pixels and rounded; at density 1.5 this is 10 * 1.5 + 0.5 = 15.5,
	      // cast to 15.
	      int padding = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5f);
	    
	      // Top rows get no bottom padding and bottom rows no top padding, so the rows of a group
	      // meet edge to edge.
	      switch (item.position) {
	      	case TOP:
	      		container.setBackgroundResource(R.drawable.group_list_item_top_bg);
	      		convertView.setPadding(padding, padding, padding, 0);
	      		break;
	      	case MIDDLE:
	      		container.setBackgroundResource(R.drawable.group_list_item_middle_bg);
	      		convertView.setPadding(padding, 0, padding, 0);
	      		break;
	      	case BOTTOM:
	      		container.setBackgroundResource(R.drawable.group_list_item_bottom_bg);
	      		convertView.setPadding(padding, 0, padding, padding);
	      		break;
	      	case SINGLE:
	      		container.setBackgroundResource(R.drawable.group_list_item_single_bg);
	      		convertView.setPadding(padding, padding, padding, padding);
	      		break;
	      }
	      
	      return convertView;
	}
}
