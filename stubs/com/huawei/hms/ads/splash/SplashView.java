// Stand-in for Huawei Ads (not served here): the members this app calls, no ad service.
// The splash is a plain label with its ad id; it reports loaded, then dismissed by itself after a
// short countdown, as the real one does.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

public class SplashView extends TextView {
    public static final long COUNTDOWN_MS = 3000;

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public SplashView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        setText("Ad: " + adId);
        post(listener::onAdLoaded);
        postDelayed(listener::onAdDismissed, COUNTDOWN_MS);
    }
}
