/*
 * A transparent, untitled chooser for sharing this app. onResume lists the activities that accept
 * a plain-text ACTION_SEND and shows them in a grid, or shows a toast and finishes when there are
 * none. Tapping an entry builds an intent aimed at that package. The intent carries either
 * promotional text with a store link or this app's installed package file as a stream. It is
 * started with request code 100, and any result for that code closes this screen.
 */
package app.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.datepassword.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareAppActivity extends Activity implements AdapterView.OnItemClickListener {
	private ShareAppAdapter shareAdapter;
	private GridView gridView;
	private ArrayList<ResolveInfo> resolveInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// requestFeature has to run before setContentView, otherwise the framework throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setContentView(R.layout.activity_share_app);
		Typeface tf = Typeface.createFromAsset(getAssets(), "Champagne_Limousines_Bold.ttf");
		((TextView) findViewById(R.id.header)).setTypeface(tf);
		((TextView) findViewById(R.id.header)).setText("Share Via");
		gridView = (GridView) findViewById(R.id.gridview);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onResume() {
		super.onResume();
		final PackageManager pm = getPackageManager();
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		// The list is queried again on every resume, so apps installed while this screen was in
		// the background show up on return.
		List<ResolveInfo> shareApps = pm.queryIntentActivities(shareIntent, 0);
		resolveInfos = (ArrayList<ResolveInfo>) shareApps;
		if (shareApps.isEmpty()) {
			Toast.makeText(this, "No application can perform this action." + shareApps.size() + shareApps, Toast.LENGTH_LONG).show();
			finish();
		} else {
			// The adapter and click listener are rebuilt from the fresh list on each resume.
			shareAdapter = new ShareAppAdapter(this, resolveInfos);
			gridView.setAdapter(shareAdapter);
			gridView.setOnItemClickListener(this);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Request code 100 is the value onActivityResult checks before closing this screen.
		startActivityForResult(buildShareIntent((ResolveInfo) shareAdapter.getItem(position)), 100);

	}

	private Intent buildShareIntent(ResolveInfo ri) {
		Intent intent;

		// Targets are matched by substring of the package name, so any package containing one of
		// these words, such as "line" or "memo", takes this text-only branch.
		if (ri.activityInfo.packageName.contains("facebook") || ri.activityInfo.packageName.contains("chaton")
				|| ri.activityInfo.packageName.contains("wechat") || ri.activityInfo.packageName.contains("whatsapp")
				|| ri.activityInfo.packageName.contains("twitter") || ri.activityInfo.packageName.contains("linkedin")
				|| ri.activityInfo.packageName.contains("sgiggle.production") || ri.activityInfo.packageName.contains("hike")
				|| ri.activityInfo.packageName.contains("line") || ri.activityInfo.packageName.contains("android.docs")
				|| ri.activityInfo.packageName.contains("android.talk") || ri.activityInfo.packageName.contains("clipboard")
				|| ri.activityInfo.packageName.contains("memo") || ri.activityInfo.packageName.contains("mms")
				|| ri.activityInfo.packageName.contains("apps.plus")) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());

			// The store link is built from this app's own package name.
			String extraString = "\nDownload it today from :\nhttp://play.google.com/store/apps/details?id="
					+ getPackageName();
			intent.putExtra(Intent.EXTRA_TEXT,
					"Amazing and unique way to lock your phone is now here. Checkout and Download this Time Password Lock app from Google Play. "
							+ extraString);

			// setPackage limits the intent to the chosen app, so the system shows no second
			// chooser.
			intent.setPackage(ri.activityInfo.packageName);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			// The wildcard type is used here because the installed package file is attached as a
			// stream below.
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());
			intent.putExtra(Intent.EXTRA_TEXT, "Check this new exciting and usefull app.");
			try {
				// sourceDir is the path to this app's installed package file. If the lookup fails,
				// the intent is still sent without the attachment.
				ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(info.sourceDir)));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			intent.setPackage(ri.activityInfo.packageName);

		}

		return intent;
	}

	private String getShareSubject() {
		// If the version lookup fails, the subject is just the app label followed by "-".
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return getApplicationInfo().loadLabel(getPackageManager()).toString() + "-" + version;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("get result ");
		// Any result code for request 100, including cancel, closes this screen.
		if (requestCode == 100) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
