/*
 * Chooses one touch-slop implementation per process in a static initializer, based on the SDK
 * level, and routes every getScaledTouchSlop call through it. Below level 11 it asks the
 * ViewConfiguration directly; from 11 on it delegates to ViewConfigurationApi11.
 */
package app.lock;

import android.os.Build;
import android.view.ViewConfiguration;

public class ViewConfigurationCompat {
    interface Impl {
    	
        int getScaledTouchSlop(ViewConfiguration viewConfiguration);
    }

    static class ApiLevel11Impl implements Impl {
        @Override
        public int getScaledTouchSlop(ViewConfiguration config) {
            return ViewConfigurationApi11.getScaledTouchSlop(config);
        }
    }

    static class LegacyImpl implements Impl {
        @Override
        public int getScaledTouchSlop(ViewConfiguration config) {
            return config.getScaledTouchSlop();
        }
    }

    static Impl impl;

     static {
        // SDK_INT is fixed for the device, so the choice made when the class loads never changes.
        if (Build.VERSION.SDK_INT < 11) {
            impl = new LegacyImpl();
        } else {
            impl = new ApiLevel11Impl();
        }
    }

    public static int getScaledTouchSlop(ViewConfiguration config) {
        return impl.getScaledTouchSlop(config);
    }
}
