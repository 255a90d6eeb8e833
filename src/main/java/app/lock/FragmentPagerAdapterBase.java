/*
 * Base adapter for ThemePager pages. Subclasses give the page count and a fragment per position.
 * createPageView passes that fragment to the FragmentHost to get its view.
 */
package app.lock;

import android.view.View;

/**
 * Supplies the pages of a {@link ThemePager}: one new fragment per page, whose view the pager
 * shows.
 */
public abstract class FragmentPagerAdapterBase {
	private final FragmentHost host;

	public FragmentPagerAdapterBase(FragmentHost host) {
		this.host = host;
	}

	public abstract BaseFragment getFragment(int position);

	public abstract int getCount();

	/** Makes the view of the page at position from a new fragment. */
	final View createPageView(int position) {
		// getFragment is called on every request, so this adapter keeps no fragment or view
		// between calls.
		return host.createView(getFragment(position));
	}
}
