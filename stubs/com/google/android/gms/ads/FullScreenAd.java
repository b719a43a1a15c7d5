// Stand-in for Google Mobile Ads (not served here): the members this app calls, no ad service.
// The part that the app-open, interstitial and rewarded stand-ins share: a load answers loaded on
// the main thread; a show reports shown, the reward (if any), then dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    protected static <AdT> void answerLoaded(AdLoadCallback<AdT> callback, AdT ad) {
        MAIN.post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Runnable reward) {
        MAIN.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
