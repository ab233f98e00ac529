/*
 * Handles taps on the three sort buttons. It maps the button id to a LabelType, stores it in the
 * adapter's sortOrder and re-sorts. The adapter's change notification redraws the header, which
 * updates the selected button.
 */
package au.com.lansator.formula.listing;

import android.view.View;

import au.com.lansator.formula.R;

final class SortButtonClickListener implements View.OnClickListener
{
	private SectionedListAdapter sectionAdapter;
	
	SortButtonClickListener(final SectionedListAdapter sectionAdapter)
	{
		super();
		
		this.sectionAdapter = sectionAdapter;
	}
	
	@Override
	public final void onClick(final View v)
	{
		switch (v.getId())
		{
		  case R.id.by_base_button:
		    sectionAdapter.sortOrder = LabelType.BASE;
		    break;

		  case R.id.by_name_button:
		    sectionAdapter.sortOrder = LabelType.NAME;
		    break;

		  case R.id.by_method_button:
		    sectionAdapter.sortOrder = LabelType.METHOD;
		    break;
		}

		// An unknown id leaves sortOrder unchanged, so the list is re-sorted in its current order.
		sectionAdapter.sortBy(sectionAdapter.sortOrder);
	}
}
