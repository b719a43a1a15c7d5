/*
 * Lists every language found in the assets and saves the tapped one as the app language.
 */
package vpn.free.soonvpn.netvpn.org.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vpn.free.soonvpn.netvpn.org.R;
import vpn.free.soonvpn.netvpn.org.adapter.LanguageAdapter;
import vpn.free.soonvpn.netvpn.org.util.LanguageUtil;

/**
 * 语言选择
 */
public class LanguageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        LanguageAdapter adapter = new LanguageAdapter(this, LanguageUtil.getLanguages());
        // Only the preference is written here; LanguageUtil.getString notices the new key on its
        // next call and loads that table, and the main list picks it up when MainActivity
        // restarts.
        adapter.setItemClickListener(language -> LanguageUtil.setLanguage(language.getKey()));
        RecyclerView rvLanguage = findViewById(R.id.rv_language);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        rvLanguage.setAdapter(adapter);
    }
}
