/*
 * Application subclass that forwards lifecycle events after each super call, first to the XXSDK
 * singleton and then to XXApplicationProxyUtils. onTerminate goes only to the proxy utilities,
 * never to XXSDK.
 */
package com.zennolio.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.zennolio.gamesdk.utils.LogUtil;

public class XXApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("xinxin", "application attachBaseContext");
        // attachBaseContext runs before onCreate, so this is the earliest point at which the SDK
        // sees the application.
        XXSDK.getInstance().onAppAttachBaseContext(this, base);
        XXApplicationProxyUtils.attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("xinxin", "application onConfigurationChanged");
        XXSDK.getInstance().onAppConfigurationChanged(this, newConfig);
        XXApplicationProxyUtils.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("xinxin", "application onAppCreate");
        XXSDK.getInstance().onAppCreate(this);
        XXApplicationProxyUtils.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Logs through LogUtil, unlike the other hooks, which use android.util.Log.
        LogUtil.i("application onTerminate");
        XXApplicationProxyUtils.onTerminate(this);
    }
}
