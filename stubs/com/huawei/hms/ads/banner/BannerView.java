// Stand-in for Huawei Ads (not served here): the members this app calls, no ad service.
// The banner is a plain label that shows its ad id once loaded.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends TextView {
    private String adId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setBannerRefresh(long seconds) {
    }

    public void loadAd(AdParam adParam) {
        setText("Ad: " + adId);
    }
}
