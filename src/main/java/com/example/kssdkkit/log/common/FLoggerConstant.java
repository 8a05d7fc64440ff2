package com.example.kssdkkit.log.common;

/**
 * The tag FloggerPlus writes under.
 */
public class FLoggerConstant {

    public static String TAG = "FLogger";

    public static void init(String tag) {
        TAG = tag;
    }
}
