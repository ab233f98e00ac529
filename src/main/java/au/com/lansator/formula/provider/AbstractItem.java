package au.com.lansator.formula.provider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base of Pages and Sections, carrying the columns they share. The Parcel constructor
 * reads nothing: each subclass calls readFromParcel itself, once.
 */
public abstract class AbstractItem implements Parcelable {

	private long id;
	private String title;
	private long created;
	private long modified;

	protected AbstractItem(Parcel in) {
	}

	public void readFromParcel(Parcel in) {
		id = in.readLong();
		title = in.readString();
		created = in.readLong();
		modified = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeString(title);
		out.writeLong(created);
		out.writeLong(modified);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
