// Stand-in for com.google.android.gms.location.ActivityRecognitionResult (Google Play services
// location library, not available here): only the constructor and the three fields that
// app.lock.ActivityRecognitionResultCreator uses, under the names it uses.
package com.google.android.gms.location;

import java.util.List;

public class ActivityRecognitionResult {
	/** The probable activities, most likely first. */
	public List probableActivities;
	/** The time of the result, in milliseconds since the epoch. */
	public long timeMillis;
	/** The time of the result, in milliseconds of elapsed realtime. */
	public long elapsedRealtimeMillis;

	public ActivityRecognitionResult(int versionCode, List probableActivities, long timeMillis,
			long elapsedRealtimeMillis) {
		// versionCode is ignored, and the real class keeps these values behind getters rather than
		// public fields.
		this.probableActivities = probableActivities;
		this.timeMillis = timeMillis;
		this.elapsedRealtimeMillis = elapsedRealtimeMillis;
	}
}
