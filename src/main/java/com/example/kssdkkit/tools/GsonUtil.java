/*
 * Wraps one shared Gson instance for turning objects into JSON text and back; HttpRequest parses
 * replies through GsonToBean.
 */
package com.example.kssdkkit.tools;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonToString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
