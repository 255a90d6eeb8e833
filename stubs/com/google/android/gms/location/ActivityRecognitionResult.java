// Stand-in for com.google.android.gms.location.ActivityRecognitionResult (Google Play services
// location library, not available here): only the constructor and the three fields that
// app.lock.ActivityRecognitionResultCreator uses, under the names it uses.
package com.google.android.gms.location;

import java.util.List;

public class ActivityRecognitionResult {
	/** The probable activities, most likely first. */
	public List 鷭;
	/** The time of the result, in milliseconds since the epoch. */
	public long 櫯;
	/** The time of the result, in milliseconds of elapsed realtime. */
	public long ˮ͈;

	public ActivityRecognitionResult(int versionCode, List probableActivities, long timeMillis,
			long elapsedRealtimeMillis) {
		鷭 = probableActivities;
		櫯 = timeMillis;
		ˮ͈ = elapsedRealtimeMillis;
	}
}
