/*
 * Runs the game as a web page: onCreate wires a WebView whose client serves the game's site from
 * the bundled assets and whose chrome client handles progress and full-screen video, exposes
 * AdBridge to the page, loads the start page and registers an in-app update handler.
 * restoreSystemUi undoes full-screen, and back asks before leaving.
 */
package com.projectx.doorescape;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.unity3d.ads.UnityAds;

import app.ui.AdBridge;
import app.ui.AppUpdateHandler;
import app.ui.AppWebViewClient;
import app.ui.ExitDialogListener;
import app.ui.FullscreenChromeClient;
import app.ui.UnityAdsInitListener;
import updates.UpdateManager;
import web.WebRequestInterceptor;
import androidx.core.view.WindowCompat;

/**
 * The game screen: a WebView that shows the game's page, served from the bundled assets.
 */
public class Normalactivity extends Activity {
    public ProgressBar progressBar;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public UpdateManager updateSession;
    public String adPlacementId = "Rewarded_Android";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        // The page's script calls AdBridge.showAd(), which needs JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AppWebViewClient(this, new WebRequestInterceptor(getAssets())));
        webView.setWebChromeClient(new FullscreenChromeClient(this));
        webView.addJavascriptInterface(new AdBridge(this, this), "AdBridge");
        // The interceptor answers this URL from the assets, so the page loads without a network;
        // other sites and files that are not bundled go to the network.
        webView.loadUrl("https://games.example/index.html");

        // UpdateManager keeps the application context, so the update session does not hold on to
        // this activity.
        updateSession = new UpdateManager(this);
        updateSession.registerListener(new AppUpdateHandler(this));
    }

    public void initAds() {
        UnityAds.initialize(getApplicationContext(), "YOUR_GAME_ID", true, new UnityAdsInitListener());
    }

    /**
     * Lets the game go on once an ad is over, whether it was shown or not.
     */
    public void onAdDismissed() {
        // Ad callbacks can arrive off the main thread, and WebView methods must be called on it.
        runOnUiThread(() -> webView.evaluateJavascript("onAdDismissed()", null));
    }

    /**
     * Brings back the system bars that FullscreenChromeClient.onShowCustomView hid.
     */
    public void restoreSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
            getWindow().getInsetsController().show(WindowInsets.Type.systemBars());
        } else {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, including the three that
            // WindowInsetsControllerImplBase adds.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit the game?")
                .setPositiveButton("Yes", new ExitDialogListener(this, 0))
                .setNegativeButton("No", new ExitDialogListener(this, 1))
                .setNeutralButton("More games", new ExitDialogListener(this, 2))
                .show();
    }
}
