package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LockReceiver2 extends BroadcastReceiver {

    private TimeLockView controller;
    public LockReceiver2(TimeLockView controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        controller.updateTimeText();
    }
}
