/*
 * A ServiceConnection that puts each connected IBinder into a public blocking queue, so another
 * thread can take binders from it. The bound flag starts false and is not changed by this class.
 */
package app.lock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection {
    public boolean bound = false;
    public final LinkedBlockingQueue binders = new LinkedBlockingQueue();

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // The queue has no capacity limit, so put returns at once; if the thread is
            // interrupted, that binder is dropped.
            binders.put(binder);
        } catch (InterruptedException e) {
            // ignored
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
