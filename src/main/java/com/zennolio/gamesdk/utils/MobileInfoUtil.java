/*
 * Reads device facts and returns most of them as text, for sending. Each call queries the system
 * or reads the files again, and nothing is cached.
 */
package com.zennolio.gamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device facts for the platform's pages. Memory and disk sizes are in bytes.
 */
public class MobileInfoUtil {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "NONE" when nothing is connected. Any connected type other than Wi-Fi, Ethernet
     * included, counts as "MOBILE".
     */
    public static String getNetwordType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * Fills a MemoryInfo from the activity service, which the two RAM getters share.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getRamTotalMemory(Context context) {
        // Total RAM in bytes, as decimal text.
        return "" + memoryInfo(context).totalMem;
    }

    public static String getRamAvailableMemory(Context context) {
        // RAM the system counts as available, in bytes, which is less than the total.
        return "" + memoryInfo(context).availMem;
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else the board's hardware name.
     */
    public static String getCpuHardWare() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Example: the line "Hardware\t: abc" gives "abc". The first matching line wins.
                if (line.startsWith("Hardware") && line.contains(":")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Used both when no such line exists and when the file cannot be read.
        return Build.HARDWARE;
    }

    /**
     * In kHz; "0" where the system does not tell it.
     */
    public static String getCpuMaxFrep() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // Only cpu0 is read, so on mixed-core chips this may not be the fastest core.
            String line = reader.readLine();
            return line == null ? "0" : line.trim();
        } catch (IOException e) {
            return "0";
        }
    }

    public static int getCpuCores() {
        // Counts the processors available to the VM, which can be fewer than the cores on the
        // chip.
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getRomTotalMemory() {
        // Size of the data partition in bytes.
        return "" + new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static String getRomAvailableMemory() {
        // Bytes free on the data partition for this app.
        return "" + new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width by height of the current display metrics, for example "1080*2340". The two values
        // swap when the screen rotates.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
