/*
 * Adapts a c callback object to the plain Parcelable.Creator interface. Each parcel is forwarded
 * with a null class loader, and each array request is forwarded by its length.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

final class d implements Parcelable.Creator {
    private c a;

    public d(c callbacks) {
        this.a = callbacks;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return this.a.a(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return this.a.a(i);
    }
}
