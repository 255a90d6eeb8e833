/*
 * Adapts a ParcelCreator to Parcelable.ClassLoaderCreator by forwarding every call. When the
 * framework uses the one-argument createFromParcel, the delegate receives a null class loader.
 */
package app.lock;

import android.os.Parcel;
import android.os.Parcelable;

class ClassLoaderCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
    private final ParcelCreator<T> delegate;

    public ClassLoaderCreatorAdapter(final ParcelCreator<T> creator) {
        this.delegate = creator;
    }

    @Override
    public T createFromParcel(final Parcel source) {
        return this.delegate.createFromParcel(source, null);
    }

    @Override
    public T createFromParcel(final Parcel source, final ClassLoader loader) {
        return this.delegate.createFromParcel(source, loader);
    }

    @Override
    public T[] newArray(final int size) {
        return this.delegate.newArray(size);
    }
}
