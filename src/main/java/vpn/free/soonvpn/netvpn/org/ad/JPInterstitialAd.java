/*
 * Preloads one interstitial ad from Google or Huawei, chosen by the slot's ad name, as soon as an
 * instance is built, and shows it on demand. Each provider keeps its ad in a field that load
 * callbacks fill and that dismissal or failure clears. Closing a shown ad starts the next preload,
 * so the cycle repeats. show() plays an ad only when one is ready; otherwise it starts a new load
 * instead of waiting.
 */
package vpn.free.soonvpn.netvpn.org.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;

/*
 * 插页广告
 * 谷歌插页广告
 * 华为插页广告
 *
 * 根据传入的ID
 *
 * 切换不同平台的插页广告
 *
 * 如果显示的时候未加载完成
 * 则不播放
 * 并执行重新加载操作
 *
 * 加载完成
 * 关闭广告
 * 重新执行加载插页广告操作
 *
 * 重复
 *
 */
public class JPInterstitialAd {
    private String TAG = "插页广告";
    /**
     * A null slot, or one with an empty ad name, makes both the constructor and show do nothing.
     */
    private RXAdList.Item bean;
    private Activity activity;

    /**
     * Non-null only between a successful Google load and that ad's dismissal or show failure.
     */
    private InterstitialAd googleAd;
    /**
     * The Huawei ad object exists from the moment its load starts, so show must also check
     * isLoaded before using it.
     */
    private com.huawei.hms.ads.InterstitialAd huaweiAd;

    public JPInterstitialAd(Activity activity, RXAdList.Item bean) {
        this.activity = activity;
        this.bean = bean;
        if (bean != null && !TextUtils.isEmpty(bean.ad)) {
            if (bean.ad.equals("google")) {
                preloadGoogle();
            } else {
                preloadHuawei();
            }
        }
    }

    /*
     * 华为插页广告加载
     * */
    private void preloadHuawei() {
        Log.e(TAG,"预加载华为插页广告");
        // Keeps a local handle to this load's ad, so its failure callback can compare it against
        // the field, which a later preloadHuawei may have replaced.
        com.huawei.hms.ads.InterstitialAd ad = huaweiAd = new com.huawei.hms.ads.InterstitialAd(activity);
        huaweiAd.setAdId(bean.getParameter().param_id);
        AdParam adParam = new AdParam.Builder().build();
        huaweiAd.setAdListener(new AdListener() {
            public void onAdClosed() {// 广告关闭回调
                super.onAdClosed();
                // The used ad is dropped, and preloadHuawei at once puts a new, still-loading ad
                // in the field.
                huaweiAd = null;
                preloadHuawei();//重新加载华为插页广告
            }

            public void onAdFailed(int errorCode) {// 广告加载失败回调
                super.onAdFailed(errorCode);
                if (huaweiAd == ad) {// a newer load keeps its ad
                    huaweiAd = null;
                }
            }
        });
        // The load runs asynchronously; until it finishes, show skips this ad and starts another
        // load.
        huaweiAd.loadAd(adParam);
    }

    /*
     * 加载谷歌插页广告
     *
     * 加载成功
     * 设置状态监听
     * */
    private void preloadGoogle() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call issues a new load, and its callbacks write the shared googleAd field.
        InterstitialAd.load(activity, bean.getParameter().param_id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                googleAd = interstitialAd;
                Log.e("loadAd", TAG + "预加载完成");
                // The content callback is attached at load time so that it covers the later show.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal drops the used ad and starts the next preload, so one is ready
                        // for the following show.
                        googleAd = null;
                        Log.e("loadAd", TAG + "关闭");
                        preloadGoogle();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A show failure drops the ad without reloading; the next show call starts
                        // the load.
                        googleAd = null;
                        Log.e("loadAd", TAG + "显示失败");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("loadAd", loadAdError.getMessage());
                googleAd = null;
            }
        });
    }

    /*
     * 1.现在插页广告是否加载完成
     * 2.播放插页广告
     * */
    public void show() {
        if (bean != null && !TextUtils.isEmpty(bean.ad)) {
            if (bean.ad.equals("google")) {
                // A Google ad is stored only after a successful load, so a non-null field is ready
                // to show.
                if (googleAd != null) {
                    googleAd.show(activity);
                } else {
                    // Nothing is shown on this call; the ad loaded now serves a later call.
                    preloadGoogle();
                }
            } else {
                // isLoaded tells a finished Huawei load apart from one still in progress, since
                // the object exists either way.
                if (huaweiAd != null && huaweiAd.isLoaded()) {
                    huaweiAd.show(activity);
                } else {
                    Log.e(TAG, "华为插页广告未加载完成");
                    // Replaces the field with a new ad object, even if an earlier load has not
                    // finished yet.
                    preloadHuawei();
                }
            }
        }
    }

}
