/*
 * Gathers device facts once per process. getInstance builds a single instance from the application
 * context, filling screen size, emulator and root flags, SIM operator and a UUID kept in
 * SharedPreferences. getNetWorkType instead asks ConnectivityManager on each call. The static
 * model and brand are read when the class loads, the other Build-based fields when the instance is
 * made.
 */
package com.example.kssdkkit.tools.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.UUID;

/**
 * Device facts sent with each request: what the platform gives an app without special
 * permissions, "" where it gives none.
 */
public class PhoneInfo {

    private static PhoneInfo instance;

    public static String model = Build.MODEL;
    public static String brand = Build.BRAND;

    public String IMEI = "";
    public String mac = "";
    public String IMSI = "";
    public String serialNumber = "";
    public String serial = Build.SERIAL;
    public String resolution;
    public int androidLevel = Build.VERSION.SDK_INT;
    public String androidVersion = Build.VERSION.RELEASE;
    public String isEmulator;
    public String isRoot;
    public String operatorCode;
    public String uuidstr;

    private final Context context;

    public static synchronized PhoneInfo getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context, not the caller's activity, stops the static
            // instance from holding a finished activity.
            instance = new PhoneInfo(context.getApplicationContext());
        }
        return instance;
    }

    private PhoneInfo(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. "1080*1920".
        resolution = dm.widthPixels + "*" + dm.heightPixels;
        // Flags are the text "1" or "0"; the emulator check looks only at Build values.
        isEmulator = (Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.PRODUCT.contains("sdk")) ? "1" : "0";
        // Root is judged only by an su file at either of two fixed paths.
        isRoot = (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) ? "1" : "0";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's MCC+MNC digits, or "" without a telephony service.
        operatorCode = tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        SharedPreferences prefs = context.getSharedPreferences("ksdevice", Context.MODE_PRIVATE);
        // The UUID is made once and stored under "uuid" in "ksdevice", so it stays the same across
        // launches while the app's data is kept.
        uuidstr = prefs.getString("uuid", "");
        if (uuidstr.isEmpty()) {
            uuidstr = UUID.randomUUID().toString();
            // apply writes to disk in the background; the value is already in memory for this run.
            prefs.edit().putString("uuid", uuidstr).apply();
        }
    }

    /**
     * "WIFI", "MOBILE" and so on, or "" when offline.
     */
    public String getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asked on every call, so going offline shows at once; ExampleLauncher's offline step sets
        // a null active network, which gives "".
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /**
     * The SDK holds no location permission, so the platform gives none.
     */
    public String getLocation() {
        return "";
    }
}
