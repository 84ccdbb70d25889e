/*
 * Robolectric tests of the game screen: setUp builds a fresh Normalactivity, and each test calls
 * its WebView client, chrome client, ad bridge, back dialog or update listener directly, then
 * checks shadows for URLs, started activities, toasts, logs and window state. Update tests idle
 * the loopers in order so binding and queued tasks finish first.
 */
package com.projectx.doorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.android.vending.AppUpdateService;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.ui.AdBridge;
import app.ui.AppWebViewClient;
import app.ui.UnityAdsInitListener;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Toast text for install status 11, which Play Core's InstallStatus names DOWNLOADED.
     */
    private static final String UPDATE_DOWNLOADED = "Update downloaded! Restarting app...";
    private final Application app = RuntimeEnvironment.getApplication();
    private Normalactivity game;
    private WebView webView;
    private ShadowWebView web;
    private AppWebViewClient client;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Play Core keeps one update manager for the process, but each test has its own application.
        Field updateManager = Class.forName("com.google.android.play.core.appupdate.zzb").getDeclaredField("zza");
        updateManager.setAccessible(true);
        updateManager.set(null, null);
        // Robolectric's MediaPlayer shadow needs a MediaInfo for each data source; an empty one
        // for every source lets any sound the screen prepares load.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        game = Robolectric.buildActivity(Normalactivity.class).setup().get();
        webView = game.findViewById(R.id.webView);
        web = shadowOf(webView);
        client = (AppWebViewClient) web.getWebViewClient();
    }

    @Test
    public void gamePageIsServedFromTheBundledAssets() throws IOException {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://games.example/index.html", web.getLastLoadedUrl());
        // The interceptor answers the start URL from the assets, guessing the MIME type from the
        // .html name.
        WebResourceResponse page = client.shouldInterceptRequest(webView, web.getLastLoadedUrl());
        assertEquals("text/html", page.getMimeType());
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("AdBridge.showAd()"));

        // A file that is not bundled makes assets.open throw, and another host fails the host
        // check; both give null.
        assertNull(client.shouldInterceptRequest(webView, "https://games.example/missing.js"));
        assertNull(client.shouldInterceptRequest(webView, "https://other.example/index.html"));
    }

    @Test
    public void linksOnTheSiteStayAndOthersGoOutside() {
        // A link on the game's host loads in the same WebView and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://games.example/level2.html"));
        assertEquals("https://games.example/level2.html", web.getLastLoadedUrl());
        assertNull(shadowOf(game).getNextStartedActivity());

        // Another host goes to an outside activity as the intent's data, and the WebView stays on
        // the previous page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/"));
        assertEquals("https://games.example/level2.html", web.getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(game).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent; the
        // client still returns true for a scheme no activity handles.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "unknown:level3"));
    }

    @Test
    public void progressBarShowsFollowsAndHides() {
        WebChromeClient chrome = web.getWebChromeClient();
        // A started page shows the bar at 0; progress 40 is shown as is and 100 hides it.
        client.onPageStarted(webView, web.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, game.progressBar.getVisibility());
        assertEquals(0, game.progressBar.getProgress());
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, game.progressBar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, game.progressBar.getVisibility());

        client.onPageStarted(webView, web.getLastLoadedUrl(), null);
        client.onPageFinished(webView, web.getLastLoadedUrl());
        assertEquals(View.GONE, game.progressBar.getVisibility());
    }

    @Test
    public void onlyErrorsMinus2AndMinus8ShowTheErrorPage() {
        View errorText = game.findViewById(R.id.errorTextView);
        // -6 is ERROR_CONNECT, which leaves the page and the hidden error text as they are.
        client.onReceivedError(webView, -6, "connection refused", web.getLastLoadedUrl());
        assertEquals("https://games.example/index.html", web.getLastLoadedUrl());
        assertEquals(View.GONE, errorText.getVisibility());

        // -8 is ERROR_TIMEOUT, which loads the bundled 404 page and shows the error text.
        client.onReceivedError(webView, -8, "timeout", web.getLastLoadedUrl());
        assertEquals("file:///android_asset/404.html", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, errorText.getVisibility());
    }

    @Test
    public void fullscreenVideoHidesTheBarsAndItsEndBringsThemBack() {
        WindowInsetsController insets = game.getWindow().getInsetsController();
        // Masking the requested visible types with this gives 0 while the bars are asked hidden
        // and the full mask once they are asked shown.
        int bars = WindowInsets.Type.systemBars();
        View video = new View(game);
        boolean[] hidden = {false};
        web.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertSame(game.getWindow().getDecorView(), video.getParent());
        assertFalse(game.getWindow().decorFitsSystemWindows());
        assertEquals(0, insets.getRequestedVisibleTypes() & bars);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, insets.getSystemBarsBehavior());

        // Hiding removes the video, runs the callback and undoes both window changes.
        web.getWebChromeClient().onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertTrue(game.getWindow().decorFitsSystemWindows());
        assertEquals(bars, insets.getRequestedVisibleTypes() & bars);
    }

    @Test
    public void backOpensTheExitDialogWithItsThreeActions() {
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                shadowOf(game).getNextStartedActivity().getDataString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void pageAdFailsUntilLoadedThenShowsAndTheGameGoesOnBothTimes() {
        AdBridge bridge = (AdBridge) web.getJavascriptInterface("AdBridge");
        // Nothing is loaded yet: the show fails, and the placement is loaded for the next call.
        bridge.showAd();
        assertTrue(ShadowLog.getLogsForTag("UnityAds").stream().anyMatch(log -> log.msg.equals("Initialization complete")));
        // Even a failed show calls the page's onAdDismissed, so the game is not left waiting.
        assertEquals("onAdDismissed()", web.getLastEvaluatedJavascript());

        // Evaluating other script first means the next check can only pass on a new
        // onAdDismissed() call.
        webView.evaluateJavascript("nextLevel()", null);
        // The failed show loaded the placement, so this one plays to the end and again ends in
        // onAdDismissed.
        bridge.showAd();
        assertEquals("onAdDismissed()", web.getLastEvaluatedJavascript());
    }

    @Test
    public void offlineAdShowsTheToastAndNoAd() {
        // A null active network is how the bridge sees the device as offline.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((AdBridge) web.getJavascriptInterface("AdBridge")).showAd();
        assertEquals("Please turn on your Mobile Data or Wifi", ShadowToast.getTextOfLatestToast());
        assertNull(web.getLastEvaluatedJavascript());
    }

    @Test
    public void adInitialisationFailureIsLogged() {
        new UnityAdsInitListener().onInitializationFailed(UnityAds.UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
        // The failure is logged at error level under UnityAds, with the SDK's message appended.
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("UnityAds").get(0);
        assertEquals(Log.ERROR, log.type);
        assertEquals("Initialization failed: No game id", log.msg);
    }

    @Test
    public void downloadedUpdateIsCompletedThroughTheStoreService() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The store package must exist before the activity is built, since UpdateService checks it
        // only in its constructor; hence a second activity below.
        shadowOf(app.getPackageManager()).installPackage(store);
        AppUpdateService service = new AppUpdateService();
        // Binding the store's update intent now reaches this binder, which records each package it
        // is asked to complete.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage(store.packageName),
                new ComponentName(store.packageName, "UpdateService"), service);
        game = Robolectric.buildActivity(Normalactivity.class).setup().get();

        broadcast(2);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Status 11 is DOWNLOADED: the toast shows and completing the update begins.
        broadcast(11);
        assertEquals(UPDATE_DOWNLOADED, ShadowToast.getTextOfLatestToast());
        Looper executor = game.updateSession.service.connection.getHandler().getLooper();
        // The executor's thread runs the step that hands the completion to the connection and
        // binds; the main looper then delivers onServiceConnected, which posts to the executor,
        // whose thread then runs the waiting completion.
        shadowOf(executor).idle();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(executor).idle();
        assertEquals(List.of(app.getPackageName()), service.completedPackages);
    }

    @Test
    public void withoutTheStoreUpdateLogsErrorMinus9AndCompletesNothing() {
        // No store package is installed by default, so connection is null and the attempt is
        // logged under PlayCore as error -9.
        broadcast(11);
        assertEquals(UPDATE_DOWNLOADED, ShadowToast.getTextOfLatestToast());
        assertNull(game.updateSession.service.connection);
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.endsWith("onError(-9)")));
    }

    /**
     * Sends the install-status broadcast the store sends, then idles the main looper so the
     * registered listener gets it before the caller asserts.
     */
    private void broadcast(int status) {
        app.sendBroadcast(new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS").putExtra("install.status", status)
                .putExtra("package.name", app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    private static void click(AlertDialog dialog, int which) {
        // Idling after the click runs what the button's handler posts, such as the dialog's
        // dismissal.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }
}
