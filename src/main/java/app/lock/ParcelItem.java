/*
 * Marker interface over Parcelable; it declares no members of its own.
 */
package app.lock;

import android.os.Parcelable;

public interface ParcelItem extends Parcelable {
}
