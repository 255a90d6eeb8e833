/*
 * Holds a page's state and hooks for the pager's FragmentHost. instantiate builds a fragment by
 * reflection from a class name. The host then sets activity and fragmentManager, calls onCreate
 * with savedState, and calls onCreateView. Subclasses override the empty hooks, and getResources
 * works only once the host has attached the activity.
 */
package app.lock;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A plain fragment: an object whose view a {@link ThemePager} page shows. The host attaches it to
 * its activity, calls {@link #onCreate(Bundle)} and then {@link #onCreateView(LayoutInflater)}.
 */
public class BaseFragment {
	/** Thrown by the parcel creators when reading runs past an object's declared end. */
	public static class ParcelOverreadException extends RuntimeException {
		public ParcelOverreadException(String message, Parcel parcel) {
			// Adds the parcel's position and size to the message, for example "Overread allowed
			// size end=40 Parcel: pos=44 size=60".
			super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
		}
	}

	/** The activity this fragment is attached to, or null before the host attaches it. */
	BaseActivity activity;
	FragmentHost fragmentManager;

	/**
	 * -1 until setIndex assigns an index.
	 */
	int index = -1;
	boolean hidden;
	boolean fromLayout;
	int transition;
	int transitionStyle;
	String tag;
	boolean retainInstance;
	boolean userVisibleHint = true;
	Bundle arguments;
	/** State handed to {@link #onCreate(Bundle)} when this fragment is restored from a SavedState. */
	Bundle savedState;

	/**
	 * Creates the named fragment class through its public no-argument constructor, with the given
	 * arguments (may be null).
	 */
	public static BaseFragment instantiate(BaseActivity activity, String className, Bundle arguments) {
		try {
			// Loads the class through the activity's class loader without initializing it;
			// newInstance initializes it.
			Class<?> cls = Class.forName(className, false, activity.getClassLoader());
			BaseFragment fragment = (BaseFragment) cls.newInstance();
			if (arguments != null) {
				// Lets the bundle unparcel custom Parcelables with the fragment class's own
				// loader.
				arguments.setClassLoader(cls.getClassLoader());
				fragment.arguments = arguments;
			}
			return fragment;
		} catch (Exception e) {
			// Any failure is rethrown unchecked with the class name. This covers a missing class,
			// no public no-argument constructor, or a class that is not a BaseFragment.
			throw new RuntimeException("Unable to instantiate fragment " + className, e);
		}
	}

	/** Sets this fragment's index. Pages are never nested, so the parent is not kept. */
	final void setIndex(int index, BaseFragment parent) {
		this.index = index;
	}

	public final Resources getResources() {
		// Throws NullPointerException if called before the host sets activity.
		return activity.getResources();
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	/** Returns the view the page shows; null shows nothing. */
	public View onCreateView(LayoutInflater inflater) {
		return null;
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
