// Stand-in for Huawei Ads (not served here): the members this app calls, no ad service.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
