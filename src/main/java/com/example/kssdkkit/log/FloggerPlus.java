package com.example.kssdkkit.log;

import android.util.Log;

import com.example.kssdkkit.log.common.FLoggerConstant;

/**
 * android.util.Log with optional %s arguments. A message without arguments is written as it is.
 * Errors are always written; the rest only after init(true).
 */
public class FloggerPlus {

    private static boolean enabled = false;

    public static void init(boolean setting) {
        enabled = setting;
    }

    public static void d(String msg, Object... args) {
        if (enabled) {
            Log.d(FLoggerConstant.TAG, format(msg, args));
        }
    }

    public static void i(String msg, Object... args) {
        if (enabled) {
            Log.i(FLoggerConstant.TAG, format(msg, args));
        }
    }

    public static void e(String msg) {
        Log.e(FLoggerConstant.TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(FLoggerConstant.TAG, String.valueOf(e), e);
    }

    public static void json(String json) {
        d(json);
    }

    private static String format(String msg, Object... args) {
        return args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
