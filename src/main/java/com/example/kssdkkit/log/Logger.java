package com.example.kssdkkit.log;

import android.util.Log;

/**
 * Debug lines over android.util.Log, written only after init(tag, true).
 */
public class Logger {

    private static String tag = "Logger";
    private static boolean enabled = false;

    public static void init(String logTag, boolean setting) {
        tag = logTag;
        enabled = setting;
    }

    public static void d(Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
