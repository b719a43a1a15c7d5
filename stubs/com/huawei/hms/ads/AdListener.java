// Stand-in for Huawei Ads (not served here): the members this app calls, no ad service.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }
}
