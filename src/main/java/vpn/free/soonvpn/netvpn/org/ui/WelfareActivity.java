/*
 * Daily sign-in screen: shows the user's score fetched from the server. On the sign button it
 * plays a rewarded ad when one is ready, or signs in directly otherwise. initData posts the
 * encrypted device parameters, decrypts the reply and writes its userscore into the score text.
 */
package vpn.free.soonvpn.netvpn.org.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import okhttp3.MediaType;
import rxhttp.RxHttp;
import vpn.free.soonvpn.netvpn.org.AppLoader;
import vpn.free.soonvpn.netvpn.org.R;
import vpn.free.soonvpn.netvpn.org.RXModel.RXSignList;
import vpn.free.soonvpn.netvpn.org.ad.ADUtil;
import vpn.free.soonvpn.netvpn.org.ad.JPRewardAd;
import vpn.free.soonvpn.netvpn.org.base.Constant;
import vpn.free.soonvpn.netvpn.org.util.Tools;

/**
 * 每日签到: 看激励广告后签到领积分
 */
public class WelfareActivity extends AppCompatActivity {
    private TextView tvScore;
    private JPRewardAd rewardAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        tvScore = findViewById(R.id.tv_score);
        rewardAd = new JPRewardAd(this, ADUtil.getAd("reward"));
        findViewById(R.id.btn_sign).setOnClickListener(v -> {
            if (rewardAd.isValid()) {
                rewardAd.show();
            } else {
                rewardAd.signIn();
            }
        });
        initData();
    }

    /**
     * 刷新积分
     */
    public void initData() {
        // An empty ad id, so the request only identifies the device.
        String params = Tools.buildAdParams("");
        // RxLife ends the request when this activity is destroyed, so the callback never reaches a
        // dead view.
        RxHttp.postBody(Constant.API_HOST + "/api/signlist.php")
                .setConverter(AppLoader.defaultConverter)
                .setBody(params, MediaType.parse("text/plain"))
                .asString()
                .to(RxLife.to(this))
                .subscribe(s -> runOnUiThread(() -> {
                    // decryptParams returns an empty string when the reply cannot be decrypted,
                    // and Gson turns that into null; the check below then skips it and leaves the
                    // old score shown.
                    RXSignList signList = new Gson().fromJson(Tools.decryptParams(s, "YOUR_DECRYPT_KEY"), RXSignList.class);
                    if (signList != null) {
                        tvScore.setText(signList.userscore);
                    }
                }), throwable -> Log.e("WelfareActivity", "积分获取失败", throwable));
    }
}
