/*
 * Reads manifest meta-data of the context's own package. Each call fetches it anew through the
 * package manager.
 */
package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class XXHttpUtils {
    /**
     * Null when the package is not found, and also when the manifest declares no meta-data at all.
     */
    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getIntFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt gives 0 for a missing key.
        return metaData == null ? 0 : metaData.getInt(key);
    }

    /**
     * Numbers are given as their text; null when the entry is missing.
     */
    public static String getStringFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        // Example: an entry with the value 1001 stored as an int comes back as "1001".
        return value == null ? null : String.valueOf(value);
    }
}
