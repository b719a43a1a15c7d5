// Stand-in for Huawei Ads (not served here): the members this app calls, no ad service.
// A load answers loaded on the main thread; a show reports opened, the reward, then closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        main.post(() -> {
            loaded = true;
            listener.onRewardedLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        main.post(() -> {
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward() {
            });
            listener.onRewardAdClosed();
        });
    }
}
