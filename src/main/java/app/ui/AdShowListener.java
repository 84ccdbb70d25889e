package app.ui;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads show callbacks: when an ad completes or fails to show, the
 * bridge's activity is notified; the rest of the callbacks are no-ops.
 */
public final class AdShowListener implements IUnityAdsShowListener {
    public final AdBridge adHost;

    public AdShowListener(AdBridge adHost) {
        this.adHost = adHost;
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    /**
     * Completion in any state and a failure both call onAdDismissed, so the activity gets the same
     * notification whether the ad was watched, skipped or never shown.
     */
    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        adHost.activity.onAdDismissed();
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        adHost.activity.onAdDismissed();
    }
}
