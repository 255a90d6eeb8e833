package app.lock;

import android.app.Activity;

/**
 * An activity whose pages are {@link BaseFragment}s.
 */
public class BaseActivity extends Activity {
	/** Makes this activity's fragment views; handed to pager adapters. */
	final FragmentHost context = new FragmentHost(this);
	/** The host a fragment restored from a SavedState belongs to; the same as {@link #context}. */
	final FragmentHost fragmentManager = context;
}
