/*
 * Loads and shows a rewarded video ad from one of two ad SDKs, chosen by the item's ad field. The
 * value "google" selects a Google rewarded ad, and any other non-empty value selects a Huawei
 * reward ad. The constructor builds the sign-in and loading dialogs and starts the first load, and
 * show() later displays whichever ad is held. Earning the reward leads to signIn(), which posts to
 * the sign-in endpoint and refreshes the welfare screen on success. Closing an ad requests a new
 * one, so the next show() has one ready.
 */
package vpn.free.soonvpn.netvpn.org.ad;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.rxjava.rxlife.RxLife;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;

import vpn.free.soonvpn.netvpn.org.AppLoader;
import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;
import vpn.free.soonvpn.netvpn.org.base.Constant;
import vpn.free.soonvpn.netvpn.org.ui.WelfareActivity;
import vpn.free.soonvpn.netvpn.org.util.Tools;
import vpn.free.soonvpn.netvpn.org.widgets.Loading;
import vpn.free.soonvpn.netvpn.org.widgets.SignDialog;

public class JPRewardAd {
    private WelfareActivity activity;
    private String TAG = "JPRewardAd";
    private RewardAd huaweiAd;
    /**
     * Raised by the Google reward callback and read once when the ad is dismissed, so sign-in
     * follows only an earned reward; it is reset before signing in.
     */
    private boolean isAdLoad = false;
    private RewardedAd googleAd;
    private static final int MSG_AD_TIMEOUT = 1001;
    private static final int AD_TIMEOUT = 3000;
    private RXAdList.Item bean;
    private SignDialog signDialog;
    private Loading adLoading;
    /**
     * Dismisses the loading dialog for any message it receives, not only MSG_AD_TIMEOUT.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (null != adLoading) {
                adLoading.dismiss();
            }
            return false;
        }
    });

    public JPRewardAd(WelfareActivity activity,RXAdList.Item bean) {
        signDialog = new SignDialog(activity);
        signDialog.setCancelable(false);
        signDialog.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signDialog.dismiss();
            }
        });

        adLoading = new Loading(activity);
        adLoading.setCancelable(false);
        adLoading.setTitle("loading...");
        this.activity = activity;
        // A null item or an empty ad name leaves bean null, so no ad is created, isValid() returns
        // false and show() does nothing.
        if (bean != null && !TextUtils.isEmpty(bean.ad)) {
            this.bean = bean;
            if (bean.ad.equals("google")) {
                createGoogleRewardAd();
            } else {
                createHuaweiRewardAd();
            }
        }
    }

    public boolean isValid(){
        return (bean != null && !TextUtils.isEmpty(bean.ad));
    }

    /**
     * Needs bean to be set, because the ad unit id comes from the item's parameter. Load results
     * are only logged, and readiness is checked later through isLoaded().
     */
    private void createHuaweiRewardAd(){
        huaweiAd = new RewardAd(activity, bean.getParameter().param_id);
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                //广告加载成功回调
                Log.e(TAG,"华为--激励广告加载成功");
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                //广告加载失败
                Log.e(TAG,"华为--激励广告加载失败");
            }
        };
        huaweiAd.loadAd(new AdParam.Builder().build(),rewardAdLoadListener);
        // Clearing any pending timeout first keeps only one in flight, so each load restarts the
        // 3000 ms count instead of stacking dismissals.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    private void createGoogleRewardAd(){
        // Nothing is requested while a loaded ad is still held. The dialog and the load call are
        // posted to the UI thread.
        new Thread(() -> {
            if(null == googleAd){
                activity.runOnUiThread(()->{
                    adLoading.show();
                    AdRequest adRequest = new  AdRequest.Builder().build();
                    RewardedAd.load(activity, bean.getParameter().param_id,
                            adRequest, new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error.
                                    Log.e(TAG,"onAdFailedToLoad 失败");
                                    activity.runOnUiThread(()->adLoading.dismiss());
                                    // googleAd stays null, so a later show() signs in without any
                                    // ad.
                                    googleAd = null;
                                }

                                @Override
                                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                    // Ad successfully loaded.
                                    Log.e(TAG,"onAdLoaded 成功");
                                    activity.runOnUiThread(()->adLoading.dismiss());
                                    googleAd = rewardedAd;
                                }
                            });
                });
            }
        }).start();
    }

    public void show(){
        if(bean != null){
            if(bean.ad.equals("google")){
                showGoogleAd();
            }else {
                showHuaweiAd();
            }
        }
    }


    private void showGoogleAd(){
        // With no loaded ad, the user is signed in straight away.
        if (googleAd == null) {
            signIn();
            return;
        }
        //为rewardedAd(激励广告实例对象注入FullScreenContentCallback用于监听广告展示过程中的行为。)
        googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG,"显示失败:"+adError.getMessage());
                googleAd = null;
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                // 当广告关闭时，重新加载视频广告。
                googleAd = null;
                createGoogleRewardAd();
                if(isAdLoad){
                    isAdLoad = false;
                    signIn();
                }
            }
            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        // The reward callback only raises the flag, so sign-in waits until the ad is dismissed.
        googleAd.show(activity, rewardItem -> isAdLoad= true);

    }

    public void signIn(){
        // The body is built by Tools.buildAdParams from an empty string and sent as text/plain.
        // The subscription is bound to the activity's lifecycle, and the reply is decrypted before
        // it is parsed.
        String params = Tools.buildAdParams("");
        RxHttp.postBody(Constant.API_HOST + "/api/signin.php")
                .setConverter(AppLoader.defaultConverter)
                .setBody(params, MediaType.parse("text/plain"))
                .asString()
                .to(RxLife.to(activity))
                .subscribe(s -> activity.runOnUiThread(()->{
                    try {
                        JSONObject jsonObject = new JSONObject(Tools.decryptParams(s,"YOUR_DECRYPT_KEY"));
                        // Only code "200" counts as success: the activity reloads its data and the
                        // dialog shows the server message. Any other code shows that message as a
                        // toast, and an unparsable reply is only printed.
                        if(jsonObject.getString("code").equals("200")){
                            activity.initData();
                            signDialog.setMessage(jsonObject.getString("message"));
                            signDialog.show();
                        }else {
                            Tools.showShort(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }),throwable -> {
                    Log.e(TAG,"签到失败2");
                });
    }

    private void showHuaweiAd(){
        // Needs the Huawei ad from the constructor. If no ad is loaded, only a log line is written
        // and no sign-in happens.
        if (huaweiAd.isLoaded()) {
            huaweiAd.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    // 激励广告打开
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    // 激励广告展示失败
                }

                @Override
                public void onRewardAdClosed() {
                    // 激励广告关闭
                    createHuaweiRewardAd();
                }

                @Override
                public void onRewarded(Reward reward) {
                    // 激励广告奖励达成，发放奖励
                    signIn();
                }
            });
        } else {
            Log.e(TAG,"华为激励广告已加载过");
        }
    }

}
