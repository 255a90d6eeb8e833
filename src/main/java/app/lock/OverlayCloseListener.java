/*
 * Click handler that dismisses a RecoverPasswordView overlay by removing it from its
 * WindowManager; the view must still be attached, because removing a detached view throws.
 */
package app.lock;

import android.view.View;
import android.view.WindowManager;

public final class OverlayCloseListener implements View.OnClickListener {

    private final WindowManager windowManager;
    private final RecoverPasswordView overlayView;

    public OverlayCloseListener(WindowManager windowManager, RecoverPasswordView overlayView) {
        this.windowManager = windowManager;
        this.overlayView = overlayView;
    }

    @Override
    public final void onClick(View v) {
        windowManager.removeView(overlayView);
    }
}
