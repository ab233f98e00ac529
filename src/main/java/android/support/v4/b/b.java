/*
 * Wraps a c callback object in a Parcelable.Creator. The creator returned is always a d, whatever
 * the API level.
 */
package android.support.v4.b;

import android.os.Build;
import android.os.Parcelable;

public final class b {
    public static Parcelable.Creator a(c callbacks) {
        if (Build.VERSION.SDK_INT >= 13) {
            // the class loader aware creator is built but not returned
            new a(callbacks);
        }
        return new d(callbacks);
    }
}
