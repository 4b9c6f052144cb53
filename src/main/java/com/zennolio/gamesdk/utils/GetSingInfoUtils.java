/*
 * Each fingerprint is taken from the package's first signing certificate.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Fingerprints of the app's signing certificate, as colon separated upper-case hex; "" without one.
 */
public class GetSingInfoUtils {
    public static String signatureMD5(Context context) {
        // 16 bytes, printed as 47 characters such as "AB:CD:…".
        return signature(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        // 20 bytes, printed as 59 characters.
        return signature(context, "SHA1");
    }

    public static String signatureSHA256(Context context) {
        // 32 bytes, printed as 95 characters.
        return signature(context, "SHA256");
    }

    private static String signature(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first certificate counts, even when the package lists more.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // A colon comes before every byte except the first, so the string has one colon
                // fewer than the digest has bytes.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
