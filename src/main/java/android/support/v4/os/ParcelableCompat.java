/*
 * Wraps a ParcelableCompatCreatorCallbacks object in a Parcelable.Creator: from API level 13 a
 * ParcelableCompatCreatorHoneycombMR2, which passes on the class loader that the platform gives,
 * and before that a CompatCreator.
 */
package android.support.v4.os;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCompat {
    public static Parcelable.Creator newCreator(ParcelableCompatCreatorCallbacks callbacks) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return new ParcelableCompatCreatorHoneycombMR2(callbacks);
        }
        return new CompatCreator(callbacks);
    }

    /*
     * Adapts a callbacks object to the plain Parcelable.Creator interface. Each parcel is forwarded
     * with a null class loader, and each array request is forwarded by its length.
     */
    static final class CompatCreator implements Parcelable.Creator {
        private ParcelableCompatCreatorCallbacks callbacks;

        public CompatCreator(ParcelableCompatCreatorCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return this.callbacks.createFromParcel(parcel, null);
        }

        @Override
        public final Object[] newArray(int i) {
            return this.callbacks.newArray(i);
        }
    }
}
