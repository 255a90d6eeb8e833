/*
 * On every broadcast it receives, whatever the action, asks the TimeLockView given at construction
 * to refresh its time text.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TimeTickReceiver extends BroadcastReceiver {

    private TimeLockView lockView;
    public TimeTickReceiver(TimeLockView lockView) {
        this.lockView = lockView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        lockView.updateTimeText();
    }
}
