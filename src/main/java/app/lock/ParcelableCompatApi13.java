/*
 * Makes parcel creators for API level 13 and up; each call returns a new ClassLoaderCreatorAdapter
 * that forwards to the given callbacks.
 */
package app.lock;

import android.os.Parcelable;

class ParcelableCompatApi13 {
	/** A ClassLoaderCreator that hands the caller's class loader through to the ParcelCreator. */
	static <T> Parcelable.Creator<T> newCreator(ParcelCreator<T> callbacks) {
		return new ClassLoaderCreatorAdapter<T>(callbacks);
	}
}
