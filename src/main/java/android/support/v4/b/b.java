/*
 * Wraps a c callback object in a Parcelable.Creator: from API level 13 an a, which passes on the
 * class loader that the platform gives, and before that a d.
 */
package android.support.v4.b;

import android.os.Build;
import android.os.Parcelable;

public final class b {
    public static Parcelable.Creator a(c callbacks) {
        if (Build.VERSION.SDK_INT >= 13) {
            return new a(callbacks);
        }
        return new d(callbacks);
    }
}
