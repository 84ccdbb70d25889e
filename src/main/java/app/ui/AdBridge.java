/*
 * Bridges a JavaScript call from the WebView page to Unity Ads: showAd initializes ads through the
 * activity, checks connectivity, and either shows a Toast or shows the activity's placement with
 * an AdShowListener that calls back onAdDismissed on completion or failure.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.projectx.doorescape.Normalactivity;
import com.unity3d.ads.UnityAds;

/**
 * JavaScript interface whose showAd() lets the web content request a Unity
 * ad when the device is online.
 */
public final class AdBridge {
    public final Normalactivity activity;

    public AdBridge(Normalactivity activity, Normalactivity owner) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showAd() {
        activity.initAds();

        var cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        var info = cm.getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();

        if (!isConnected) {
            Toast.makeText(activity, "Please turn on your Mobile Data or Wifi", Toast.LENGTH_SHORT).show();
            return;
        }
        final var listener = new AdShowListener(this);
        UnityAds.show(activity, activity.adPlacementId, listener);
        // The same placement is loaded again right after the show call is issued.
        UnityAds.load(activity.adPlacementId);
    }
}
