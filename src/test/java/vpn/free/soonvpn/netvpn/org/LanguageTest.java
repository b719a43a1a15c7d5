/*
 * Drives the language switch through the real screens. It opens the language list from the main
 * screen, checks the default English mark, and picks Chinese. It then checks that the mark moved,
 * that the string table switched, that a fresh list still marks Chinese, and that the main list's
 * lock text turns Chinese after the main screen restarts.
 */
package vpn.free.soonvpn.netvpn.org;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vpn.free.soonvpn.netvpn.org.ui.LanguageActivity;
import vpn.free.soonvpn.netvpn.org.ui.MainActivity;
import vpn.free.soonvpn.netvpn.org.util.LanguageUtil;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule
    public AppRun app = new AppRun();

    /** The language list's row with the given name. */
    private static View row(Activity languages, String name) {
        // Only rows already laid out in the RecyclerView are searched.
        RecyclerView list = languages.findViewById(R.id.rv_language);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv1)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static int mark(Activity languages, String name) {
        return row(languages, name).findViewById(R.id.iv1).getVisibility();
    }

    @Test
    public void chosenLanguageIsMarkedKeptAndSpokenByTheLineList() throws Exception {
        ActivityController<MainActivity> main = app.launch();
        main.get().findViewById(R.id.btn_language).performClick();
        ActivityController<LanguageActivity> languages = app.next(main.get());
        // With the language screen on top, the main screen is paused and stopped as on a device,
        // so it can be restarted later.
        main.pause().stop();
        // Row images load asynchronously; waiting for the Chinese flag means the list has been
        // bound.
        AppRun.idleUntil(() -> ((ImageView) row(languages.get(), "中文").findViewById(R.id.iv_flag)).getDrawable() != null);
        assertEquals(View.VISIBLE, mark(languages.get(), "English"));
        assertEquals(View.GONE, mark(languages.get(), "中文"));

        row(languages.get(), "中文").performClick();
        AppRun.idleUntil(() -> mark(languages.get(), "中文") == View.VISIBLE);
        assertEquals(View.GONE, mark(languages.get(), "English"));
        assertEquals("积分", LanguageUtil.getString("a6"));
        // A new activity rereads the saved preference, so this checks that the choice was kept.
        LanguageActivity again = app.<LanguageActivity>open(new Intent(main.get(), LanguageActivity.class)).get();
        assertEquals(View.VISIBLE, mark(again, "中文"));

        languages.pause().stop().destroy();
        // restart() runs onRestart, which rebinds the rows in the new language.
        main.restart().resume();
        RecyclerView lines = main.get().findViewById(R.id.rv_line);
        AppRun.idleUntil(() -> ((TextView) lines.getChildAt(1).findViewById(R.id.tv_line_status)).getText().toString().equals("100积分解锁"));
    }
}
