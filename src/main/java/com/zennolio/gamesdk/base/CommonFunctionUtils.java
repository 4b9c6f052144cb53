/*
 * Gives device and package facts for requests. Agent and site ids come from meta-data and are null
 * when missing. The IP is the first non-loopback IPv4 address found on the interfaces. The version
 * name and code come from the package info and fall back to "" or 0 when it cannot be read.
 */
package com.zennolio.gamesdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zennolio.game.sdk.utils.XXHttpUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class CommonFunctionUtils {
    public static String getAgentId(Context context) {
        return XXHttpUtils.getStringFromMateData(context, "XINXIN_AGENT_ID");
    }

    public static String getSiteId(Context context) {
        return XXHttpUtils.getStringFromMateData(context, "XINXIN_SITE_ID");
    }

    /**
     * The first IPv4 address of the device that is not a loopback one; "" without one.
     */
    public static String getStringIPAdress(Context context) {
        // Interfaces and addresses are checked in the order the system lists them, and the first
        // match wins.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
