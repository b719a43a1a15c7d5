package vpn.free.soonvpn.netvpn.org;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import server.ApiServer;
import vpn.free.soonvpn.netvpn.org.base.Constant;

/**
 * The app's start here (README): the stand-in API server on a free loopback port, then the app as
 * the manifest has it (AppLoader, then the launcher MainActivity) under Robolectric, its host. Once
 * every line group is measured, the screen is saved to target/main-screen.png. Not part of the test
 * suite: run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void start() throws Exception {
        HttpServer server = ApiServer.start(0);
        Constant.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort();
        Activity main = app.launch().get();
        AppRun.idleUntil(() -> AppRun.linesMeasured(main));
        save(main, "target/main-screen.png");
        server.stop(0);
    }

    static void save(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
