package com.zennolio.gamesdk.utils;

public class IsFastClickUtils {
    private static long lastClickTime;

    /**
     * True when the previous call was less than the given milliseconds ago.
     */
    public static synchronized boolean isFastClick(long millis) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < millis;
        lastClickTime = now;
        return fast;
    }
}
