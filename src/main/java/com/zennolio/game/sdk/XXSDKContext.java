package com.zennolio.game.sdk;

import android.content.Context;

public class XXSDKContext {
    /**
     * The application context that XXSDK keeps at app start.
     */
    public static Context getContext() {
        return XXSDK.getInstance().application;
    }
}
