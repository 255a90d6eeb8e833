/*
 * Lets an AccessibilityNodeProviderCompat answer the Object-based NodeProviderCallback. Each
 * method calls the same-named method on mCompat. Any AccessibilityNodeInfoCompat result is turned
 * into its platform object through getObject, which is the form NodeProviderAdapter later casts to
 * AccessibilityNodeInfo.
 */
package app.lock;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to wrap the callbacks in order to map between item types.
 */
class NodeProviderCallbackAdapter implements NodeProviderCompat.NodeProviderCallback {
    final AccessibilityNodeProviderCompat.ProviderImplV19 mImpl;
    final AccessibilityNodeProviderCompat mCompat;

    NodeProviderCallbackAdapter(AccessibilityNodeProviderCompat.ProviderImplV19 impl, AccessibilityNodeProviderCompat compat) {
        mImpl = impl;
        mCompat = compat;
    }

    @Override
    public boolean performAction(int virtualDescendantId, int action, Bundle arguments) {
        // The action and its arguments reach the compat provider unchanged; no unwrapping is
        // needed because the result is a plain boolean.
        return mCompat.performAction(virtualDescendantId, action, arguments);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Requires a non-null list with non-null items; either null throws NullPointerException
        // here.
        List<AccessibilityNodeInfoCompat> items = mCompat.findAccessibilityNodeInfosByText(text, virtualViewId);

        // Result keeps the input order, one platform object per AccessibilityNodeInfoCompat.
        List<Object> objects = new ArrayList<>();

        for (int i = 0, count = items.size(); i < count; i++) {
            objects.add(items.get(i).getObject());
        }

        return objects;
    }

    @Override
    public Object createAccessibilityNodeInfo(int virtualDescendantId) {
        AccessibilityNodeInfoCompat selectedItem = mCompat.createAccessibilityNodeInfo(virtualDescendantId);

        // No item for this id maps to a null provider.
        if (selectedItem == null) {
            return null;
        }

        // getObject yields the platform node the compat object holds, which is what the
        // Object-typed callback must return.
        return selectedItem.getObject();
    }


}
