// Stand-in for Huawei Ads (not served here): the members this app calls, no ad service.
package com.huawei.hms.ads.reward;

public interface Reward {
}
