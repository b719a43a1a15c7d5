package vpn.free.soonvpn.netvpn.org;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import vpn.free.soonvpn.netvpn.org.base.Constant;

/**
 * Starts the app as Android does, under Robolectric: the Application is already made from the
 * manifest; this does the host's part that Robolectric skips (the manifest's provider, which
 * starts ProcessLifecycleOwner, and the device id), opens activities, and at the end destroys them and resets the
 * app's statics so the next test starts clean.
 */
public class AppRun extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final String apiHost = Constant.API_HOST;

    @Override
    protected void before() throws Exception {
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class);
        // A device has an id; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** The manifest's launcher activity, resumed. */
    public <T extends Activity> ActivityController<T> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The activity that the given one started last, resumed. */
    public <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        return open(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Runs the main looper (background work posts to it) until the condition holds, 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** True once every row of the line list shows its measured delay. */
    public static boolean linesMeasured(Activity main) {
        RecyclerView list = main.findViewById(R.id.rv_line);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv2).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // ProcessLifecycleOwner sends ON_STOP 700 ms after the last activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ProcessLifecycleOwner outlives the test's Application: drop the observers it added.
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        List<LifecycleObserver> observers = new ArrayList<>();
        try {
            Field map = LifecycleRegistry.class.getDeclaredField("observerMap");
            map.setAccessible(true);
            for (Map.Entry<LifecycleObserver, ?> entry : (Iterable<Map.Entry<LifecycleObserver, ?>>) map.get(registry)) {
                observers.add(entry.getKey());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        observers.forEach(registry::removeObserver);
        Constant.isHuawei = false;
        Constant.CLICK_HOME = false;
        Constant.selectLine = null;
        Constant.API_HOST = apiHost;
    }
}
