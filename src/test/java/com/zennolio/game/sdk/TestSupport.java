package com.zennolio.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.a.b.c.b.Tsdk;
import com.zennolio.gamesdk.net.service.BaseService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import backend.FaceServer;

/**
 * What the tests share: the back end's stand-in, a started game and a way to wait for answers.
 */
public class TestSupport {
    /** What the game's listener heard: "code msg", or "login accountId". */
    public static final List<String> results = new CopyOnWriteArrayList<>();
    private static FaceServer server;

    public static FaceServer backend() throws Exception {
        if (server == null) {
            server = FaceServer.start();
        }
        BaseService.getInstance().DOMAIN = server.domain();
        server.adLogs.clear();
        return server;
    }

    /** Robolectric keeps singletons between tests: drops the given classes' own instances. */
    public static void reset(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Idles the main looper until the condition holds; answers come from other threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Does the game's part: an activity, then XXSDK.init with a listener that records. */
    public static Activity startGame() throws Exception {
        backend();
        reset(Tsdk.class);
        results.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XXSDK.getInstance().init(activity, new IXXSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }

            @Override
            public void onLoginResult(XXUser user) {
                results.add("login " + user.getSdkUserID());
            }
        });
        return activity;
    }

    public static void login() throws Exception {
        until(() -> results.contains("1 init success"));
        XXSDK.getInstance().login();
        until(() -> results.stream().anyMatch(r -> r.startsWith("login ")));
    }

    /** The messages logged under the tag, a line each. */
    public static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
