/*
 * Picks an ad slot from the shared Constant.adList and renders a banner for it. getAd matches a
 * slot by provider id and placement. The provider id is "1" when Constant.isHuawei is set and "2"
 * otherwise, and Huawei lookups fall back to "2" slots. showBannerAd then builds a Google AdView
 * or a Huawei BannerView, sized from the container width converted to dp.
 */
package vpn.free.soonvpn.netvpn.org.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;
import vpn.free.soonvpn.netvpn.org.base.Constant;

public class ADUtil {
    /*
     * 显示banner
     * @param content 广告内容
     *
     * 查找对应类型的广告
     * android + banner
     * 有则播
     * 没有则不播
     * */
    public static void showBannerAd(Activity activity, FrameLayout content) {
        RXAdList.Item bean = getAd("banner");
        if (bean != null) {
            // The container is emptied before the new banner is added, so repeated calls leave
            // only one banner in it.
            content.removeAllViews();
            // Any ad value other than "google" takes the Huawei branch, so the provider name, not
            // the aderid, chooses the SDK.
            if (bean.ad.equals("google")) {
                AdView adView = new AdView(activity);
                adView.setAdUnitId(bean.getParameter().param_id);//添加广告id
                adView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.holo_blue_light));
                // The dp width from getAdWidth goes to the adaptive anchored size, which fits the
                // banner to the current orientation.
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, getAdWidth(activity, content)));
                content.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                BannerView adView = new BannerView(activity);
                adView.setAdId(bean.getParameter().param_id);
                adView.setBannerAdSize(BannerAdSize.getCurrentDirectionBannerSize(activity, getAdWidth(activity, content)));
                // Sets the Huawei banner's automatic refresh interval to 60.
                adView.setBannerRefresh(60);
                content.addView(adView);
                adView.loadAd(new AdParam.Builder().build());
            }
        } else {
            Log.e("ADUtil", "banner广告为空");
        }
    }

    /**
     * Converts the container width to dp, the unit that both SDKs' adaptive size helpers take.
     */
    private static int getAdWidth(Activity activity, FrameLayout content) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = content.getWidth();
        // A container that has not been laid out yet reports width 0, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Example: 1080 px at density 3.0 gives 360 dp; the int cast drops any fraction.
        return (int) (adWidthPixels / density);
    }

    /**
     * Returns the first slot whose aderid and position both match and whose ad is non-empty, or
     * null. A match with an empty ad ends the search with null rather than trying later slots.
     */
    public static RXAdList.Item getAd(String position) {
        String aderId = Constant.isHuawei ? "1" : "2";
        RXAdList.Item bean = null;
        // With no ad list loaded, the result stays null.
        if (Constant.adList != null) {
            for (int i = 0; i < Constant.adList.adtab.size(); i++) {
                bean = Constant.adList.adtab.get(i);
                if (bean.aderid.equals(aderId) && bean.position.equals(position)) {
                    if (TextUtils.isEmpty(bean.ad)) {
                        bean = null;
                    }
                    break;
                }
                // The reset makes a loop that finds no match end with null instead of the last
                // slot it examined.
                bean = null;
            }
            // 华为渠道没有对应广告时，改用谷歌广告
            if (bean == null) {
                // Only the Huawei id "1" falls back to slots with id "2"; a failed search for "2"
                // returns null directly.
                if (aderId.equals("1")) {
                    for (int i = 0; i < Constant.adList.adtab.size(); i++) {
                        bean = Constant.adList.adtab.get(i);
                        if (bean.aderid.equals("2") && bean.position.equals(position)) {
                            if (TextUtils.isEmpty(bean.ad)) {
                                bean = null;
                            }
                            break;
                        }
                        bean = null;
                    }
                }
            }
        }
        return bean;
    }

}
