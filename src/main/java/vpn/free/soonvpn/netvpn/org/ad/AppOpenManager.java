/*
 * Shows an app-open ad each time the whole app comes back to the foreground. The constructor hooks
 * the activity callbacks, which track the current activity, and the process lifecycle, whose
 * ON_START calls onStart. Once setBean supplies a slot, a "google" slot shows a cached AppOpenAd
 * loaded within the last hour; if there is none, it starts a load for next time. Any other
 * provider builds a Huawei SplashView inside MainActivity's huaweiContent container. The static
 * isShowingAd flag and loadTime are shared between the load callbacks and the show path.
 */
package vpn.free.soonvpn.netvpn.org.ad;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;

import java.util.Date;

import vpn.free.soonvpn.netvpn.org.AppLoader;
import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;
import vpn.free.soonvpn.netvpn.org.base.Constant;
import vpn.free.soonvpn.netvpn.org.ui.MainActivity;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private String TAG = "开屏广告";
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * This field is static, so all instances share it. setBean writes it and fetchAd reads it, so
     * setBean must run before any fetch.
     */
    private static String AD_UNIT_ID;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;


    private SplashView splashView = null;
    /**
     * Set while a Google app-open ad is on screen and cleared on dismissal, so a repeat ON_START
     * does not show a second one over it.
     */
    private static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until then, which fails any age
     * check.
     */
    private long loadTime = 0;

    /**
     * The latest started or resumed activity, used as the host for showing ads.
     */
    private Activity currentActivity;
    /**
     * The slot to show; it is null until setBean runs, and onStart does nothing while it is null.
     */
    private RXAdList.Item bean;
    /*
     * app 退到后台  打开应用
     *
     * 传入平台类型
     * google
     * 华为
     *
     * 若是谷歌走谷歌的开屏
     * 华为走华为的开屏
     * */
    public AppOpenManager() {
        Log.e("开屏广告","加载开屏广告");
        // Registers on the application context so that every activity's lifecycle updates
        // currentActivity.
        AppLoader.applicationContext.registerActivityLifecycleCallbacks(this);
        //通过ProcessLifecycleOwner.get()拿到应用级别的一个LifecycleOwner
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void setBean(RXAdList.Item bean) {
        this.bean = bean;
        // Decodes the slot's JSON parameter; its param_id becomes the Google ad unit id used by
        // fetchAd.
        AD_UNIT_ID = bean.getParameter().param_id;
    }

    //生命周期反射调用的接口，根据生命周期注解声明
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (bean != null) {
            showAdIfAvailable();
        }
    }

    /**
     * Request an ad.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Age of the cached ad in milliseconds, counted from the last recorded load.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Example: with numHours 1 the limit is 3,600,000 ms, so an ad loaded 61 minutes ago
        // counts as stale.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // True only when an ad is in hand and it is younger than one hour.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(1);
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }
        // A fresh callback is built for each load, and its results arrive asynchronously on this
        // instance's fields.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an ad is loaded.
                        Log.e(TAG,"google开屏广告加载成功");
                        // Storing the ad together with its timestamp is what lets isAdAvailable
                        // pass later.
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an ad request failed.
                        Log.e(TAG,"google开屏广告加载失败");
                    }
                };
        AdRequest request = getAdRequest();
        // 其中AD_UNIT_ID实际上是调用方法后传入的绑定的ID
        AppOpenAd.load(AppLoader.applicationContext, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both the started and the resumed callbacks update the host, so the ad shows over the
        // foreground activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared when any activity is destroyed, not only the current one; the next
        // start or resume sets it again.
        currentActivity = null;
    }

    public void showAdIfAvailable() {
        // The provider name chooses the path: "google" uses the preloaded app-open ad, and
        // anything else builds a Huawei splash each time.
        if (bean.ad.equals("google")) {
            if (!isShowingAd && isAdAvailable()) {
                showGoogleAd();
            } else {
                Log.e(LOG_TAG, "Can not show ad.");
                // When no ad is ready, a load starts so that a later return to the foreground can
                // show it; fetchAd returns early if a fresh ad is already cached.
                fetchAd();
            }
        } else {
            showHuaweiAd();
        }
    }

    private void showGoogleAd() {
        Log.e(TAG,"显示谷歌开屏广告");
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        AppOpenManager.this.appOpenAd = null;
                        // Clearing the flag and then fetching readies a new ad for the next return
                        // to the foreground.
                        isShowingAd = false;
                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The flag is set only once the SDK reports that the ad is actually on
                        // screen.
                        isShowingAd = true;
                    }
                };
        // The callback is attached before show so that both display and dismissal events reach it.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }

    private void showHuaweiAd() {
        Log.e(TAG,"显示华为开屏广告");
        AdParam adParam = new AdParam.Builder().build();
        // The Huawei splash only appears when MainActivity is in front, because it is placed in
        // that activity's huaweiContent container.
        if (currentActivity != null && currentActivity instanceof MainActivity) {
            SplashView splashView = new SplashView(currentActivity);
            /*
             * 设置开屏音频焦点类型
             * 音频焦点不独占时
             * 在开屏页播放视频广告，如果用户使用其它APP播放音频，例如在后台播放音乐，会出现混音。
             * */
            splashView.setAudioFocusType(1);
            splashView.load(bean.getParameter().param_id,
                    Configuration.ORIENTATION_PORTRAIT,/*屏幕方向：竖屏*/
                    adParam, new SplashView.SplashAdLoadListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e(TAG,"华为开屏广告 onAdFailedToLoad");
                        }
                        @Override
                        public void onAdDismissed() {
                            Log.e(TAG,"华为开屏广告 onAdDismissed");
                            // The activity is checked again at dismissal time, because
                            // currentActivity may have changed since the load began; the container
                            // is emptied and hidden.
                            if (currentActivity instanceof MainActivity) {
                                MainActivity activity = (MainActivity) currentActivity;
                                activity.huaweiContent.removeAllViews();
                                activity.huaweiContent.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Only the load time is recorded; a Huawei load touches neither
                            // appOpenAd nor isShowingAd.
                            AppOpenManager.this.loadTime = (new Date()).getTime();
                        }

                    });
            /*
             * 将开屏广告加入布局，广告关闭时在onAdDismissed中隐藏
             * */
            if (currentActivity instanceof MainActivity) {
                MainActivity activity = (MainActivity) currentActivity;
                // The splash view is added as soon as its load starts, but only into an empty
                // container and only while Constant.CLICK_HOME is set. Resetting that flag means
                // each time CLICK_HOME is set, only one splash is admitted.
                if (activity.huaweiContent.getChildCount() == 0 && Constant.CLICK_HOME) {
                    activity.huaweiContent.setVisibility(View.VISIBLE);
                    activity.huaweiContent.addView(splashView);
                    Constant.CLICK_HOME = false;
                }
            }

        }
    }

}
