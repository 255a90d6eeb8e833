package app.lock;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to wrap the callbacks in order to map between item types.
 */
class ServiceCallbackAdapter implements NodeProviderCompat.NodeProviderCallback {
    final ServiceCompat.ServiceImplV19 mImpl;
    final ServiceCompat mCompat;

    ServiceCallbackAdapter(ServiceCompat.ServiceImplV19 impl, ServiceCompat nodeProvider) {
        mImpl = impl;
        mCompat = nodeProvider;
    }

    @Override
    public boolean performAction(int virtualDescendantId, int action, Bundle arguments) {
        return mCompat.performAction(virtualDescendantId, action, arguments);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(String nodeName, int providerId) {
        // Requires a non-null list with non-null items; either null throws NullPointerException
        // here.
        List<PluginItem> items = mCompat.loadChildren(nodeName, providerId);

        // Result keeps the input order, one platform object per PluginItem.
        List<Object> objects = new ArrayList<>();

        for (int i = 0, count = items.size(); i < count; i++) {
            objects.add(items.get(i).getObject());
        }

        return objects;
    }

    @Override
    public Object createAccessibilityNodeInfo(int virtualDescendantId) {
        PluginItem selectedItem = mCompat.getItem(virtualDescendantId);

        // No item for this id maps to a null provider.
        if (selectedItem == null) {
            return null;
        }

        return selectedItem.getObject();
    }


}
