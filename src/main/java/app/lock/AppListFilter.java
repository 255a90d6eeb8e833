package app.lock;

import android.content.pm.ResolveInfo;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps apps whose label starts with the typed text, ignoring case.
 */
final class AppListFilter extends Filter {
	private AppListAdapter	adapter;

	AppListFilter(AppListAdapter appListAdapter) {
		adapter = appListAdapter;
	}

	@Override
	protected final void publishResults(
			CharSequence constraint, FilterResults results) {

		//
		// Update list of visible apps with the filtered apps
		// and notify adapter.
		//
		adapter.visibleApps = (List) results.values;
		// This notifyDataSetChanged also reloads the locked packages in the adapter.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final FilterResults performFiltering(
			CharSequence constraint) {

		//
		// Perform comparison regardless the case. Filter returns
		// apps whose label is started with typed string.
		//
		System.err.println(constraint);
		List<ResolveInfo> newList = new ArrayList<ResolveInfo>();
		// Labels are loaded again for every app on each pass. An empty constraint matches every
		// app.
		for (int i = 0; i < adapter.allApps.size(); i++) {
			if (adapter.allApps.get(i).loadLabel(
					adapter.activity.getPackageManager()).toString()
					.toLowerCase().startsWith(
							constraint.toString().toLowerCase())) {

				newList.add(adapter.allApps
						.get(i));
			}
		}
		FilterResults results = new FilterResults();
		results.values = newList;

		return results;
	}
}
