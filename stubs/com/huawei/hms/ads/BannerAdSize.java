// Stand-in for Huawei Ads (not served here): the members this app calls, no ad service.
package com.huawei.hms.ads;

import android.content.Context;

public class BannerAdSize {
    public final int width, height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize getCurrentDirectionBannerSize(Context context, int width) {
        return new BannerAdSize(width, 50);
    }
}
