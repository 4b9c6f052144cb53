/*
 * Gives a random id per app install, kept in private preferences.
 */
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Util {
    /**
     * The device id: made once and kept in the preferences.
     */
    public static String getDeviceParams(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xx_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // Made only on the first call. Clearing the app's data gives a new id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, and the value is returned at once.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
