/*
 * Parcelable snapshot of a BaseFragment's identity and flags, used to rebuild that fragment later.
 * The fragment constructor copies fields from a live fragment. The Parcel constructor reads them
 * back in exactly the order writeToParcel writes them. instantiate then recreates the fragment
 * once by class name and copies the fields onto it.
 */
package app.lock;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class SavedState implements Parcelable {
    public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    /**
     * Cached result of instantiate; once it is set, later calls return it unchanged.
     */
    BaseFragment fragment;

    private String className;
    private int index;
    private boolean hidden;
    private int transition;
    private int transitionStyle;
    private String tag;
    Bundle savedState;
    private boolean retainInstance;
    private boolean userVisibleHint;
    private Bundle arguments;

    public SavedState(BaseFragment fragment) {
		this.className = fragment.getClass().getName();
		this.index = fragment.index;
		this.hidden = fragment.hidden;
		this.transition = fragment.transition;
		this.transitionStyle = fragment.transitionStyle;
		this.tag = fragment.tag;
		this.retainInstance = fragment.retainInstance;
		this.userVisibleHint = fragment.userVisibleHint;
		this.arguments = fragment.arguments;
	}

    /**
     * The read order must mirror writeToParcel field for field. Booleans travel as ints, and any
     * non-zero value reads as true.
     */
    public SavedState(Parcel parcel) {
		this.className = parcel.readString();
		this.index = parcel.readInt();
		this.hidden = parcel.readInt() != 0;
		this.transition = parcel.readInt();
		this.transitionStyle = parcel.readInt();
		this.tag = parcel.readString();
		this.retainInstance = parcel.readInt() != 0;
		this.userVisibleHint = parcel.readInt() != 0;
		this.arguments = parcel.readBundle();

		this.savedState = parcel.readBundle();
	}

    public final BaseFragment instantiate(BaseActivity activity, BaseFragment parent) {
		if (this.fragment != null) {
			return this.fragment;
		}

		// Setting the activity's class loader before the bundle is read lets Parcelable values
		// inside it resolve app classes.
		if (this.arguments != null) {
        	this.arguments.setClassLoader(activity.getClassLoader());
        }
		this.fragment = BaseFragment.instantiate(activity, this.className, this.arguments);

		if (this.savedState != null) {
			this.savedState.setClassLoader(activity.getClassLoader());
			this.fragment.savedState = this.savedState;
		}

		this.fragment.setIndex(this.index, parent);
		this.fragment.hidden = this.hidden;
		// Every fragment built here is marked fromLayout, whatever the original fragment's flag
		// was.
		this.fragment.fromLayout = true;
		this.fragment.transition = this.transition;
		this.fragment.transitionStyle = this.transitionStyle;
		this.fragment.tag = this.tag;
		this.fragment.retainInstance = this.retainInstance;
		this.fragment.userVisibleHint = this.userVisibleHint;
		this.fragment.fragmentManager = activity.fragmentManager;

		return this.fragment;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.className);
		parcel.writeInt(this.index);
		// Written as 1 or 0 to match the != 0 reads in the Parcel constructor.
		parcel.writeInt(this.hidden ? 1 : 0);
		parcel.writeInt(this.transition);
		parcel.writeInt(this.transitionStyle);
		parcel.writeString(this.tag);
		parcel.writeInt(this.retainInstance ? 1 : 0);
		parcel.writeInt(this.userVisibleHint ? 1 : 0);
		parcel.writeBundle(this.arguments);
		parcel.writeBundle(this.savedState);
    }
}
