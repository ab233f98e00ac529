/*
 * Adapts a callbacks object to Parcelable.ClassLoaderCreator. Both createFromParcel overloads
 * forward to the callbacks' createFromParcel, passing null when no class loader is given, and
 * newArray forwards the requested length.
 */
package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableCompatCreatorHoneycombMR2 implements Parcelable.ClassLoaderCreator {
    private final ParcelableCompatCreatorCallbacks callbacks;

    public ParcelableCompatCreatorHoneycombMR2(ParcelableCompatCreatorCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return this.callbacks.createFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return this.callbacks.createFromParcel(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        return this.callbacks.newArray(i);
    }
}
