/*
 * Sets up process-wide state when the application starts: a static handle to itself, a shared Gson
 * converter for RxHttp, and the ad list read from the bundled assets. It then hands the "open" ad
 * entry to an AppOpenManager. readAsset serves JSON assets to the rest of the app and needs
 * onCreate to have run first.
 */
package vpn.free.soonvpn.netvpn.org;

import android.app.Application;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

import rxhttp.wrapper.callback.IConverter;
import rxhttp.wrapper.converter.GsonConverter;
import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;
import vpn.free.soonvpn.netvpn.org.ad.ADUtil;
import vpn.free.soonvpn.netvpn.org.ad.AppOpenManager;
import vpn.free.soonvpn.netvpn.org.base.Constant;

public class AppLoader extends Application {
    public static AppLoader applicationContext;
    public static IConverter defaultConverter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before readAsset below, which reaches the assets through this field.
        applicationContext = this;
        defaultConverter = GsonConverter.create();
        Constant.adList = readAsset("adlist.json", RXAdList.class);
        AppOpenManager appOpenManager = new AppOpenManager();
        RXAdList.Item openAd = ADUtil.getAd("open");
        if (openAd != null) {
            appOpenManager.setBean(openAd);
        }
    }

    /**
     * 读取assets中的json数据
     */
    public static <T> T readAsset(String path, Type type) {
        try (Reader reader = new InputStreamReader(applicationContext.getAssets().open(path), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            // A missing or unreadable asset stops the caller with an unchecked exception instead
            // of returning null.
            throw new IllegalStateException("missing asset " + path, e);
        }
    }
}
