package app.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.bridelio.datepassword.MainActivity;

public final class ReviewClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity, reviewHost;
    public ReviewClickListener(MainActivity activity, MainActivity reviewHost) {
        this.activity = activity;
        this.reviewHost = reviewHost;
    }

    /**
     * Marks the review as done in preferences and opens the store page through RateUsHelper, then
     * asks the host to finish. A null host only records the flag and opens the page.
     */
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("Review_pref_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ReviewDone", true);
        editor.commit();
        RateUsHelper.rateApp(this.activity);
        if (reviewHost != null) {
            this.reviewHost.onFinishRequested();
        }
    }
}
