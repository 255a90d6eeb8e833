/*
 * Recreates SavedState objects: reading goes to SavedState's Parcel constructor, and newArray
 * returns a null-filled array of the requested length.
 */
package app.lock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link SavedState} back from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<SavedState> {
	@Override
	public SavedState createFromParcel(Parcel parcel) {
		return new SavedState(parcel);
	}

	@Override
	public SavedState[] newArray(int size) {
		return new SavedState[size];
	}
}
