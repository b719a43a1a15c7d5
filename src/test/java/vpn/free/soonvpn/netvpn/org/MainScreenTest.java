/*
 * Robolectric tests of the main screen and the ad helpers: which ad entry each channel gets, the
 * banner container, the Google app-open ad and the Huawei splash around leaving and returning, and
 * interstitial loading and showing on line taps. They also cover the once-per-group chaining of
 * line measurement and the line rows' text, colours, icons and selection. Each test starts the app
 * through AppRun, drives the main looper by hand, and reads ad progress from ShadowLog messages
 * under fixed tags.
 */
package vpn.free.soonvpn.netvpn.org;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import vpn.free.soonvpn.netvpn.org.RXModel.RXAdList;
import vpn.free.soonvpn.netvpn.org.ad.ADUtil;
import vpn.free.soonvpn.netvpn.org.ad.JPInterstitialAd;
import vpn.free.soonvpn.netvpn.org.adapter.LineAdapter1;
import vpn.free.soonvpn.netvpn.org.bean.BeanParentLine;
import vpn.free.soonvpn.netvpn.org.bean.BeanPing;
import vpn.free.soonvpn.netvpn.org.base.Constant;
import vpn.free.soonvpn.netvpn.org.ui.MainActivity;

/**
 * Native graphics mode gives real bitmaps, so pixel() can read colours from row images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    @Rule
    public AppRun app = new AppRun();

    /**
     * Messages logged under the tag so far, in order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The default channel is Google. With isHuawei the Huawei entry wins, and once the Huawei
     * reward entries (aderid 1) are removed the Google one is used again. An entry whose ad is
     * empty, or no ad list at all, gives null.
     */
    @Test
    public void adChoiceTakesTheChannelsEntryElseGoogleAndNoneForAnEmptyAd() {
        assertEquals("google-reward", ADUtil.getAd("reward").getParameter().param_id);
        Constant.isHuawei = true;
        assertEquals("huawei-reward", ADUtil.getAd("reward").getParameter().param_id);
        Constant.adList.adtab.removeIf(item -> item.aderid.equals("1") && item.position.equals("reward"));
        assertEquals("google-reward", ADUtil.getAd("reward").getParameter().param_id);
        Constant.isHuawei = false;
        ADUtil.getAd("banner").ad = "";
        assertNull(ADUtil.getAd("banner"));
        Constant.adList = null;
        assertNull(ADUtil.getAd("open"));
    }

    @Test
    public void bannerContainerHoldsOneAdOfTheChannel() throws Exception {
        MainActivity main = app.<MainActivity>launch().get();
        FrameLayout banner = main.findViewById(R.id.fl_banner);
        ADUtil.showBannerAd(main, banner);
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad: google-banner", ((AdView) banner.getChildAt(0)).getText().toString());
        Constant.isHuawei = true;
        // A second call still leaves one child: the container's content is replaced, not added to.
        ADUtil.showBannerAd(main, banner);
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad: huawei-banner", ((BannerView) banner.getChildAt(0)).getText().toString());
        // With no banner entries left, nothing is added to an empty container.
        Constant.adList.adtab.removeIf(item -> item.position.equals("banner"));
        FrameLayout empty = new FrameLayout(main);
        ADUtil.showBannerAd(main, empty);
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void googleAppOpenAdLoadsOnFirstStartAndShowsOnReturn() throws Exception {
        ActivityController<MainActivity> main = app.launch();
        // At launch the ad is only loaded, not shown.
        assertEquals(List.of("加载开屏广告", "google开屏广告加载成功"), logs("开屏广告"));
        main.pause().stop();
        // Stopped for a second, past ProcessLifecycleOwner's 700 ms delay, the app counts as
        // backgrounded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.restart().resume();
        idle();
        // On return the loaded ad is shown, and a new one is loaded for next time.
        assertEquals(List.of("加载开屏广告", "google开屏广告加载成功", "显示谷歌开屏广告", "google开屏广告加载成功"), logs("开屏广告"));
    }

    @Test
    public void huaweiSplashShowsOnlyAfterHomeAndGoesWhenDismissed() throws Exception {
        Constant.isHuawei = true;
        // Rerunning onCreate makes the app read the open-ad entry again, now for the Huawei
        // channel.
        RuntimeEnvironment.getApplication().onCreate(); // the channel is read at the app's start
        ActivityController<MainActivity> controller = app.launch();
        FrameLayout content = controller.get().huaweiContent;
        assertEquals(0, content.getChildCount());
        // userLeaving() triggers onUserLeaveHint, which sets CLICK_HOME; the splash on return
        // depends on it.
        controller.userLeaving().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof SplashView);
        // After the splash countdown the view is removed and the container hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashView.COUNTDOWN_MS));
        assertEquals(0, content.getChildCount());
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void lineTapShowsTheLoadedInterstitialAndATapWithNoneLoadedOnlyLoads() throws Exception {
        MainActivity main = app.<MainActivity>launch().get();
        View row = ((RecyclerView) main.findViewById(R.id.rv_line)).getChildAt(0);
        // Waiting for the preload makes the first tap show an ad.
        AppRun.idleUntil(() -> logs("loadAd").contains("插页广告预加载完成"));
        row.performClick();
        // Runs one task at a time, at most 100, so the loop stops right after the close and before
        // the reload's answer is processed.
        for (int task = 0; task < 100 && !logs("loadAd").contains("插页广告关闭"); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        row.performClick(); // the closed ad's reload has not answered yet
        idle();
        List<String> logs = logs("loadAd");
        assertEquals(1, logs.stream().filter(log -> log.endsWith("关闭")).count());
        // One close and three preloads: the first, the reload after the close, and the load from
        // the second tap.
        assertEquals(3, logs.stream().filter(log -> log.endsWith("预加载完成")).count());

        // An entry with no ad neither shows nor loads, so the log stays unchanged.
        new JPInterstitialAd(main, new RXAdList().new Item()).show(); // an entry with no ad
        assertEquals(logs, logs("loadAd"));
    }

    @Test
    public void aGroupWithSeveralLinesStartsTheNextGroupOnce() throws Exception {
        MainActivity main = app.<MainActivity>launch().get();
        List<BeanParentLine> groups = AppLoader.readAsset("lines.json", new TypeToken<List<BeanParentLine>>() {
        }.getType());
        Collections.reverse(groups); // Hong Kong, with two lines, comes first
        // One slot more than there are groups, to count a start past the last group, which the
        // chain also makes.
        int[] starts = new int[groups.size() + 1];
        LineAdapter1 adapter = new LineAdapter1(groups) {
            @Override
            public void beginPing(int position) {
                // Starts may come from callbacks on other threads, so the counting is synchronized
                // to keep increments from being lost.
                synchronized (starts) {
                    starts[position]++;
                }
                super.beginPing(position);
            }
        };
        adapter.setActivity(main);
        adapter.beginPing(0);
        AppRun.idleUntil(() -> groups.stream().allMatch(BeanParentLine::isComplete));
        // Pings still running after the groups complete could start a group again; waiting one
        // timeout lets them finish first.
        Thread.sleep(BeanPing.TIMEOUT); // every line has answered
        // Five slots for four groups: each group and the closing position start exactly once.
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, starts);
    }

    private static int pixel(View row, int imageId) {
        ImageView image = row.findViewById(imageId);
        // Centre pixel of the image's bitmap, or 0 while no bitmap has been set.
        return image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(image.getWidth() / 2, image.getHeight() / 2) : 0;
    }

    @Test
    public void lineListShowsEveryGroupMeasuredAndATapSelectsIt() throws Exception {
        MainActivity main = app.<MainActivity>launch().get();
        RecyclerView list = main.findViewById(R.id.rv_line);
        // Waits for every delay to show and for the last row's icon bitmap.
        AppRun.idleUntil(() -> AppRun.linesMeasured(main) && pixel(list.getChildAt(3), R.id.iv2) != 0);
        String[] names = {"Singapore", "Japan", "United States", "Hong Kong"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv1)).getText().toString());
            TextView delay = row.findViewById(R.id.tv2);
            int ms = Integer.parseInt(delay.getText().toString().replace(" ms", ""));
            // Colour thresholds: 300 ms or more is orange-red, 200 to 299 is orange, and anything
            // lower is green; for example, 250 ms must be #FFA500.
            int colour = ms >= 300 ? Color.parseColor("#FF4500") : ms >= 200 ? Color.parseColor("#FFA500") : Color.GREEN;
            assertEquals(colour, delay.getCurrentTextColor());
            assertEquals(View.GONE, row.findViewById(R.id.iv_net).getVisibility());
            assertTrue(pixel(row, R.id.iv2) != 0);
        }
        // Row 1 is locked: its status is in the unlock colour and iv1 is shown.
        TextView locked = list.getChildAt(1).findViewById(R.id.tv_line_status);
        assertEquals("100 points to unlock", locked.getText().toString());
        assertEquals(main.getColor(R.color.color_unlock), locked.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv1).getVisibility());
        // Row 2 is unlocked, and row 3 shows no status at all.
        TextView unlocked = list.getChildAt(2).findViewById(R.id.tv_line_status);
        assertEquals("Unlocked until 2026-12-31", unlocked.getText().toString());
        assertEquals(main.getColor(R.color.color_unlock1), unlocked.getCurrentTextColor());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.iv1).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.tv_line_status).getVisibility());

        // The select mark of an unselected row, read before the tap.
        int unmarked = pixel(list.getChildAt(2), R.id.iv_select);
        list.getChildAt(2).performClick();
        assertEquals("United States", Constant.selectLine.getArrName());
        AppRun.idleUntil(() -> pixel(list.getChildAt(2), R.id.iv_select) != unmarked);
        // Row 1 keeps the unselected mark, so only the tapped row changed.
        assertEquals(unmarked, pixel(list.getChildAt(1), R.id.iv_select));
    }
}
