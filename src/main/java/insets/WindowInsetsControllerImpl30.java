/*
 * Hides the bars on API 30 and above by passing each request to the given controller: hide() asks
 * for every system bar type to go, and setTransientBehavior() sets how a swipe brings them back.
 */
package insets;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import decor.DecorViewWrapper;
import systembars.SystemBarsController;

/**
 * API 30 and above: acts through the window's WindowInsetsController.
 */
public final class WindowInsetsControllerImpl30 extends SystemBarsController {
    public final WindowInsetsController controller;
    public Window window;

    public WindowInsetsControllerImpl30(WindowInsetsController controller, DecorViewWrapper decor) {
        this.controller = controller;
    }

    @Override
    public void hide() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void setTransientBehavior() {
        // The bars a swipe reveals hide again by themselves.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
