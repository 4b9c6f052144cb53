/*
 * Writes info-level log lines under the SDK's one fixed tag.
 */
package com.zennolio.gamesdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("xinxin", msg);
    }
}
