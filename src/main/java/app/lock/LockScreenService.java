/*
 * Declares a service with no work of its own; onBind returns null, so clients can only start it
 * and never bind.
 */
package app.lock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MonitorService on every start command; a plain started service with no binding.
 */
public class LockScreenService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
