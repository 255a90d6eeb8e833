/*
 * Mirrors Parcelable.Creator, except that createFromParcel also receives the class loader to read
 * with.
 */
package app.lock;

import android.os.Parcel;

/**
 * Builds objects from a parcel with an optional class loader; the creators in ParcelableCompat and
 * ClassLoaderCreatorAdapter forward to it.
 */
public interface ParcelCreator<T> {
	T createFromParcel(Parcel source, ClassLoader loader);

	T[] newArray(int size);
}
