package app.lock;

import android.os.Bundle;

import java.util.List;

class ServiceBridge {

    /**
     * Each call builds a new wrapper around the callback.
     */
    public static Object wrap(ServiceCallback callback) {
        return new AccessibilityNodeProviderWrapper(callback);
    }

    /**
     * Methods must mirror ServiceCompat's hooks so the wrapper can forward to them.
     */
    interface ServiceCallback {
        boolean performAction(int virtualViewId, int action, Bundle arguments);
        List<Object> loadChildren(String text, int virtualViewId);
        Object getItem(int virtualViewId);
    }
}
