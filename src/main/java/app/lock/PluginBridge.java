package app.lock;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts ServiceCompat to ServiceCallback by passing calls through and unwrapping each PluginItem
 * to its getObject() value.
 */
class PluginBridge implements ServiceBridge.ServiceCallback {
    final ServiceCompat target;
    final ServiceCompat.ServiceImplV16 listener;

    PluginBridge(ServiceCompat.ServiceImplV16 listener, ServiceCompat target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public boolean performAction(int action, int position, Bundle bundle) {
        return target.performAction(action, position, bundle);
    }

    @Override
    public List<Object> loadChildren(String str, int resultFlags) {
        // The list from target must not be null. Result order and size match it, one unwrapped
        // object per item.
        List<PluginItem> list = target.loadChildren(str, resultFlags);
        List<Object> result = new ArrayList<Object>();
        for(int i=0,n=list.size();i<n;i++) {
            PluginItem item = list.get(i);
            result.add(item.getObject());
        }

        return result;
    }

    @Override
    public Object getItem(int itemId) {
        PluginItem item = target.getItem(itemId);
        // A missing item stays null instead of failing on getObject().
        return item == null ? null : item.getObject();
    }
}
