/*
 * Backs a list of launchable apps, where each row shows the app's icon, its label and a lock or
 * unlock image depending on whether its package is in the lock store's locked list. The full list
 * and the visible list start as the same list. The filter from getFilter replaces visibleApps and
 * then calls notifyDataSetChanged. That call fetches the locked packages from the store again
 * before the list redraws.
 */
package app.lock;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends BaseAdapter implements Filterable{
	List<ResolveInfo> allApps;
	/**
	 * Rows are served from this list, so getCount, getItem and getView follow the current filter,
	 * while allApps stays the unfiltered source the filter searches.
	 */
	List<ResolveInfo> visibleApps;
	public AppLockActivity	activity;
	public ArrayList	lockedPackages;

	public AppListAdapter(AppLockActivity activity, List apps) {
		this.activity = activity;
		allApps = apps;
		lockedPackages = AppLockStore.getInstance(
				activity).lockedPackages;
		visibleApps = apps;
	}

	@Override
	public final int getCount() {
		return visibleApps.size();
	}

	@Override
	public final void notifyDataSetChanged() {
		// Fetching the store's list again here means rows use whatever list the store holds at
		// redraw time, not only the one taken in the constructor.
		AppLockStore store = AppLockStore.getInstance(activity);
		lockedPackages = store.lockedPackages;
		super.notifyDataSetChanged();
	}

	@Override
	public final Object getItem(int position) {

		return visibleApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	static final class AppViewHolder {
		ImageView	iconView;
		TextView	nameView;
		ImageView	lockView;
		Bitmap		unlockBitmap;
		Bitmap		lockBitmap;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		AppViewHolder holder;

		// Only a newly inflated row builds a holder; recycled rows reuse the views and bitmaps
		// kept in their tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.app_list_layout, null);

			holder = new AppViewHolder();
			holder.iconView = (ImageView) view
					.findViewById(R.id.app_icon);
			holder.nameView = (TextView) view
					.findViewById(R.id.app_name);
			holder.lockView = (ImageView) view
					.findViewById(R.id.app_lock);
			// Both bitmaps are decoded once for each inflated row rather than on every bind.
			holder.lockBitmap = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.lock);
			holder.unlockBitmap = BitmapFactory
					.decodeResource(activity.getResources(),
							R.drawable.unlock);
			view.setTag(holder);
		}

		ResolveInfo info = (ResolveInfo) getItem(position);

		holder = (AppViewHolder) view.getTag();
		holder.iconView.setImageDrawable(info
				.loadIcon(activity.getPackageManager()));
		holder.nameView.setText(info.loadLabel(activity
				.getPackageManager()));

		String pkgName = info.activityInfo.applicationInfo.packageName;
		// The check is by package name, so any row whose package is in the locked list shows the
		// lock image.
		if (lockedPackages.contains(pkgName)) {
			holder.lockView.setImageBitmap(holder.lockBitmap);
		} else {
			holder.lockView.setImageBitmap(holder.unlockBitmap);
		}

		return view;
	}

	@Override
	public Filter getFilter() {
		return new AppListFilter(this);
	}
}
