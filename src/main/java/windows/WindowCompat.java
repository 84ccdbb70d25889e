package windows;

import android.view.Window;

public final class WindowCompat {
    private WindowCompat() {
    }

    /**
     * API 30 and above: whether the decor view keeps its content clear of the system bars.
     */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
