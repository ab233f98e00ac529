/*
 * The callbacks that a and d forward to: a(Parcel, ClassLoader) builds one object from a parcel,
 * and a(int) makes an array of the requested length.
 */
package android.support.v4.b;

import android.os.Parcel;

public interface c {
    Object a(Parcel parcel, ClassLoader classLoader);

    Object[] a(int i);
}
