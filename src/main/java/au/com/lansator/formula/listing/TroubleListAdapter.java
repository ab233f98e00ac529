/*
 * Renders TroubleItem objects as grouped rows of title and icon. Each row's ListPosition picks a
 * top, middle, bottom or single background and padding, so the rows of one group draw as a single
 * block.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.lansator.formula.R;

import java.util.List;

final class TroubleListAdapter extends ArrayAdapter {
	public TroubleListAdapter(Context context, List<TroubleItem> items) {
		// Resource id 0 is passed because getView inflates trouble_list_item itself and never uses
		// the ArrayAdapter default.
		super(context, 0, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TroubleItem item = (TroubleItem)getItem(position);
	      // A recycled row is reused as it is; title, icon, background and padding are all set
	      // again below so nothing stays from its earlier row.
	      if (convertView == null) {
	            LayoutInflater li = LayoutInflater.from(getContext());
	            convertView = li.inflate(R.layout.trouble_list_item, null);
	      }
	      TextView titleView = (TextView)convertView.findViewById(android.R.id.text1);
	      ImageView imageView = (ImageView)convertView.findViewById(android.R.id.icon);
	      ViewGroup container = (ViewGroup)convertView.findViewById(R.id.container);
	      
	      titleView.setText(item.title);
	      imageView.setImageResource(item.iconRes);
	    
	      // 10 dp converted to pixels and rounded; at density 2 this is 10 * 2 + 0.5 = 20.5, cast
	      // to 20.
	      int padding = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5f);
	    
	      // Top rows get no bottom padding and bottom rows no top padding, so neighbouring rows in
	      // a group meet; single rows are padded on all four sides.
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
