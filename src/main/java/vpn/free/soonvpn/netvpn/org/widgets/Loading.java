/*
 * Untitled loading dialog whose setTitle writes into its own layout's title text instead of the
 * window title.
 */
package vpn.free.soonvpn.netvpn.org.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import vpn.free.soonvpn.netvpn.org.R;

/**
 * 加载中弹窗
 */
public class Loading extends Dialog {
    private final TextView tvTitle;

    public Loading(Context context) {
        super(context);
        // Must come before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
}
