package app.lock;

import android.app.Activity;

/**
 * An activity whose pages are {@link BaseFragment}s.
 */
public class BaseActivity extends Activity {
	/**
	 * Makes this activity's fragment views; handed to pager adapters, and the host a fragment
	 * restored from a SavedState belongs to.
	 */
	final FragmentHost fragmentManager = new FragmentHost(this);
}
