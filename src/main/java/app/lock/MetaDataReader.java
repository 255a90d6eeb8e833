/*
 * Reads one string from the application's manifest meta-data.
 */
package app.lock;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bridelio.datepassword.MainActivity;

public final class MetaDataReader {
    public static String getMetaDataString(MainActivity activity, String key) {
        String value = null;
        try {
            // Without PackageManager.GET_META_DATA, metaData is null. Returns null when the key or
            // package is absent.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data entries.
            if (applicationInfo.metaData != null)
                value = applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is printed and reported to the caller as null.
            value = null;
            e.printStackTrace();
        }
        return value;
    }

}
