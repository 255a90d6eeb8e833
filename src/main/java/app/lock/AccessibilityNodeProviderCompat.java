/*
 * Lets subclasses answer node queries for virtual children through compat types, while the
 * framework sees a platform provider object. The static block picks one strategy per process from
 * the SDK level. The no-argument constructor asks that strategy for the platform object, which
 * wraps an adapter pointing back at this instance. The framework's calls then come back into
 * createAccessibilityNodeInfo, performAction and findAccessibilityNodeInfosByText.
 */
package app.lock;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

/**
 * Picks one platform strategy per process from the SDK level; instances only differ in the object
 * they wrap.
 */
public class AccessibilityNodeProviderCompat {

    /**
     * Set by the static block before any constructor can run, and not changed afterwards.
     */
    private static ProviderImpl sImpl;
    static {
        // API 19 and up use the NodeProviderCompat adapter, 16 to 18 the NodeProviderBridge
        // wrapper, and below 16 there is no platform object.
        if (Build.VERSION.SDK_INT >= 19) {
            sImpl = new ProviderImplV19();
        } else if (Build.VERSION.SDK_INT >= 16) {
            sImpl = new ProviderImplV16();
        } else {
            sImpl = new ProviderImplBase();
        }
    }

    private final Object mObject;

    interface ProviderImpl {
        Object createObject(AccessibilityNodeProviderCompat compat);
    }

    static class ProviderImplBase implements ProviderImpl {
        @Override
        public Object createObject(AccessibilityNodeProviderCompat compat) {
            // Below API 16 getObject() therefore returns null.
            return null;
        }
    }

    static class ProviderImplV16 extends ProviderImplBase {
        @Override
        public Object createObject(AccessibilityNodeProviderCompat compat) {
            // The adapter keeps both this strategy and the compat instance. Only the compat
            // instance receives the forwarded calls.
            return NodeProviderBridge.wrap(new BridgeCallbackAdapter(this, compat));
        }
    }

    static class ProviderImplV19 extends ProviderImplBase {
        @Override
        public Object createObject(AccessibilityNodeProviderCompat compat) {
            return NodeProviderCompat.createAdapter(
                    new NodeProviderCallbackAdapter(this, compat));
        }


    }

    public AccessibilityNodeProviderCompat() {
        // Passing this lets the platform object call back into this instance's overridable
        // methods.
        mObject = sImpl.createObject(this);
    }

    /**
     * Wraps an existing provider object instead of creating one through sImpl.
     */
    public AccessibilityNodeProviderCompat(Object provider) {
        // Any object, or null, is stored as given. Nothing here checks that it is a provider.
        mObject = provider;
    }

    public Object getObject () {
        return mObject;
    }

    /**
     * The defaults below report nothing; subclasses override them.
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualDescendantId) {
        return null;
    }


    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // By default no virtual view handles any action, so the framework is told the action
        // failed.
        return false;
    }


    /**
     * Returning null here fails on API 19 and up, where findAccessibilityNodeInfosByText iterates
     * the result without a null check.
     */
    public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }
}
