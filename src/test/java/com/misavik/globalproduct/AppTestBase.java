// Shared base of the Robolectric tests: runs the server replacement, points the app's proxy setting at it, resets it per test.
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.lidroid.xutils.HttpUtils;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static int port;
    private static Map<String, Server.Handler> served;

    @BeforeClass
    public static void startServer() throws Exception {
        port = Server.start(0);
        if (served == null) served = new HashMap<>(routes());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    /** Each test is a fresh start: the server's state and handlers, and the app's process-wide lists that outlive a test here. */
    @Before
    public void resetServer() throws Exception {
        Server.reset();
        routes().putAll(served);
        MyApplication.mActList.clear();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** Lets requests still in flight, and those their answers start, answer within this test, not in the next one. */
    @After
    public void settle() {
        AtomicInteger pending;
        try {
            Field sent = HttpUtils.class.getDeclaredField("PENDING"); // counted from send until its callback has run
            sent.setAccessible(true);
            pending = (AtomicInteger) sent.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil(() -> pending.get() == 0);
    }

    /** Runs the main looper until cond holds (callbacks come from background threads); fails after ~10 s. */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The server replacement's handlers by path (private there), for a test that counts or changes a route's answers. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Server.Handler> routes() throws Exception {
        Field f = Server.class.getDeclaredField("ROUTES");
        f.setAccessible(true);
        return (Map<String, Server.Handler>) f.get(null);
    }

    /** Page i of a FragmentPagerAdapter's pager, once pages, the manager that holds them, has added it (else null). */
    protected static Fragment pagerPage(FragmentManager pages, int pagerId, int i) {
        pages.executePendingTransactions();
        return pages.findFragmentByTag("android:switcher:" + pagerId + ":" + i);
    }

    /** Saves the seeded account (store = user + 1000) in "config" as login does. */
    protected static void signIn(String userId, int level, String plate) {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("user_id", userId)
                .putString("store_id", String.valueOf(Integer.parseInt(userId) + 1000)).putInt("level", level)
                .putInt("is_agent", 1).putString("plate_zhanggui", plate).commit();
    }

    /** The intent of the screen from just started, checked to be for screen. */
    protected static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the screen from just started. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }
}
