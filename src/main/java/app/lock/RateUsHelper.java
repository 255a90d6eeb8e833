/*
 * Static helpers built from the Context. rateApp opens the package's store page with ACTION_VIEW.
 * The dialog title and the mail subject both use the application label that getLabel loads, and
 * the subject adds the package's versionName. FinishRequestListener is declared here for hosts of
 * the review dialog.
 */
package app.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The rating prompt's texts and the app's own store page.
 */
public final class RateUsHelper {

	/**
	 * The host that closes when the review dialog is answered.
	 */
	public interface FinishRequestListener {
		void onFinishRequested();
	}

	public static void rateApp(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
	}

	public static String getDialogTitle(Context context) {
		return "Rate " + getLabel(context);
	}

	/**
	 * The feedback mail's subject, for example "Date Password 1.0".
	 */
	public static String getSubject(Context context) {
		// Starts empty, so an unknown package still yields the label followed by a space.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return getLabel(context) + " " + version;
	}

	/**
	 * Upper-cases the first letter of a device name part, for example "foo" gives "Foo".
	 */
	public static String sanitize(String name) {
		// Guards charAt(0), which would throw on an empty name; a null name throws
		// NullPointerException here.
		if (name.isEmpty()) {
			return name;
		}
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	private static String getLabel(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
