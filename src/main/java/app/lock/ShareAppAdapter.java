/*
 * Lists apps for sharing, each row showing an app's label in a bundled font beside its icon. The
 * package manager, inflater and typeface are fetched once in the constructor and reused for every
 * row.
 */
package app.lock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelio.datepassword.R;

import java.util.ArrayList;

public final class ShareAppAdapter extends BaseAdapter{
	private Typeface			typeface;
	private LayoutInflater layoutInflater;
	private PackageManager	packageManager;
	private ArrayList<ResolveInfo>		apps;
	
	
	public ShareAppAdapter(ShareAppActivity activity, ArrayList list) {
		this.apps = list;
		
		this.packageManager = activity.getPackageManager();
		
		this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Loading the font once here avoids reading the asset again for each row; creating it
		// fails if the file is not among the app's assets.
		this.typeface = Typeface.createFromAsset(activity.getAssets(), "Champagne_Limousines_Bold.ttf");

	}

	@Override
	public final int getCount() {return apps.size();}

	@Override
	public final Object getItem(final int position) {return apps.get(position);}

	@Override
	public final long getItemId(final int position) {return position;}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = convertView;
		// Recycled rows are reused as they are; since no holder is kept, findViewById runs again
		// on each bind.
		if (convertView == null) {
			v = layoutInflater.inflate(R.layout.share_app_layout, null);
		}

		TextView textView = (TextView) v.findViewById(R.id.textView1);
		textView.setTypeface(typeface);
		
		ImageView imageView = (ImageView) v.findViewById(R.id.imageView1);
		// Label and icon are loaded through the package manager on every bind, not cached.
		textView.setText(apps.get(position).loadLabel(packageManager));
		imageView.setImageDrawable(apps.get(position).loadIcon(packageManager));
		return v;
	}

}
