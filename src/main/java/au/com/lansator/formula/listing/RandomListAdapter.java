/*
 * Shows ListEntry objects as rows of title text and icon, using the random_list_item layout and
 * reusing recycled row views.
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

final class RandomListAdapter extends ArrayAdapter {
	private int layoutResId;
	
	public RandomListAdapter(Context ctx, List items) {
		super(ctx, R.layout.random_list_item, items);
		
		// Kept so that getView inflates the same layout that was given to the superclass.
		layoutResId = R.layout.random_list_item;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Recycled views skip inflation; text and icon are both set on every call, so no value
		// stays from an earlier row.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			v = inflater.inflate(layoutResId, null);
		}
		
		ListEntry entry = (ListEntry) getItem(position);
		
		TextView textView = (TextView)v.findViewById(android.R.id.text1);
		ImageView imageView = (ImageView)v.findViewById(android.R.id.icon);
		
		textView.setText(entry.title);
		// An icon of 0 shows no image.
		imageView.setImageResource(entry.iconRes);
		
		return v;
	}
}
