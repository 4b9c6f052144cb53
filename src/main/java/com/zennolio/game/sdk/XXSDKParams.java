/*
 * Lets the channel adapter read int meta-data by key. Each call reads the manifest again, and a
 * missing key gives 0.
 */
package com.zennolio.game.sdk;

import android.content.Context;

import com.zennolio.game.sdk.utils.XXHttpUtils;

/**
 * The SDK parameters: the application's manifest meta-data.
 */
public class XXSDKParams {
    private final Context context;

    public XXSDKParams(Context context) {
        this.context = context;
    }

    public int getInt(String key) {
        return XXHttpUtils.getIntFromMateData(context, key);
    }
}
