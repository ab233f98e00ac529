/*
 * Rebuilds Section objects from a Parcel through Section's parcel constructor, and creates typed
 * Section arrays.
 */
package au.com.lansator.formula.provider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link Section} instances from a parcel.
 */
final class SectionCreator
implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new Section(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Section[size];
	}
}
