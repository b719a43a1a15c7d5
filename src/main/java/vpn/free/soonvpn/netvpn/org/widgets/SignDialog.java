/*
 * Untitled dialog that shows a sign-in message with one button, whose handler the caller supplies.
 */
package vpn.free.soonvpn.netvpn.org.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import vpn.free.soonvpn.netvpn.org.R;

/**
 * 签到结果弹窗
 */
public class SignDialog extends Dialog {
    private final TextView tvMessage;

    public SignDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign);
        tvMessage = findViewById(R.id.tv_message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setClick(View.OnClickListener listener) {
        // Nothing here dismisses the dialog, so the listener must do that if the dialog is to
        // close.
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }
}
