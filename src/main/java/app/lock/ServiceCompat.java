package app.lock;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

/**
 * Picks one platform strategy per process from the SDK level; instances only differ in the object
 * they wrap.
 */
public class ServiceCompat {

    private static ServiceImpl sImpl;
    static {
        // API 19 and up use the NodeProviderCompat adapter, 16 to 18 the ServiceBridge wrapper,
        // and below 16 there is no platform object.
        if (Build.VERSION.SDK_INT >= 19) {
            sImpl = new ServiceImplV19();
        } else if (Build.VERSION.SDK_INT >= 16) {
            sImpl = new ServiceImplV16();
        } else {
            sImpl = new ServiceImplBase();
        }
    }

    private final Object mObject;

    interface ServiceImpl {
        Object createObject(ServiceCompat component);
    }

    static class ServiceImplBase implements ServiceImpl {
        @Override
        public Object createObject(ServiceCompat component) {
            // Below API 16 getObject() therefore returns null.
            return null;
        }
    }

    static class ServiceImplV16 extends ServiceImplBase {
        @Override
        public Object createObject(ServiceCompat component) {
            return ServiceBridge.wrap(new PluginBridge(this, component));
        }
    }

    static class ServiceImplV19 extends ServiceImplBase {
        @Override
        public Object createObject(ServiceCompat component) {
            return NodeProviderCompat.createAdapter(
                    new ServiceCallbackAdapter(this, component));
        }


    }

    public ServiceCompat() {
        mObject = sImpl.createObject(this);
    }

    /**
     * Wraps an existing provider object instead of creating one through sImpl.
     */
    public ServiceCompat(Object provider) {
        mObject = provider;
    }

    public Object getObject () {
        return mObject;
    }

    /**
     * The defaults below report nothing; subclasses override them.
     */
    public PluginItem getItem(int virtualDescendantId) {
        return null;
    }


    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }


    /**
     * Returning null here fails on API 19 and up, where findAccessibilityNodeInfosByText iterates
     * the result without a null check.
     */
    public List<PluginItem> loadChildren(String text, int virtualViewId) {
        return null;
    }
}
