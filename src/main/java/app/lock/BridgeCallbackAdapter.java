/*
 * Sits between the API 16 to 18 provider bridge and an AccessibilityNodeProviderCompat. Each
 * BridgeCallback method calls the compat method of the same name and turns compat nodes back into
 * platform objects. No state is kept beyond the two references.
 */
package app.lock;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts AccessibilityNodeProviderCompat to BridgeCallback by passing calls through and unwrapping
 * each AccessibilityNodeInfoCompat to its getObject() value.
 */
class BridgeCallbackAdapter implements NodeProviderBridge.BridgeCallback {
    /**
     * Receives every call, so a subclass's overrides decide the answers.
     */
    final AccessibilityNodeProviderCompat compat;
    final AccessibilityNodeProviderCompat.ProviderImplV16 impl;

    BridgeCallbackAdapter(AccessibilityNodeProviderCompat.ProviderImplV16 impl, AccessibilityNodeProviderCompat compat) {
        this.impl = impl;
        this.compat = compat;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The compat answer is passed back unchanged. By default it is false.
        return compat.performAction(virtualViewId, action, arguments);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // The list from compat must not be null. Result order and size match it, one unwrapped
        // object per item.
        List<AccessibilityNodeInfoCompat> list = compat.findAccessibilityNodeInfosByText(text, virtualViewId);
        List<Object> result = new ArrayList<Object>();
        for(int i=0,n=list.size();i<n;i++) {
            AccessibilityNodeInfoCompat item = list.get(i);
            // Each item must be non-null. The object it wraps may be null and is added as is.
            result.add(item.getObject());
        }

        return result;
    }

    @Override
    public Object createAccessibilityNodeInfo(int virtualViewId) {
        // The default compat implementation returns null, which reaches the bridge as null.
        AccessibilityNodeInfoCompat item = compat.createAccessibilityNodeInfo(virtualViewId);
        // A missing item stays null instead of failing on getObject().
        return item == null ? null : item.getObject();
    }
}
