package app.lock;

import android.os.Bundle;

import java.util.List;

/**
 * Wraps a NodeProviderCallback in a NodeProviderAdapter returned as a plain Object, so callers
 * deal with accessibility nodes through virtual view ids, without platform provider types in their
 * signatures.
 */
class NodeProviderCompat
{

    interface NodeProviderCallback
    {

        public abstract Object createAccessibilityNodeInfo(int virtualViewId);

        public abstract List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);

        public abstract boolean performAction(int virtualViewId, int action,
                Bundle arguments);
    }


    public static Object createAdapter(NodeProviderCallback callback)
    {
        return new NodeProviderAdapter(callback);
    }
}
