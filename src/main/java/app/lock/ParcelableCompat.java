package app.lock;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCompat {
	/**
	 * Adapts a ParcelCreator to Parcelable.Creator and always passes a null class loader to
	 * createFromParcel.
	 */
	static class CreatorAdapter<T> implements Parcelable.Creator<T> {
		final ParcelCreator<T> callbacks;

		public CreatorAdapter(ParcelCreator<T> creator) {
			callbacks = creator;
		}

		@Override
		public T createFromParcel(Parcel source) {
			return callbacks.createFromParcel(source, null);
		}

		@Override
		public T[] newArray(int size) {
			return callbacks.newArray(size);
		}
	}

	/**
	 * From SDK 13 the returned creator hands the class loader on; below that it is a
	 * CreatorAdapter.
	 */
	public static <T> Parcelable.Creator<T> newCreator(ParcelCreator<T> callbacks) {
		if (Build.VERSION.SDK_INT >= 13) {
			return ParcelableCompatApi13.newCreator(callbacks);
		}
		return new CreatorAdapter<T>(callbacks);
	}
}
