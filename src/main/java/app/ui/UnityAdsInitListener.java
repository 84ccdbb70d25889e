/*
 * Receives the Unity Ads initialization result and only writes it to the UnityAds log tag.
 */
package app.ui;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Logs the result of the Unity Ads initialization.
 */
public final class UnityAdsInitListener implements IUnityAdsInitializationListener {

    @Override
    public final void onInitializationComplete() {
        Log.d("UnityAds", "Initialization complete");
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        // Only the message text is logged; the error enum value is dropped.
        Log.e("UnityAds", "Initialization failed: " + message);
    }
}
