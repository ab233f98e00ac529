package au.com.lansator.formula.provider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Parcelable section holding a list of Page objects after the AbstractItem fields.
 */
public class Section extends AbstractItem {

	private List pages;
	
	protected Section(Parcel in) {
		super(in);
		this.readFromParcel(in);
	}

	@Override
	public final void readFromParcel(Parcel in) {
		// Parent fields are read before the page list, in the order writeToParcel writes them.
		super.readFromParcel(in);
		// Grab the source collection
		Collection coll = in.readArrayList(Page.class.getClassLoader());
		// Make a new list to work with
		List temp = new ArrayList(coll.size());
		// Add known good items 
		Iterator iter = coll.iterator();
		while(iter.hasNext()) {
			// The cast throws ClassCastException for any element that is not a Page.
			temp.add(Page.class.cast(iter.next()));
		}
		this.pages = temp;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// First, ask the parent to write itself to the parcel.
		super.writeToParcel(out, flags);
		// Then write the pages
		out.writeList(pages);
	}

	public static final Parcelable.Creator CREATOR = new SectionCreator();
}
