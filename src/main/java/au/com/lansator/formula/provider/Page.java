package au.com.lansator.formula.provider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a Section, as a Parcel carries it.
 */
public class Page extends AbstractItem {

	protected Page(Parcel in) {
		super(in);
		this.readFromParcel(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel in) {
			return new Page(in);
		}

		@Override
		public Object[] newArray(int size) {
			return new Page[size];
		}
	};
}
