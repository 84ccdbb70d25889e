/*
 * Hides the bars before API 30 by setting visibility flags on the wrapped decor view; each call
 * only adds flags.
 */
package insets;

import android.view.View;
import android.view.Window;

import decor.DecorViewWrapper;
import systembars.SystemBarsController;

/**
 * Before API 30: acts through the decor view's system-UI flags.
 */
public final class WindowInsetsControllerImplBase extends SystemBarsController {
    public final DecorViewWrapper decor;

    public WindowInsetsControllerImplBase(Window window, DecorViewWrapper decor) {
        this.decor = decor;
    }

    private void addFlags(int flags) {
        // ORing keeps earlier flags, so after both calls FULLSCREEN, HIDE_NAVIGATION and
        // IMMERSIVE_STICKY are all set.
        decor.view.setSystemUiVisibility(decor.view.getSystemUiVisibility() | flags);
    }

    @Override
    public void hide() {
        addFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void setTransientBehavior() {
        addFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
