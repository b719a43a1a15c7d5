/*
 * Main screen: builds the banner and interstitial ads, loads the line groups from lines.json into
 * a list, and starts measuring them from the first group. Tapping a group makes it the selected
 * line in Constant, redraws the list so the selection mark moves, and shows the interstitial.
 * Coming back to the screen redraws the rows, and leaving via Home is recorded in
 * Constant.CLICK_HOME.
 */
package vpn.free.soonvpn.netvpn.org.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import vpn.free.soonvpn.netvpn.org.AppLoader;
import vpn.free.soonvpn.netvpn.org.R;
import vpn.free.soonvpn.netvpn.org.ad.ADUtil;
import vpn.free.soonvpn.netvpn.org.ad.JPInterstitialAd;
import vpn.free.soonvpn.netvpn.org.adapter.LineAdapter1;
import vpn.free.soonvpn.netvpn.org.base.Constant;
import vpn.free.soonvpn.netvpn.org.bean.BeanParentLine;

/**
 * 首页: 线路列表, banner广告, 插页广告; 华为开屏广告放在huaweiContent
 */
public class MainActivity extends AppCompatActivity {
    public FrameLayout huaweiContent;
    private LineAdapter1 lineAdapter;
    private JPInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        huaweiContent = findViewById(R.id.huawei_content);
        ADUtil.showBannerAd(this, findViewById(R.id.fl_banner));
        interstitialAd = new JPInterstitialAd(this, ADUtil.getAd("interstitial"));

        List<BeanParentLine> lines = AppLoader.readAsset("lines.json", new TypeToken<List<BeanParentLine>>() {
        }.getType());
        lineAdapter = new LineAdapter1(lines);
        lineAdapter.setActivity(this);
        lineAdapter.setItemClickListener(line -> {
            Constant.selectLine = line;
            // The whole list is rebound because both the old and the new selected rows change.
            lineAdapter.notifyDataSetChanged();
            interstitialAd.show();
        });
        RecyclerView rvLine = findViewById(R.id.rv_line);
        rvLine.setLayoutManager(new LinearLayoutManager(this));
        rvLine.setAdapter(lineAdapter);
        // Position 0 starts the chain; the adapter moves on to later groups by itself, each once,
        // as the main screen test checks.
        lineAdapter.beginPing(0);

        findViewById(R.id.btn_welfare).setOnClickListener(v -> startActivity(new Intent(this, WelfareActivity.class)));
        findViewById(R.id.btn_language).setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 语言可能已切换
        lineAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The Huawei splash is shown on return only after this has been set, as the main screen
        // test checks.
        Constant.CLICK_HOME = true;
    }
}
