/*
 * Lets web video enter and leave fullscreen and feeds page load progress to the activity's
 * progressBar. onShowCustomView hides the system bars, adds the player view to the decor view and
 * stores it with its callback in the activity. onHideCustomView reverses this using that stored
 * state and then calls restoreSystemUi, so show must come before hide for the view to be removed.
 */
package app.ui;

import insets.WindowInsetsControllerImpl30;
import insets.WindowInsetsControllerImplBase;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.projectx.doorescape.Normalactivity;

import decor.DecorViewWrapper;

import androidx.core.view.WindowCompat;

import systembars.SystemBarsController;

/**
 * Custom WebChromeClient that adds video fullscreen handling and progress bar functionality
 */
public final class FullscreenChromeClient extends WebChromeClient {

    public final Normalactivity activity;

    public FullscreenChromeClient(Normalactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHideCustomView() {
        // A hide with no stored view skips removal but still restores the system UI below.
        if (activity.customView != null) {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(activity.customView);
            activity.customView = null;
            activity.customViewCallback.onCustomViewHidden();
            activity.customViewCallback = null;
        }
        activity.restoreSystemUi();
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        activity.progressBar.setProgress(newProgress);
        // Hiding at 100 duplicates the onPageFinished hide in AppWebViewClient, so whichever event
        // arrives first clears the bar.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the window stops fitting system windows so content can draw
            // where the bars were.
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
            Window window = activity.getWindow();
            var decorViewWrapper = new DecorViewWrapper(decorView);
            final SystemBarsController systemBarsControllerCompatWrapper;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsControllerImpl30 impl30 =
                        new WindowInsetsControllerImpl30(window.getInsetsController(), decorViewWrapper);
                systemBarsControllerCompatWrapper = impl30;
                impl30.window = window;
            } else {
                systemBarsControllerCompatWrapper = new WindowInsetsControllerImplBase(window, decorViewWrapper);
            }
            systemBarsControllerCompatWrapper.hide();
            systemBarsControllerCompatWrapper.setTransientBehavior();
        } else {
            // Older releases use the deprecated setSystemUiVisibility flags instead of an insets
            // controller.
            decorView.setSystemUiVisibility(5894);
        }
        ((FrameLayout) activity.getWindow().getDecorView()).addView(view);
        activity.customView = view;
        activity.customViewCallback = customViewCallback;
    }
}
