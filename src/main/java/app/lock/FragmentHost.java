/*
 * Binds fragments to one BaseActivity. createView sets a fragment's activity and host, runs
 * onCreate, then runs onCreateView with the activity's inflater.
 */
package app.lock;

import android.view.View;

/**
 * Attaches fragments to a {@link BaseActivity} and makes their views.
 */
public final class FragmentHost {
	private final BaseActivity activity;

	FragmentHost(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Attaches the fragment, creates it with the state it was restored with (null for a new one)
	 * and returns its view.
	 */
	View createView(BaseFragment fragment) {
		fragment.activity = activity;
		fragment.fragmentManager = this;
		// Attaching comes first, so getResources and other activity calls work inside both hooks.
		fragment.onCreate(fragment.savedState);
		return fragment.onCreateView(activity.getLayoutInflater());
	}
}
