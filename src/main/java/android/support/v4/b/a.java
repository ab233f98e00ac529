/*
 * Adapts a c callback object to Parcelable.ClassLoaderCreator. Both createFromParcel overloads
 * forward to c's two-argument a, passing null when no class loader is given, and newArray forwards
 * the requested length to c's one-argument a.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

final class a implements Parcelable.ClassLoaderCreator {
    private final c a;

    public a(c callbacks) {
        this.a = callbacks;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return this.a.a(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return this.a.a(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        return this.a.a(i);
    }
}
