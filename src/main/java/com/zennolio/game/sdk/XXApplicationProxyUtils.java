/*
 * Builds the proxy list in attachBaseContext and then forwards each lifecycle call to every proxy
 * by reflection, in list order. The list is static and shared. onCreate, onConfigurationChanged
 * and onTerminate therefore reach no proxy until attachBaseContext has filled it.
 */
package com.zennolio.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.Log;

import com.zennolio.game.sdk.utils.XXHttpUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the application's lifecycle on to the proxy applications named, comma separated, in the
 * XX_APPLICATION_PROXY_NAME meta-data entry.
 */
public class XXApplicationProxyUtils {
    /**
     * Filled only by attachBaseContext. A class that cannot be loaded, cannot be instantiated or
     * is not an Application is logged and left out.
     */
    private static final List<Application> proxies = new ArrayList<>();

    public static void attachBaseContext(Application application, Context base) {
        // Clearing first keeps a second attach from adding every proxy twice.
        proxies.clear();
        String names = XXHttpUtils.getStringFromMateData(base, "XX_APPLICATION_PROXY_NAME");
        if (names != null) {
            // For example, "a.P1, a.P2" gives two proxies, because the blanks around each name are
            // trimmed. An empty entry fails to load and is skipped.
            for (String name : names.split(",")) {
                try {
                    proxies.add((Application) Class.forName(name.trim()).newInstance());
                } catch (Exception e) {
                    Log.e("xinxin", "proxy application " + name + " not created", e);
                }
            }
        }
        call("attachBaseContext", Context.class, base);
    }

    public static void onCreate(Application application) {
        call("onCreate", null, null);
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        call("onConfigurationChanged", Configuration.class, newConfig);
    }

    public static void onTerminate(Application application) {
        call("onTerminate", null, null);
    }

    private static void call(String name, Class<?> type, Object arg) {
        Class<?>[] types = type == null ? new Class<?>[0] : new Class<?>[]{type};
        // With no type the method takes no arguments: onCreate() and onTerminate() are found and
        // called that way.
        Object[] args = type == null ? new Object[0] : new Object[]{arg};
        for (Application proxy : proxies) {
            try {
                // attachBaseContext is protected and declared on ContextWrapper, so it is looked
                // up there and made accessible. The other hooks are public methods of Application.
                Method method = type == Context.class ? ContextWrapper.class.getDeclaredMethod(name, types)
                        : Application.class.getMethod(name, types);
                method.setAccessible(true);
                method.invoke(proxy, args);
            } catch (Exception e) {
                // A proxy that throws is logged, and the proxies after it still get the call.
                Log.e("xinxin", "proxy application " + name + " failed", e);
            }
        }
    }
}
