package app.lock;

import android.os.Bundle;

import java.util.List;

class NodeProviderCompat
{

    interface NodeProviderCallback
    {

        public abstract Object createAccessibilityNodeInfo(int i);

        public abstract List<Object> findAccessibilityNodeInfosByText(String s, int i);

        public abstract boolean performAction(int i, int j,
                Bundle bundle);
    }


    /**
     * Returns the callback wrapped in a NodeProviderAdapter, typed as Object so callers never name
     * the adapter class.
     */
    public static Object createAdapter(NodeProviderCallback callback)
    {
        return new NodeProviderAdapter(callback);
    }
}
