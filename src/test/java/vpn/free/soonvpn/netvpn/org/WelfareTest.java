/*
 * Tests the welfare sign-in screen under Robolectric: each test starts its own loopback HTTP
 * server, then openWelfare points the app at it, launches the main activity and clicks through to
 * WelfareActivity. One test runs a full rewarded-ad sign-in against ApiServer, then tries a second
 * sign-in on the same day. The other serves a body that cannot be decrypted and checks that the
 * click changes nothing on screen. The @After stops the server and resets RxJavaPlugins, so a
 * scheduler override set in one test does not carry over into the next.
 */
package vpn.free.soonvpn.netvpn.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import server.ApiServer;
import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;
import vpn.free.soonvpn.netvpn.org.ad.JPRewardAd;
import vpn.free.soonvpn.netvpn.org.base.Constant;
import vpn.free.soonvpn.netvpn.org.ui.WelfareActivity;
import vpn.free.soonvpn.netvpn.org.widgets.SignDialog;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    @Rule
    public AppRun app = new AppRun();
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
        RxJavaPlugins.reset();
    }

    /**
     * Each test must assign server before calling this, because the host is built from its port.
     */
    private WelfareActivity openWelfare() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back from the bound
        // address.
        Constant.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort();
        Activity main = app.launch().get();
        main.findViewById(R.id.btn_welfare).performClick();
        return app.<WelfareActivity>next(main).get();
    }

    @Test
    public void rewardedAdSignsInOncePerDay() throws Exception {
        server = ApiServer.start(0);
        WelfareActivity welfare = openWelfare();
        TextView score = welfare.findViewById(R.id.tv_score);
        // A new device's sign list answers userscore 0, so "0" means the first answer has arrived;
        // the JPRewardAd log is also awaited before the sign button is clicked.
        AppRun.idleUntil(() -> score.getText().toString().equals("0") && !ShadowLog.getLogsForTag("JPRewardAd").isEmpty());
        welfare.findViewById(R.id.btn_sign).performClick();
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SignDialog && ShadowDialog.getLatestDialog().isShowing());
        SignDialog dialog = (SignDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the server's message, and 10 is ApiServer.SIGN_IN_POINTS.
        assertEquals("Signed in: +10 points", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // After the dialog closes, the score is fetched again and shows the ten points credited to
        // this device.
        AppRun.idleUntil(() -> score.getText().toString().equals("10"));

        // A second sign-in on the same date gets code 201, which shows as a toast instead of a
        // dialog and leaves the score unchanged.
        welfare.findViewById(R.id.btn_sign).performClick();
        AppRun.idleUntil(() -> "Already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("10", score.getText().toString());
        assertFalse(new JPRewardAd(welfare, new RXAdList().new Item()).isValid()); // an entry with no ad
    }

    @Test
    public void answerThatDoesNotDecryptIsLeftAlone() throws Exception {
        // Every path answers 200 with the 7 bytes of "garbage", which is neither Base64 nor AES
        // text under the app's key.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("garbage".getBytes());
            exchange.close();
        });
        server.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // the request runs in the click
        Constant.adList.adtab.removeIf(item -> item.position.equals("reward")); // signs in at once
        WelfareActivity welfare = openWelfare();
        welfare.findViewById(R.id.btn_sign).performClick();
        // With no reward entry, no JPRewardAd logs, and the failed answer shows no dialog and no
        // toast.
        assertTrue(ShadowLog.getLogsForTag("JPRewardAd").isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SignDialog);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
